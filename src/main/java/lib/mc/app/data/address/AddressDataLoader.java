/*
 * Wraps shared requests for region lists, verification codes, creditor-right details and unread
 * message counts. Two methods pass straight to the inherited queryRegion and sendVerifyCode. The
 * others build a JSON body that carries the current customer id from UserSession and hand it to
 * sendRequest with an endpoint looked up by key and a tag string.
 */
package lib.mc.app.data.address;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import ui.TextUtil;

/**
 * 公共查询：省市县区域、验证码、债权信息、好友消息数
 */
public final class AddressDataLoader extends CreditRequests {

    public AddressDataLoader(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 区域查询（1省、2市、3县）
     */
    public void loadAreaData(String level, String pcode, boolean showDialog) throws JSONException {
        queryRegion(level, pcode, showDialog);
    }

    /**
     * 发送验证码-GetYanZhengMa
     */
    public void requestVerifyCode(String mobile, String type, String text) throws JSONException {
        sendVerifyCode(mobile, type, text);
    }

    /**
     * 债权信息-ShowCrdInfo；custStockId为空时只按债权代码查询
     */
    public void queryCrdInfo(String crdCode, String custStockId) throws JSONException {
        JSONObject re = TextUtil.twoEntries("CRDCODE", crdCode, "CUSTID", UserSession.getInstance().getCustId());
        // A null or empty custStockId leaves CUSTSTOCKID out, so the query goes by CRDCODE and
        // CUSTID only.
        if (custStockId != null && custStockId.length() > 0) {
            re.put("CUSTSTOCKID", custStockId);
        }
        // The last two flags are true here but false in load; the first three are false in both.
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryCrdDetail"),
                "CommonBusiness.ShowCrdInfo", false, false, false, true, true);
    }

    /**
     * Same call as queryCrdInfo with the same arguments.
     */
    public void showCrdInfo(String crdCode, String custStockId) throws JSONException {
        queryCrdInfo(crdCode, custStockId);
    }

    /**
     * 好友、群组未读消息数-ACT_queryFriendMessageNum
     */
    public void load(String type) throws JSONException {
        JSONObject re = TextUtil.twoEntries("CUSTID", UserSession.getInstance().getCustId(), "TYPE", type);
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryMessageNum"),
                "CommonBusiness.ACT_queryFriendMessageNum", false, false, false, false, false);
    }
}
