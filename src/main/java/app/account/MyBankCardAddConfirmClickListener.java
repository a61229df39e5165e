/*
 * Handles the final confirmation screen for adding a bank card. Mode 0 checks that the card
 * number, bank name and branch name are set, in that order. Only when all three are set does it
 * call insertReceiveBankCard with the bank code id and the province and city codes and names held
 * by the activity. Any other mode closes the screen.
 */
package app.account;

import android.view.View;

import com.dorlero.mc_android.activity.more.MyBankCardAddConfirmActivity;

import org.json.JSONException;

import app.api.CreditRequests;

import app.util2.StringUtils2;

public final class MyBankCardAddConfirmClickListener implements View.OnClickListener {

    public final MyBankCardAddConfirmActivity activity;
    public final int mode;

    public MyBankCardAddConfirmClickListener(MyBankCardAddConfirmActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MyBankCardAddConfirmClickListener listener = this;
        switch (listener.mode) {
            case 0:
                MyBankCardAddConfirmActivity confirmActivity = listener.activity;
                // The else-if chain shows only the first missing field per tap and sends nothing
                // until all three are filled.
                if (StringUtils2.isEmpty(confirmActivity.bankCardNo)) {
                    confirmActivity.showMessage("银行卡卡号不能为空");
                } else if (StringUtils2.isEmpty(confirmActivity.bankCardName)) {
                    confirmActivity.showMessage("开户行不能为空");
                } else if (StringUtils2.isEmpty(confirmActivity.subBranchName)) {
                    confirmActivity.showMessage("支行名称不能为空");
                } else {
                    try {
                        // CreditRequests is built with the activity and 16. A JSONException from
                        // insertReceiveBankCard is only printed, so the user sees no message and
                        // can tap again.
                        new CreditRequests(confirmActivity, 16).insertReceiveBankCard(
                                confirmActivity.CB_BANKCODEID,
                                confirmActivity.bankCardName,
                                confirmActivity.bankCardNo,
                                confirmActivity.subBranchName,
                                confirmActivity.CB_PROVCODE,
                                confirmActivity.CB_PROVNAME,
                                confirmActivity.CB_CITYCODE,
                                confirmActivity.CB_CITYNAME
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                // Any mode other than 0 finishes the activity without sending anything.
                listener.activity.finish();
        }
    }
}
