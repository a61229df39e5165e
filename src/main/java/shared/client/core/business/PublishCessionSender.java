/*
 * Requests one page of the transferable credit list. The page number and page size are turned into
 * strings, put into a JSONObject and sent through the inherited sendRequest with the service code
 * looked up by name.
 */
package shared.client.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 可转让债权列表的请求
 */
public final class PublishCessionSender extends CreditRequests {

    public PublishCessionSender(BaseActivity activity) {
        super(activity, 20);
    }

    /**
     * 可转让债权列表-queryPublishCreditTransferList
     */
    public void queryPublishCreditTransferList(int currentPage, int showCount, boolean showProgress)
            throws JSONException {
        JSONObject params = new JSONObject();
        params.put("CURRENTPAGE", String.valueOf(currentPage));
        params.put("SHOWCOUNT", String.valueOf(showCount));
        // The caller's showProgress flag fills both of the last two arguments, so one switch sets
        // both; the unfinished-order request passes false in both places.
        this.sendRequest(params, ApiUrls.lookupCode("URL_queryTransferableOfCreditList"),
                "PublishQualariaBusiness.queryPublishCreditTransferList", false, false, false,
                showProgress, showProgress);
    }
}
