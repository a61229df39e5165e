/*
 * Routes a dialog button click to an action on a screen object. The caseId set at construction
 * picks both the action and the type that target is cast to, so a target of the wrong type throws
 * ClassCastException on click. The which argument is not read, so every button sharing one
 * instance does the same thing. Ids 0 to 4 each have their own case, and every other id falls
 * through to the bank-card submit.
 */
package app.dialogclick;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.activity.Splash;
import com.dorlero.mc_android.activity.more.MyBankCardAddActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep02Activtiy;
import com.dorlero.mc_android.zbar.BaseScanActivity;

import androidx.media.UserSession;

import app.home.HomeActionClickListener;

import app.util2.StringUtils2;

import app.account.MyBankCardAddClickListener;

import org.json.JSONException;

@SuppressWarnings("ALL")
public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the switch branch in onClick; for example 2 closes a BaseScanActivity, while 7 and
     * -1 both land in the default branch.
     */
    public final int caseId;
    /**
     * Screen or listener the chosen branch acts on, held as Object and cast only when the button
     * is clicked.
     */
    public final Object target;

    public ActionClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent it;
        Bundle bundle;
        switch (caseId) {
            case 0:
                Splash splash = (Splash) target;
                splash.goNextAfterDelay();
                break;
            case 1:
                CreditorFinancingDetailActivity financingDetailActivity = (CreditorFinancingDetailActivity) target;
                // Non-numeric ID text throws NumberFormatException. Only a positive id cancels the
                // financing, so an id of 0 or below leaves the click with no effect.
                int imageId = Integer.parseInt(StringUtils2.getString(financingDetailActivity.transData.get("ID")));
                if (imageId > 0) {
                    try {
                        financingDetailActivity.defaultRequest.cancelTransferingCredit(imageId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                BaseScanActivity scanActivity = (BaseScanActivity) target;
                scanActivity.finish();
                break;
            case 3:
                ResetpwdNotAuthedStep02Activtiy resetStep2Activity = (ResetpwdNotAuthedStep02Activtiy) target;
                resetStep2Activity.finish();
                break;
            case 4:
                HomeActionClickListener listener = (HomeActionClickListener) target;
                // Case 4 opens the password reset step with the session's mobile number and TYPE
                // "6" in the extras. It starts it from the fragment held by the home listener,
                // with that fragment's homeActivity as the Intent's context.
                it = new Intent();
                bundle = new Bundle();
                String mobile = UserSession.getInstance().getMobile();
                bundle.putString("MOBILE", mobile);
                bundle.putString("TYPE", "6");
                it.putExtras(bundle);
                it.setClass(listener.fragment.homeActivity, ResetpwdNotAuthedStep02Activtiy.class);
                listener.fragment.startActivity(it);
                break;
            default:
                // Any id not matched above ends here, so a caller using an unlisted id must pass a
                // MyBankCardAddClickListener as target.
                MyBankCardAddClickListener cardAddListener = (MyBankCardAddClickListener) target;
                MyBankCardAddActivity cardActivity = cardAddListener.activity;
                TextView ctyTextView = MyBankCardAddActivity.cityView;
                cardActivity.submitBankCard();
                return;

        }

    }
}
