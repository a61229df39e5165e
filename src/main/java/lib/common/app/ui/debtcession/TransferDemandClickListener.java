/*
 * Opens the publish transfer demand screen from the debt cession main screen.
 */
package lib.common.app.ui.debtcession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaMainActivity;
import com.dorlero.mc_android.activity.debtQualaria.PublishCreditTransferDemandActivity;

/**
 * 出让债权主页“转让需求”：打开发布转让需求页
 */
public final class TransferDemandClickListener implements View.OnClickListener {
    public final DeptQualariaMainActivity activity;

    public TransferDemandClickListener(DeptQualariaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is explicit and has no extras, so the demand screen starts without data from
        // this click.
        intent.setClass(activity, PublishCreditTransferDemandActivity.class);
        activity.startActivity(intent);
    }
}
