/*
 * Requests pages of the signed-in customer's sold-credit (financing) and historical-order
 * (investment) lists. Both page methods send the same query built by pageParams. They differ only
 * in the URL key and the business method name, so the two lists share paging and ordering.
 */
package common.client.core.business;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 融资、投资历史记录的分页请求
 */
public final class ListLoader extends CreditRequests {

    public ListLoader(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 融资（已出售债权）列表-queryRongziList
     */
    public void loadRongziPage(int currentPage, int showCount) throws JSONException {
        this.sendRequest(pageParams(currentPage, showCount), ApiUrls.lookupCode("URL_querySaledCrdList"),
                "CreditQualariaBusiness.queryRongziList", false, false, false, false, false);
    }

    /**
     * 投资（历史订单）列表-queryTouziList
     */
    public void loadTouziPage(int currentPage, int showCount) throws JSONException {
        this.sendRequest(pageParams(currentPage, showCount), ApiUrls.lookupCode("URL_queryHistoryOrderList"),
                "CreditQualariaBusiness.queryTouziList", false, false, false, false, false);
    }

    /**
     * Sorts by T.ORDERDATE descending, newest first. Page number and page size are sent as
     * strings, so page 2 of 10 gives CURRENTPAGE "2" and SHOWCOUNT "10". The customer id is read
     * from UserSession each time a page is requested.
     */
    private static JSONObject pageParams(int currentPage, int showCount) throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("ORDERBYFIELD", "T.ORDERDATE");
        q.put("ASCFIELD", "DESC");
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        return q;
    }
}
