/*
 * Hands the click to the demand screen's static openSelectCreditList.
 */
package lib.common.app.ui.debtcession;

import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.PublishCreditTransferDemandActivity;

/**
 * “发布转让需求”：打开可选债权列表
 */
public final class PublishDemandClickListener implements View.OnClickListener {
    public final PublishCreditTransferDemandActivity activity;

    public PublishDemandClickListener(PublishCreditTransferDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener only holds the activity and passes it on. The navigation is done by
        // openSelectCreditList.
        PublishCreditTransferDemandActivity.openSelectCreditList(activity);
    }
}
