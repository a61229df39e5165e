/*
 * Builds the friend and cluster requests. Each method puts its fields into a JSONObject and passes
 * it to the inherited sendRequest with a service code looked up by name and an action name. The
 * customer id and name come from the UserSession singleton.
 */
package shared.mc.core.request;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import ui.TextUtil;

/**
 * 好友与群组的请求
 */
public final class CustFriendRequest extends CreditRequests {

    public CustFriendRequest(BaseActivity activity) {
        super(activity, 8);
    }

    /**
     * 编辑群组（名称、备注、类型）-ACT_EditFenvaVoCluser
     */
    public void editCluster(String clusterId, String clusterName, String clusterIntro,
                            String clusterType) throws JSONException {
        JSONObject re = TextUtil.twoEntries("ID", clusterId, "NAME", clusterName);
        re.put("REMARK", clusterIntro);
        re.put("TYPE", clusterType);
        re.put("CREATECUSTID", UserSession.getInstance().getCustId());
        re.put("CREATEUSERNAME", UserSession.getInstance().getCustName());
        // The cluster fields go inside CUSTFRIENDCLUSTMODEL rather than at the top level, and the
        // creator fields are always the current user's.
        JSONObject aObjectDatas = new JSONObject();
        aObjectDatas.put("CUSTFRIENDCLUSTMODEL", re);
        this.sendRequest(aObjectDatas, ApiUrls.lookupCode("URL_CreateFenvaVoCluser"),
                "CustFirendBusiness.ACT_EditFenvaVoCluser", false, false, false, true, true);
    }

    /**
     * 朋友圈列表-queryCircleOFList
     */
    public void queryCircleOfFriends() throws JSONException {
        // Only CUSTID is sent, taken from the current session.
        JSONObject re = TextUtil.singleEntry("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryCircleOfFriendList"),
                "CustFirendBusiness.queryCircleOFList", false, false, false, false, false);
    }
}
