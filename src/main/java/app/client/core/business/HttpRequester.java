/*
 * Builds the finance organisation list query from the session's customer and the caller's filters
 * and paging, then hands it to the inherited sendRequest.
 */
package app.client.core.business;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

/**
 * 金融机构与贷款申请的请求
 */
public final class HttpRequester extends CreditRequests {

    public HttpRequester(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 金融机构列表-getFinanceOrgList；orgName为空时不按名称筛选
     */
    public void queryList(String orgName, int currentPage, int showCount, String orgType)
            throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTID", UserSession.getInstance().getCustId());
        // An empty name or type leaves its key out, so the list is not filtered by it.
        if (StringUtils2.isNotEmpty(orgName)) {
            q.put("ORGNAME", orgName);
        }
        if (StringUtils2.isNotEmpty(orgType)) {
            q.put("ORGTYPE", orgType);
        }
        // Paging is sent as strings; page 2 of 10 rows goes as "2" and "10".
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        // handleResponse receives the reply under the name FinanceOrgBusiness.getFinanceOrgList.
        this.sendRequest(q, ApiUrls.lookupCode("URL_getFinanceOrgList"),
                "FinanceOrgBusiness.getFinanceOrgList", false, false, false, false, false);
    }
}
