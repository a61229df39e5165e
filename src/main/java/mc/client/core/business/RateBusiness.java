/*
 * Sends the system-parameter query to the server: querySysParam puts the parameter code into a
 * request object under the key PARAMCODE and sends it to the URL looked up for
 * URL_getCrd2CashYearRate.
 */
package mc.client.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import ui.TextUtil;

/**
 * 系统参数（利率）的请求
 */
public final class RateBusiness extends CreditRequests {

    public RateBusiness(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 查询系统参数-querySysParam（债权变现年利率 Crd2CashYearRate 等）
     */
    public void querySysParam(String paramCode) throws JSONException {
        JSONObject re = TextUtil.singleEntry("PARAMCODE", paramCode);
        // The URL is fixed whatever paramCode asks for, so every parameter code goes through this
        // one endpoint.
        this.sendRequest(re, ApiUrls.lookupCode("URL_getCrd2CashYearRate"),
                "CommonBussiness.querySysParam", false, false, false, false, false);
    }
}
