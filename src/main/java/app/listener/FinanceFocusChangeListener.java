/*
 * When the amount field loses focus, records the entered amount and requests the transfer fee for
 * it.
 */
package app.listener;

import android.view.View;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;

import app.util2.StringUtils2;

public final class FinanceFocusChangeListener implements View.OnFocusChangeListener {

    public final IWantToFinanceActivity activity;

    public FinanceFocusChangeListener(IWantToFinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // nothing to do while the field has focus
            return;
        } else {
            // Blank input is skipped. Commas are removed, so typing 1,200 stores 1200 in
            // transferAmount and requests the fee for 1200.
            if (!StringUtils2.isEmpty(activity.amountEdit.getText().toString().trim())) {
                activity.transferAmount = activity.amountEdit.getText().toString()
                        .replace(",", "");
                activity.requestTransferFee(activity.amountEdit.getText().toString().trim()
                        .replace(",", ""));
            }
        }
    }
}
