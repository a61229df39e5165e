/*
 * Builds the JSON bodies for the common-customer list, save and delete calls. Each body is sent
 * through CreditRequests.sendRequest, with a URL code looked up by name and a tag naming the
 * service method. Every body carries OWNERCUSTID from the current UserSession, so each call acts
 * on the logged-in customer's own entries. A JSONException can only come from filling the body, so
 * it is thrown before sendRequest is reached.
 */
package core.mobile.base.request;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 常用联系人等分页列表的请求
 */
public final class PagedListRequest extends CreditRequests {

    public PagedListRequest(BaseActivity activity) {
        super(activity, 8);
    }

    /**
     * 常用联系人列表-queryCommonCustomerList
     */
    public void queryList(int currentPage, int showCount) throws JSONException {
        JSONObject q = new JSONObject();
        q.put("OWNERCUSTID", UserSession.getInstance().getCustId());
        // Paging values are sent as strings; for example, page 2 with 10 rows sends "2" and "10".
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryCommonCustomerList"),
                "CustomerBusiness.queryCommonCustomerList", false, false, false, false, false);
    }

    /**
     * 新增或编辑常用联系人-addCommonCustomer；editMode为"0"时新增，否则编辑（只改备注）
     */
    public void saveCommonCustomer(String custNo, String custName, String remark, String editMode)
            throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTNO", custNo);
        q.put("CUSTNAME", custName);
        q.put("REMARK", remark);
        // Any editMode other than exactly "0" counts as an edit, including null: "0".equals(null)
        // is false, so null sends ISEDIT "1".
        q.put("ISEDIT", "0".equals(editMode) ? "0" : "1");
        q.put("OWNERCUSTID", UserSession.getInstance().getCustId());
        // Save and delete pass the same flag set, which differs from the list query only in its
        // last two flags.
        this.sendRequest(q, ApiUrls.lookupCode("URL_addCommonCustomer"),
                "CustomerBusiness.addCommonCustomer", false, false, false, true, true);
    }

    /**
     * 删除常用联系人-delCommonCustomer
     */
    public void deleteCommonCustomer(String custId) throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTID", custId);
        q.put("OWNERCUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(q, ApiUrls.lookupCode("URL_delCommonCustomer"),
                "CustomerBusiness.delCommonCustomer", false, false, false, true, true);
    }
}
