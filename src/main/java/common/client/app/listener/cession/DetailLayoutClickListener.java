/*
 * Opens the credit detail screen from the financing order detail. It passes the activity's crdCode
 * as CRDCODE and its crdNumber as HOLDAMOUNT.
 */
package common.client.app.listener.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.common.ShowCrdInfoActivity;
import com.dorlero.mc_android.activity.publishQualaria.HisSaleCrdDetailActivity;

/**
 * 融资订单详情的债权栏：打开该债权的详情
 */
public final class DetailLayoutClickListener implements View.OnClickListener {
    public final HisSaleCrdDetailActivity activity;

    public DetailLayoutClickListener(HisSaleCrdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("CRDCODE", activity.crdCode);
        // Thousands separators are stripped, so "1,234.50" is sent as "1234.50". crdNumber must be
        // non-null here, or replace throws.
        intent.putExtra("HOLDAMOUNT", activity.crdNumber.replace(",", ""));
        intent.setClass(activity, ShowCrdInfoActivity.class);
        activity.startActivity(intent);
    }
}
