/*
 * Sends the financing detail request for a screen. queryFinancingDetail posts the caller's JSON
 * parameters unchanged to the URL looked up under URL_queryCreditorFinancingDetail, tagged with
 * its business method name.
 */
package common.client.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 融资详情的请求
 */
public final class DetailLoader extends CreditRequests {

    public DetailLoader(BaseActivity activity) {
        // The 6 is handed to CreditRequests as is; ListLoader passes 0 there.
        super(activity, 6);
    }

    /**
     * 融资详情-queryCreditorFinancingDetail，参数由界面给出（CRDCODE、ID）
     */
    public void queryFinancingDetail(JSONObject params) throws JSONException {
        this.sendRequest(params, ApiUrls.lookupCode("URL_queryCreditorFinancingDetail"),
                "CreditorFinanceBusiness.queryCreditorFinancingDetail", false, false, false, false, false);
    }
}
