/*
 * Builds registration and identity-check requests and sends them through members inherited from
 * CreditRequests. postRequest carries the two map-based submissions and requestAuthInfo.
 * sendRequest carries fetchAuthInfo and the bank list. The card push goes as a DispatchTask on the
 * inherited executor. The map-based methods turn each entry into an upper-cased JSON key with a
 * string value. The two auth-info lookups skip a null or empty mobile number and otherwise send
 * the same payload and tag by different routes.
 */
package net.gartania;

import ui.TextUtil;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.dialogclick.DispatchTask;
import app.util2.ApiUrls;

public final class RegistBusiness extends CreditRequests {

    public RegistBusiness(BaseActivity activity, int requestId) {
        super(activity, requestId);
    }


    /**
     * 提交认证
     */
    public void submitAuth(Map map) throws JSONException {
        JSONObject jo = new JSONObject();
        // Keys must be Strings or the cast throws; keys that differ only in case collide, and the
        // one iterated last wins.
        for (Map.Entry e : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) e.getKey();
            String value = e.getValue() == null ? "" : e.getValue().toString();
            jo.put(key.toUpperCase(), value);
        }
        postRequest(jo, ApiUrls.lookupCode("URL_AuthSubmit"), "RegistBussiness." + "authSubmit", false, false);
    }

    /**
     * 获取个人认证信息
     *
     * @param mobileNo mobileNo
     */
    public void requestAuthInfo(String mobileNo) throws JSONException {
        // A null or empty number returns without sending anything.
        if (mobileNo != null && mobileNo.length() > 0) {
            JSONObject jo = TextUtil.twoEntryJson("MOBILE", mobileNo, "TYPE", "1");
            postRequest(jo, ApiUrls.lookupCode("URL_GetAuthInfo"), "RegistBussiness." + "getAuthInfo", false, false);
        }
    }


    /**
     * 查询个人注册认证信息
     * @param mobileNo      mobileNo
     * @throws JSONException JsonException
     */
    public void fetchAuthInfo(String mobileNo) throws JSONException {
        if (mobileNo != null && mobileNo.length() > 0) {
            JSONObject jo = TextUtil.twoEntryJson("MOBILE", mobileNo, "TYPE", "1");
            // Same payload and tag as requestAuthInfo, but sent through sendRequest instead of
            // postRequest.
            sendRequest(jo, ApiUrls.lookupCode("URL_GetAuthInfo"), "RegistBussiness." + "getAuthInfo", false, false, false, false, false);
        }
    }

    /**
     * 获取银行列表
     *
     * @param currentPage
     * @param keywords
     * @throws JSONException JSONException
     */
    public void queryBankList(int currentPage, String keywords) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("CURRENTPAGE", String.valueOf(currentPage));
        // Twenty results per page; keywords go under BANKFULLNAME.
        params.put("SHOWCOUNT", String.valueOf(20));
        params.put("BANKFULLNAME", keywords);
        params.put("BANKTYPE", "");
        sendRequest(params, ApiUrls.lookupCode("URL_getCodeBankListPage"),
                "RegistBussiness.getCodeBankListPage", false, false, false, false, false);
    }

    /**
     * 提交个人注册信息
     *
     * @param map map
     * @throws JSONException JsonException
     */
    public void submitRegistration(Map map) throws JSONException {
        JSONObject jo = new JSONObject();
        for (Map.Entry e : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) e.getKey();
            // Unlike submitAuth, a null value here throws NullPointerException.
            String value = e.getValue().toString();
            jo.put(key.toUpperCase(), value);
        }
        postRequest(jo, ApiUrls.lookupCode("URL_RegSubmitNew"), "RegistBussiness." + "regSubmit", false, false);
    }

    /**
     * 推送证件信息
     *
     * @param idCardinfoId    idCardinfoId
     * @param newIdCardInfoId newIdCardInfoId
     * @throws JSONException JsonException
     */
    public void sendCopyCard(String idCardinfoId, String newIdCardInfoId, String orgId) throws JSONException {
        JSONObject params = TextUtil.twoEntryJson(
                "INFOID", idCardinfoId
                , "NEWINFOID", newIdCardInfoId);
        params.put("ORGID", orgId);
        ApiUrls.lookupCode("URL_sendCopyCard");
        // Hands the request to the inherited executor as a DispatchTask instead of calling
        // sendRequest or postRequest.
        DispatchTask task = new DispatchTask(this, params, 22);
        executor.submit(task);
    }

}
