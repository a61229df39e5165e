/*
 * Sends two creditor-info queries: one for a friend in the user's circle and one for a member of a
 * cluster. Each builds a two-field JSON body and passes it to the inherited sendRequest together
 * with the looked-up endpoint and a tag string. Screens handle the answer by matching on that tag.
 */
package lib.app.common.business;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import ui.TextUtil;

/**
 * 好友（朋友圈）与群组的债权信息请求
 */
public final class CreditorPresenter extends CreditRequests {

    public CreditorPresenter(BaseActivity activity) {
        super(activity, 8);
    }

    /**
     * 朋友圈好友的债权信息-CIRCLECRDINFO
     */
    public void queryCircleCredit(String friendCustId) throws JSONException {
        // Only the friend's id comes from the caller. The user's own CUSTID is read from the
        // session singleton.
        JSONObject re = TextUtil.twoEntries("CUSTID", UserSession.getInstance().getCustId(), "FRIENDCUSTID", friendCustId);
        this.sendRequest(re, ApiUrls.lookupCode("URL_QUERYCIRCLEOFFRIENDINFO"),
                "CustFirendBusiness.CIRCLECRDINFO", false, false, false, true, true);
    }

    /**
     * 群成员的债权信息-CLUSTERCRDINFO
     */
    public void queryClusterCredit(String custId, String clusterId) throws JSONException {
        // Unlike queryCircleCredit, both ids come from the caller, so the member queried need not
        // be the signed-in user.
        JSONObject re = TextUtil.twoEntries("CUSTID", custId, "CLUSTERID", clusterId);
        this.sendRequest(re, ApiUrls.lookupCode("URL_QUERYCLUSTERCRDINFO"),
                "CustFirendBusiness.CLUSTERCRDINFO", false, false, false, true, true);
    }
}
