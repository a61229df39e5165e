/*
 * Sends the request for the customer's unfinished, unpaid orders. queryOrders puts the page, the
 * page size, the customer id and a fixed ORDERSTATUS into one JSONObject and passes it to the
 * inherited sendRequest with a service code looked up by name.
 */
package shared.client.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 订单请求
 */
public final class OrderRequest extends CreditRequests {

    public OrderRequest(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 未完成（未付款）订单列表-queryUnfinishedOrderList
     */
    public void queryOrders(int currentPage, String saleCustId, int showCount)
            throws JSONException {
        // Page and page size go in as numbers here, while the transferable credit list sends them
        // as strings; ORDERSTATUS is always 1 for this list.
        JSONObject q = new JSONObject();
        q.put("CURRENTPAGE", currentPage);
        q.put("SHOWCOUNT", showCount);
        q.put("CUSTID", saleCustId);
        q.put("ORDERSTATUS", 1);
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryUnfinishedOrderList"),
                "TouziXinXiBusiness.queryUnfinishedOrderList", false, false,
                false, false, false);
    }
}
