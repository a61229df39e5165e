/*
 * Handles button clicks on dialogs owned by the financing screen. A click either sends the user to
 * add a bank card or re-enables one of the screen's buttons.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.more.MyBankCardAddActivity;

public final class FinanceDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final IWantToFinanceActivity activity;

    public FinanceDialogClickListener(IWantToFinanceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                Intent addCard = new Intent();
                IWantToFinanceActivity activity = this.activity;
                addCard.setClass(activity, MyBankCardAddActivity.class);
                addCard.putExtra("FROM", "IWantToFinanceActivity");
                // Request code 9002 and the FROM extra route the card screen's result back to this
                // activity's onActivityResult. The method returns without calling dismiss itself.
                activity.startActivityForResult(addCard, 9002);
                return;
            case 1:
                dialog.dismiss();
                this.activity.nextButton.setEnabled(true);
                break;
            default:
                // Any mode other than 0 and 1 re-enables confirmButton and does not dismiss here.
                this.activity.confirmButton.setEnabled(true);
        }
    }
}
