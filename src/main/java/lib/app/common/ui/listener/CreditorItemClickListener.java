/*
 * Opens the detail screen for a tapped row of the shared-creditor list. The row's map goes with
 * it, written out as JSON text.
 */
package lib.app.common.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoCreditorDetailActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoCreditorListActivity;

import app.util2.StringUtils2;

/**
 * 好友分享的债权行：打开该债权的详情（行数据以 JSON 文本放在 "data"）
 */
public final class CreditorItemClickListener implements AdapterView.OnItemClickListener {
    public final FenvaVoCreditorListActivity activity;

    public CreditorItemClickListener(FenvaVoCreditorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside creditorList is ignored quietly instead of throwing.
        if (position < 0 || position >= activity.creditorList.size()) {
            return;
        }
        Intent intent = new Intent();
        // The record map is put into the intent as one JSON string under "data", not as a map
        // extra.
        intent.putExtra("data", StringUtils2.toJsonString(activity.creditorList.get(position)));
        intent.setClass(activity, FenvaVoCreditorDetailActivity.class);
        activity.startActivity(intent);
    }
}
