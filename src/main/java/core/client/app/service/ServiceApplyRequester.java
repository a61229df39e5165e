package core.client.app.service;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 服务申请的请求
 */
public final class ServiceApplyRequester extends CreditRequests {

    public ServiceApplyRequester(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 我的服务申请列表-getMyServiceApplyList
     */
    public void requestList(String custId, int currentPage, int showCount, boolean showProgress)
            throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTID", custId);
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q, ApiUrls.lookupCode("URL_getServiceApplyList"),
                "ServiceApplyBusiness.getMyServiceApplyList", false, false, false,
                showProgress, showProgress);
    }
}
