/*
 * Opens the cession history list from the debt cession main screen.
 */
package lib.common.app.ui.debtcession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaMainActivity;
import com.dorlero.mc_android.activity.debtQualaria.DebtCrssionHistoryListActivity;

/**
 * 出让债权主页“转让记录”：打开债权转让历史列表
 */
public final class DebtCessionRecordClickListener implements View.OnClickListener {
    public final DeptQualariaMainActivity activity;

    public DebtCessionRecordClickListener(DeptQualariaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is explicit and has no extras, so the history list starts without data from
        // this click.
        intent.setClass(activity, DebtCrssionHistoryListActivity.class);
        activity.startActivity(intent);
    }
}
