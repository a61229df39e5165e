/*
 * Click handler that maps the index fixed at construction to one of four AppHelper transfer or
 * receiver type values and opens the matching settings page of BraviBexActivity.
 */
package app.braviBex.listeners;

import android.view.View;

import app.util2.AppHelper;

import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexActivity;

public final class ServiceItemClickListener implements View.OnClickListener {

    public final int index;
    public final BraviBexActivity activity;

    public ServiceItemClickListener(BraviBexActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0, 1 and 2 map to single transfer, day transfer and single receiver. Any other
        // value, including a negative one, opens the day receiver page.
        switch (this.index) {
            case 0:
                this.activity.openSettingPage(AppHelper.singleTransferType);
                break;
            case 1:
                this.activity.openSettingPage(AppHelper.dayTransferType);
                break;
            case 2:
                this.activity.openSettingPage(AppHelper.singleReceiverType);
                break;
            default:
                this.activity.openSettingPage(AppHelper.dayReceiverType);
                break;
        }

    }
}
