package clicks;

import android.view.View;

import androidx.media.UserSession;

import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * The agree (kind 0) and refuse (kind 1) buttons of a receivable or payable waiting for
 * confirmation: the choice is kept in the screen's action, and the screen asks whether the
 * customer has signed up for the receivables service; its reply decides where the screen goes on.
 * Both buttons stay off until the screen comes back to the front.
 */
public final class DetailClickListener implements View.OnClickListener {

    public final ToConfirmReceivePayDetailActivity activity;
    public final int kind;

    public DetailClickListener(ToConfirmReceivePayDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.action = kind == 0 ? "agree" : "refuse";
        activity.agreeButton.setEnabled(false);
        activity.refuseButton.setEnabled(false);
        activity.request = new CreditRequests(activity, 21);
        try {
            JSONObject params = new JSONObject();
            params.put("CUSTID", UserSession.getInstance().getCustId());
            activity.request.sendRequest(params, ApiUrls.get("URL_checkReceivePaySrvIsOpen"),
                    "ReceivePayBusiness.checkReceivePaySrvIsOpen", false, false, false, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
