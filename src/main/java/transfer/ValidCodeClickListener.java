/*
 * Handles clicks on the SMS-code transfer screen: action 0 calls submitTransfer directly, and any
 * other code checks the entered code. Nothing happens while submitButton is disabled. A blank
 * entry shows a prompt to enter the code; otherwise the button is disabled first, so repeated taps
 * send no second check, and the code and act.mobileNumber go to checkVerifyCode.
 */
package transfer;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.TransferCrdValideCodeActivity;

import org.json.JSONException;

import ui.TextUtil;
import app.api.CreditRequests;
import app.util2.StringUtils2;

public final class ValidCodeClickListener implements View.OnClickListener {
    public final TransferCrdValideCodeActivity activity;
    public final int action;


    public ValidCodeClickListener(TransferCrdValideCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                activity.submitTransfer();
                break;
            default:
                final TransferCrdValideCodeActivity act = this.activity;
                if (act.submitButton.isEnabled()) {
                    String verifyCode = TextUtil.getText(act.codeEdit);
                    if (StringUtils2.isBlank(verifyCode)) {
                        act.showMessage("请输入短信验证码");
                    } else {
                        act.submitButton.setEnabled(false);
                        CreditRequests sender = new CreditRequests(act, 0);
                        try {
                            sender.checkVerifyCode(verifyCode, act.mobileNumber);
                        } catch (JSONException e) {
                            // A JSON error shows a verification-failed message, and this branch
                            // does not re-enable the button.
                            act.showMessage("验证码校验失败");
                        }
                    }
                }
                break;
        }
    }
}
