/*
 * Opens the credit transfer screen from the debt cession main screen.
 */
package lib.common.app.ui.debtcession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaMainActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;

/**
 * 出让债权主页“债权转让”：打开债权转让页
 */
public final class CreditTransferClickListener implements View.OnClickListener {
    public final DeptQualariaMainActivity activity;

    public CreditTransferClickListener(DeptQualariaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is explicit and has no extras, so the transfer screen starts without data
        // from this click.
        intent.setClass(activity, DeptQualariaActivity.class);
        activity.startActivity(intent);
    }
}
