/*
 * Sends the creditor-right check: a JSON body with the right's code, the creditor name and the
 * current user's name goes through the inherited sendRequest to the endpoint looked up as
 * URL_CreditorQuery.
 */
package mc.client.core.business;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.util2.ApiUrls;

/**
 * 债权查询（凭证查验）的请求
 */
public final class CreditorQueryService extends CreditRequests {

    public CreditorQueryService(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 凭证查验-CreditorQuery：按债权代码和债权人名称查询，查询人为当前用户
     */
    public void query(String crdCode, String creditorName) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("CRDCODE", crdCode);
        // A null creditor name is sent as an empty string; JSONObject.put with a null value would
        // remove the key instead of sending it.
        params.put("CREDITOR", creditorName == null ? "" : creditorName);
        params.put("CUSTNAME", UserSession.getInstance().getCustName());
        this.sendRequest(params, ApiUrls.lookupCode("URL_CreditorQuery"),
                "CreditorQueryBusiness.query", false, false, false, true, true);
    }
}
