package core.mobile.base.request;

import androidx.media.b_2;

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
        q.put("OWNERCUSTID", b_2.p().l());
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryCommonCustomerList"),
                "CustomerBusiness.queryCommonCustomerList", false, false, false, false, false);
    }
}
