/*
 * Click handler that opens a settings page of BraviBexActivity, chosen by the index fixed at
 * construction. Index 0 passes AppHelper.defaultDiscountType, indexes 1 and 2 pass fixed codes,
 * and every other index falls to the default branch.
 */
package app.braviBex.listeners;

import android.view.View;

import app.util2.AppHelper;

import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexActivity;

public final class ServiceHotlineClickListener implements View.OnClickListener {

    public final int index;
    public final BraviBexActivity activity;

    public ServiceHotlineClickListener(BraviBexActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any index outside 0 to 2, including a negative one, reaches the default case.
        switch (this.index) {
            case 0:
                this.activity.openSettingPage(AppHelper.defaultDiscountType);
                break;
            case 1:
                this.activity.openSettingPage("117");
                break;
            case 2:
                this.activity.openSettingPage("118");
                break;
            default:
                this.activity.openSettingPage("119");
                break;
        }
    }
}
