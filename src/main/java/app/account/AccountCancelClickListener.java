/*
 * Handles the two taps on the account-cancellation screen, chosen by the mode fixed at
 * construction. Mode 0 asks the user to confirm in a two-button dialog, and the dialog's confirm
 * button goes on through a MultiActionDialogListener built with this listener. Any other mode
 * returns to HomeActivity and closes the cancellation screen.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.AccountCancelActivity;

import app.clicks.CancelClickListener;

import app.qualaria.listener.MultiActionDialogListener;

import app.util2.CommonUtils;

public final class AccountCancelClickListener implements View.OnClickListener {

    public final AccountCancelActivity activity;
    public final int mode;

    public AccountCancelClickListener(AccountCancelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountCancelClickListener listener = this;
        switch (listener.mode) {
            case 0:
                // Throttles repeated taps: when CommonUtils does not allow the click, no dialog is
                // shown.
                if (!CommonUtils.isClickAllowed()) {
                    return;
                }
                CancelClickListener cancelClickListener = new CancelClickListener(5);
                // Passing this listener lets the confirm handler reach the activity through the
                // public activity field.
                MultiActionDialogListener confirmClickListener = new MultiActionDialogListener(7, this);
                AccountCancelActivity accountCancelActivity = listener.activity;
                accountCancelActivity.showTwoButtonDialog(
                        "确定注销账号？",
                        "注销须知",
                        "取消",
                        "申请注销",
                        cancelClickListener,
                        confirmClickListener
                );
                return;
            default:
                Intent intent = new Intent();
                AccountCancelActivity accountCancelActivity2 = listener.activity;
                intent.setClass(accountCancelActivity2, HomeActivity.class);
                // HomeActivity gets the extra fragmentNum set to 4, and finish() removes the
                // cancellation screen so Back does not return to it.
                intent.putExtra("fragmentNum", 4);
                accountCancelActivity2.startActivity(intent);
                accountCancelActivity2.finish();
        }
    }
}
