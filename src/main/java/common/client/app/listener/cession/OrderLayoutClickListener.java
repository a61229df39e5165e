/*
 * Opens the trade record screen for the order shown in the financing order detail. It passes the
 * activity's order number, credit code and credit number as the extras ORDERNO, CRDCODE and
 * CRDNUMBER.
 */
package common.client.app.listener.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.HisSaleCrdDetailActivity;
import com.dorlero.mc_android.activity.publishQualaria.TradeRecordActivity;

/**
 * 融资订单详情的订单栏：打开该订单的交易记录
 */
public final class OrderLayoutClickListener implements View.OnClickListener {
    public final HisSaleCrdDetailActivity activity;

    public OrderLayoutClickListener(HisSaleCrdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ORDERNO", activity.orderNo);
        intent.putExtra("CRDCODE", activity.crdCode);
        // CRDNUMBER is passed exactly as held, commas included, whereas DetailLayoutClickListener
        // strips them for HOLDAMOUNT.
        intent.putExtra("CRDNUMBER", activity.crdNumber);
        intent.setClass(activity, TradeRecordActivity.class);
        activity.startActivity(intent);
    }
}
