/*
 * Builds JSON request bodies for a credit-transfer, messaging, friend-and-cluster,
 * security-setting and account client, and hands each one to the inherited sendRequest or
 * sendSimpleRequest. Each send carries a numeric code, which is usually a result of
 * ApiUrls.lookupCode and in two methods a fixed number, along with a "Business.method" name
 * string. Values come from the caller's arguments, from a JSONObject or Map the caller passes, or
 * from the logged-in UserSession singleton, which many methods read several times for one request.
 * No method returns a result. The two upload methods either queue a task on the inherited executor
 * or post an immediate success ApiResponse to the activity's handler. The public type field, set
 * at construction, picks between the two payloads of addCommonCustomer.
 */
package app.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.adapter.MessageType;
import app.net.ApiResponse;
import app.net.DebtContract;
import app.net.IdName;
import androidx.media.UserSession;
import androidx.media.IdCardUploadTask;
import crypto2.CryptoUtil;
import net.gartania.RegistBusiness;
import ui.TextUtil;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods follow the same order: build one or more JSONObjects, nest them under a wrapper key
 * when the endpoint expects one, then make exactly one send call as the last step. In methods that
 * declare JSONException, a failing put therefore aborts before anything is sent. The org.json put
 * with a null value removes the key instead of storing it, so a null argument simply leaves its
 * field out of the body.
 */
public class CreditRequests extends RequestSender {
    /**
     * Read only by addCommonCustomer: the value 8 selects the first payload and true for the last
     * two send flags, and any other value selects the second payload. Methods below that take a
     * parameter named type read that parameter, not this field.
     */
    public final int type;

    /**
     * The activity goes to RequestSender and is later reached as this.activity, for system
     * services, the content resolver, the version-name lookup and handler messages.
     */
    public CreditRequests(BaseActivity activity, int type) {
        super(activity);
        this.type = type;
    }

    /** 发起请求-设置转让免密额度-SetExemptAmount */
    public void setExemptAmount(String custId, String custNo, String srvCode,
                                String srvName, String transPwd)
            throws JSONException {
        // The same transPwd value is sent unchanged as SRVPARAM and is also concatenated into
        // REMARK. With srvName "S" and transPwd "v" the remark reads 更新S为v. custNo fills both
        // MODIFYUSER and CREATEUSER.
        JSONObject re = TextUtil
                .twoEntries("CUSTID", custId, "SRVCODE", srvCode);
        re.put("SRVNAME", srvName);
        re.put("REMARK", "更新" + srvName + "为" + transPwd);
        re.put("MODIFYUSER", custNo);
        re.put("SRVPARAM", transPwd);
        re.put("CREATEUSER", custNo);
        this.sendRequest(re, ApiUrls.lookupCode("URL_setExemptAmount"),
                "SecuritySettingBusiness.setExemptAmount", false, false, false,
                true, true);
    }

    /** 更新服务参数-updateSrvParamValue */
    public void updateSrvParamValue(JSONObject v)
            throws JSONException {
        JSONObject re = new JSONObject();
        // Both lines pass the source v and the destination re to TextUtil.copyAndGet along with
        // key names, and store the returned value under SRVCODE and MODIFYUSER. All five flags are
        // false here, whereas setExemptAmount passes true for the last two.
        re.put("SRVCODE",
                TextUtil.copyAndGet(v, "CUSTID", re, "CUSTID", "SRVCODE"));
        re.put("MODIFYUSER", TextUtil.copyAndGet(v, "SRVPARAM2", re, "SRVPARAM2",
                "MODIFYUSER"));
        this.sendRequest(re, ApiUrls.lookupCode("URL_updateSrvParamValue"),
                "SecuritySettingBusiness.updateSrvParamValue", false, false,
                false, false, false);
    }

    /** 根据customerId 获取免密开通服务-getExemptOpenSrv */
    public void getExemptOpenSrv(String custId) {
        // submitFinance calls this method unchanged, so any change to this payload or name string
        // also changes what submitFinance sends.
        JSONObject re = TextUtil.singleEntry("CUSTID", custId);
        this.sendRequest(re, ApiUrls.lookupCode("URL_getExemptOpenSrv"),
                "SecuritySettingBusiness.getExemptOpenSrv", false, false, false,
                true, true);
    }

    /**
     * 消息-未读消息-queryMyNoreadMessage
     */
    public void queryUnreadMessages() {
        // A JSONException from any put is printed and swallowed, and the request is still sent
        // with whichever of the three session fields were added before the failure.
        JSONObject re = new JSONObject();
        try {
            re.put("CUSTID", UserSession.getInstance().getCustId());
            re.put("CUSTNO", UserSession.getInstance().getUserNo());
            re.put("ORGID", UserSession.getInstance().getOrgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryMyNoreadMessage"),
                "CommonBusiness.queryMyNoreadMessage", false, false, false,
                false, false);
    }

    /**
     * 发送验证码-GetYanZhengMa
     */
    public void sendVerifyCode(String aMobile, String aType, String text)
            throws JSONException {
        // Builds the mobile, type and message text first; CUSTID and ISCORP are added below.
        JSONObject re = TextUtil.twoEntries("SENDVCODEMOBILE", aMobile, "TYPE",
                aType);
        re.put("MSG", text);
        // CUSTID falls back to the mobile number when the session has no customer id. A null or
        // zero-length session id with aMobile "M" sends CUSTID "M", while a non-empty session id
        // always wins. sendCrdVerifyCode and sendPriceVerifyCode repeat this rule in a ternary.
        String custId = UserSession.getInstance().getCustId();
        if (null != custId && custId.length() != 0) {
            re.put("CUSTID", custId);
        } else {
            re.put("CUSTID", aMobile);
        }
        // ISCORP is taken from the session's user type even when CUSTID fell back to the mobile
        // number.
        re.put("ISCORP", UserSession.getInstance().getUserType());
        sendSimpleRequest(re, ApiUrls.lookupCode("URL_GetVerifyCode"),
                "CommonBusiness.GetYanZhengMa", false, false);
    }

    /**
     * 检查验证码-CheckVerifyCode
     */
    public void checkVerifyCode(String verifyCode, String custId)
            throws JSONException {
        JSONObject re = TextUtil.singleEntry("CODE", verifyCode);
        // Uses the same fallback as sendVerifyCode, but the alternative is the custId argument. A
        // non-empty session id is preferred over that argument, so the argument matters only when
        // no one is logged in.
        String cust = UserSession.getInstance().getCustId();
        if (null != cust && cust.length() != 0) {
            re.put("CUSTID", cust);
        } else {
            re.put("CUSTID", custId);
        }
        sendSimpleRequest(re, ApiUrls.lookupCode("URL_CheckVerifyCode"),
                "CommonBusiness.CheckVerifyCode", false, false);
    }

    /**
     * 转让中的凭证列表-queryTransferingOfCreditList
     */
    public void queryTransferringCreditList(JSONObject re, int currentPage)
            throws JSONException {
        // Only CUSTID is taken from re, through get, which throws JSONException when the key is
        // absent. The order field, the descending sort, HISSALE "0" and the page size of 10 are
        // fixed. queryTransfers sends the same body with a caller-chosen page size and a session
        // fallback for CUSTID.
        JSONObject q = new JSONObject();
        q.put("CUSTID", re.get("CUSTID"));
        q.put("ORDERBYFIELD", "T.ORDERDATE");
        q.put("ASCFIELD", "DESC");
        q.put("HISSALE", "0");
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        this.sendRequest(q,
                ApiUrls.lookupCode("URL_queryTransferingOfCreditList"),
                "PublishQualariaBusiness.queryTransferingOfCreditList", false,
                false, false, false, false);
    }

    /**
     * 取消转让-cancelTransferingCrd
     */
    public void cancelTransferingCredit(int v)
            throws JSONException {
        // SETDEFAULTPARAM goes out as an empty string, and CLIENTTYPE is fixed to "2".
        JSONObject re = TextUtil
                .singleEntry("SETDEFAULTPARAM", "");
        re.put("CUSTID", UserSession.getInstance().getCustId());
        re.put("CLIENTTYPE", "2");
        // The single sale id is wrapped in a one-element JSONArray under CANCELSALEID, so the body
        // always carries a list, even when one sale is cancelled.
        JSONArray saleIds = new JSONArray();
        saleIds.put(v);
        re.put("CANCELSALEID", saleIds);
        this.sendRequest(re, ApiUrls.lookupCode("URL_cancelTransferingCrd"),
                "PublishQualariaBusiness.cancelTransferingCrd", false, false,
                false, false, false);
    }

    /**
     * 发布转让确认-transferCrdConfirm
     */
    public void transferCreditConfirm(Map re)
            throws JSONException {
        // postData becomes SALECRDBEAN. custList is shared by both ISSUERANGE branches below, and
        // transData is recreated for each list entry.
        JSONObject aObjectDatas = new JSONObject();
        JSONObject postData = new JSONObject();
        JSONArray custList = new JSONArray();
        List<Map> im = new ArrayList<Map>();
        JSONObject transData = null;
        postData.put("CUSTID", UserSession.getInstance().getCustId());
        postData.put("CRDID", re.get("CRDID"));
        postData.put("CRDCODE", re.get("CRDCODE"));
        // Several keys are renamed on the way: CRDNUMBER takes the map's CRDAMOUNT, the outgoing
        // DUEDATE takes EXPIREDATE, and BACKBUYDATE takes the map's DUEDATE. The fees PAYFEE and
        // SERVICEFEE are always "0.00".
        postData.put("CRDNUMBER", re.get("CRDAMOUNT"));
        postData.put("SALEPRICE", re.get("SALEPRICE"));
        postData.put("PAYFEE", "0.00");// 代垫结算手续费
        postData.put("SERVICEFEE", "0.00");// 卖方服务费
        postData.put("RECEIVABLEAMOUNT", re.get("RECEIVABLEAMOUNT"));
        postData.put("CLIENTTYPE", "2");
        postData.put("RATEDISCOUNT", re.get("RATEDISCOUNT"));
        postData.put("DUEDATE", re.get("EXPIREDATE"));
        postData.put("RESTDAY", re.get("RESTDAY"));
        postData.put("BACKBUYDATE", re.get("DUEDATE"));
        // The transfer password is put into the body only as the CryptoUtil.md5Hex digest of its
        // String.valueOf form.
        postData.put(
                "TRANSFERPWD",
                CryptoUtil.md5Hex(String.valueOf(re
                        .get("TRANSFERPWD"))));
        // WILLTYPE and ISSUERANGE carry the same value. The branches compare String.valueOf of it,
        // so an Integer 2 and the string "2" both select the intended-buyer branch.
        postData.put("WILLTYPE", re.get("ISSUERANGE"));
        postData.put("ISSUERANGE", re.get("ISSUERANGE"));
        postData.put("RATE", re.get("RATE"));
        // For ISSUERANGE "2", CUSTLIST must be a List of Maps, and each map contributes only
        // CUSTID, CUSTNO and CUSTNAME to a new JSONObject in custList.
        if ("2".equals(String.valueOf(re.get("ISSUERANGE")))) {
            // 部分意向人
            im = (List<Map>) re.get("CUSTLIST");
            for (Map<?, ?> amp : im) {
                transData = new JSONObject();
                transData.put("CUSTID", amp.get("CUSTID"));
                transData.put("CUSTNO", amp.get("CUSTNO"));
                transData.put("CUSTNAME", amp.get("CUSTNAME"));
                custList.put(transData);
            }
            postData.put("CUSTLIST", custList);
        }
        if ("4".equals(String.valueOf(re.get("ISSUERANGE")))) {
            // 部分群组
            im = (List<Map>) re.get("GROUPLIST");
            for (Iterator it = im.iterator(); it.hasNext(); ) {
                IdName i = (IdName) it.next();
                transData = new JSONObject();
                String idStr = String.valueOf(i.getID());
                String idVal = String.valueOf(i.getNAME());

                transData.put("GROUPID", idStr);
                transData.put("GROUPNAME", idVal);
                custList.put(transData);
            }
            postData.put("GROUPLIST", custList);
        }
        postData.put("MOBILE", re.get("MOBILE"));
        postData.put("LINKMAN", re.get("LINKMAN"));
        postData.put("STTLTYPE", re.get("STTLTYPE"));
        postData.put("FEE", re.get("FEE"));
        postData.put("FEEPAYER", re.get("FEEPAYER"));
        postData.put("CRDFEENOINTEREST", re.get("CRDFEENOINTEREST"));
        postData.put("ADDINFO", re.get("ADDINFO"));// 附加信息
        // custList is the same JSONArray object already put into postData, so the copy added at
        // the top level below shows identical entries. For example, ISSUERANGE "2" with two
        // customers yields a two-entry CUSTLIST both inside SALECRDBEAN and beside it. Any other
        // value adds neither list.
        aObjectDatas.put("SALECRDBEAN", postData);
        if ("4".equals(String.valueOf(re.get("ISSUERANGE")))) {
            aObjectDatas.put("GROUPLIST", custList);
        }
        if ("2".equals(String.valueOf(re.get("ISSUERANGE")))) {
            aObjectDatas.put("CUSTLIST", custList);
        }

        this.sendRequest(aObjectDatas, ApiUrls.lookupCode("URL_transferCrdConfirm"),
                "PublishQualariaBusiness.transferCrdConfirm", false, false,
                false, false, false);
    }

    /**
     * 查询抵消协议-queryOffSetProtol
     */
    public void queryOffsetProtocol(String setID) throws JSONException {
        // The order id is nested one level down under REQBEAN, with OPERTYPE fixed to "1" beside
        // it.
        JSONObject re = new JSONObject();
        JSONObject q = TextUtil.singleEntry("ORDERID", setID);
        re.put("REQBEAN", q);
        re.put("OPERTYPE", "1");
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryOffSetProtol"),
                "ReceivePayBusiness.queryOffSetProtol", false, false, false,
                true, true);
    }

    /**
     * 创建好友群组-CreateFenvaVoCluser
     */
    public void createFriendCluster(String clusterName) throws JSONException {
        // ID is fixed to "0" and REMARK is empty, whereas editFriendCluster sends the real cluster
        // id and remark. The creator id, number and name come from the session, and the model is
        // wrapped under CUSTFRIENDCLUSTMODEL.
        JSONObject aObjectDatas = new JSONObject();
        JSONObject re = new JSONObject();
        re.put("CREATECUSTID", UserSession.getInstance().getCustId());
        re.put("CREATECUSTNO", UserSession.getInstance().getUserNo());
        re.put("CREATEUSERNAME", UserSession.getInstance().getCustName());
        re.put("ID", "0");
        re.put("NAME", clusterName);
        re.put("REMARK", "");
        aObjectDatas.put("CUSTFRIENDCLUSTMODEL", re);
        this.sendRequest(aObjectDatas,
                ApiUrls.lookupCode("URL_CreateFenvaVoCluser"),
                "CustFirendBusiness.CreateFenvaVoCluser", false, false,
                false, true, true);
    }

    /**
     * 编辑好友群组-CreateFenvaVoCluser
     */
    public void editFriendCluster(String clusterId, String clusterName,
                                  String clusterIntro) throws JSONException {
        // Uses the same URL code as createFriendCluster. Only the name string
        // ACT_EditFenvaVoCluser, the supplied id and the remark differ, and CREATECUSTNO is not
        // sent here.
        JSONObject re = TextUtil.twoEntries("ID", clusterId, "NAME",
                clusterName);
        re.put("REMARK", clusterIntro);
        re.put("CREATECUSTID", UserSession.getInstance().getCustId());
        re.put("CREATEUSERNAME", UserSession.getInstance().getCustName());
        JSONObject aObjectDatas = new JSONObject();
        aObjectDatas.put("CUSTFRIENDCLUSTMODEL", re);
        this.sendRequest(aObjectDatas,
                ApiUrls.lookupCode("URL_CreateFenvaVoCluser"),
                "CustFirendBusiness.ACT_EditFenvaVoCluser", false, false,
                false, true, true);
    }

    /**
     * 解散群组
     */
    public void dismissCluster(String clusterId) throws JSONException {
        // Uses the same CUSTFRIENDCLUSTMODEL wrapper as create and edit, but the model carries
        // only the id and the creator fields.
        JSONObject fc = TextUtil.singleEntry("ID", clusterId);
        fc.put("CREATECUSTID", UserSession.getInstance().getCustId());
        fc.put("CREATEUSERNAME", UserSession.getInstance().getCustName());
        JSONObject re = new JSONObject();
        re.put("CUSTFRIENDCLUSTMODEL", fc);
        this.sendRequest(re, ApiUrls.lookupCode("URL_dismissCluster"),
                "CustFirendBusiness.dismissCluster", false, false, false, true,
                true);
    }

    /**
     * 退出群组-exit fenvaVoCluster
     */
    public void exitCluster(String clusterId) throws JSONException {
        // Unlike dismissCluster, the model holds only the id, and the leaving customer's CUSTID
        // sits beside the wrapper rather than inside it.
        JSONObject fc = TextUtil.singleEntry("ID", clusterId);
        JSONObject re = new JSONObject();
        re.put("CUSTFRIENDCLUSTMODEL", fc);
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_EXITCLUSTER"),
                "CustFirendBusiness.EXITCLUSTER", false, false, false, true,
                true);
    }

    /**
     * 群组详情-QueryClusterUserList
     */
    public void queryClusterUsers(int currentPage, int showCount,
                                  String clusterId) throws JSONException {
        // Page number and count are sent as decimal strings: page 2 with count 20 become "2" and
        // "20".
        JSONObject re = TextUtil.singleEntry("CLUSTERID", clusterId);
        re.put("CURRENTPAGE", String.valueOf(currentPage));
        re.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(re, ApiUrls.lookupCode("URL_QueryClusterUserList"),
                "CustFirendBusiness.QueryCluserUserList", false, false, false,
                false, false);
    }

    /**
     * 查询我的群组-QueryCluserList
     */
    public void queryClusterList() {
        // Sends an empty JSONObject; nothing in the body names the customer.
        JSONObject re = new JSONObject();
        this.sendRequest(re, ApiUrls.lookupCode("URL_QueryClusterList"),
                "CustFirendBusiness.QueryCluserList", false, false, false,
                false, false);
    }

    /**
     * 交易消息列表-queryTradeMessageList
     */
    public void queryTradeMessageList(JSONObject re, int currentPage,
                                      int showCount) throws JSONException {
        // CUSTID and READSTATE are read from re with get, so both keys must be present. SYSTEMMSG
        // is fixed to "0" here, while getMessageList takes it from the MessageType.
        JSONObject q = new JSONObject();
        q.put("CUSTID", re.get("CUSTID"));
        q.put("SYSTEMMSG", "0");
        q.put("READSTATE", re.get("READSTATE"));
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryTradeMessageList"),
                "MessageBusiness.queryTradeMessageList", false, false, false,
                true, true);
    }

    /**
     * 上传图片-ACT_UPLOADIMG
     */
    public void uploadImage(int position, int countSize, byte[] bytes,
                            byte[] requ) {
        // The upload task is queued on the executor only when both arrays are non-empty, and the
        // method returns right after submit, so the work runs off the calling thread. A null array
        // throws NullPointerException at this length check. One empty array is treated like no
        // data.
        if ((bytes.length > 0) && (requ.length > 0)) {
            IdCardUploadTask task = new IdCardUploadTask((RegistBusiness) this,
                    position, countSize, bytes, requ);
            this.executor.submit(task);
            return;
        }
        // 没有图片数据时直接回调成功
        ApiResponse response = new ApiResponse();
        response.body = RequestSender.toBody("");
        response.message = "ACT_UPLOADIMG";
        this.activity.sendHandlerMessage(response, ResultCode.SUCCEED);
    }

    /**
     * 添加好友-AddCustFirendFriend
     */
    public void addFriend(String friendId, String toUserName, String memo,
                          String inviteMesaage, String toName, String groupId,
                          String groupName) {
        // Any Throwable, including the checked JSONException from put, is rethrown through
        // sneakyThrow. The method therefore declares no throws clause, yet callers still receive
        // the original exception object.
        try {
            JSONObject re = TextUtil.singleEntry("INVITEECUSTID", friendId);
            re.put("INVITERCUSTID", UserSession.getInstance().getCustId());
            re.put("INVITERCUSTNAME", UserSession.getInstance().getCustName());
            re.put("SHOWNAME", toName);
            re.put("GROUPID", groupId);
            re.put("GROUPNAME", groupName);
            re.put("REMARKS", memo);
            re.put("INVITEECUSTNAME", toUserName);
            re.put("INVITEDMSG", inviteMesaage);
            JSONObject aObjectDatas = new JSONObject();
            aObjectDatas.put("INVITED", re);
            this.sendRequest(aObjectDatas,
                    ApiUrls.lookupCode("URL_AddFriendFriendInfo"),
                    "CustFirendBusiness.AddCustFirendFriend", false, false,
                    false, true, true);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 接受加入群组邀请-insertAcceptClusterInvited
     */
    public void insertAcceptClusterInvited(Map re, String inviteState)
            throws JSONException {
        // Map values go through StringUtils2.toStr. The send uses the fixed code 15238 rather than
        // a lookupCode result, and SHOWNAME repeats the session customer name used for CUSTNAME.
        JSONObject sq = new JSONObject();
        JSONObject q = new JSONObject();
        sq.put("INVITEID", StringUtils2.toStr(re.get("ID")));
        sq.put("CLUSTERID", StringUtils2.toStr(re.get("CLUSTERID")));
        sq.put("CUSTID", UserSession.getInstance().getCustId());
        sq.put("CUSTNAME", UserSession.getInstance().getCustName());
        sq.put("SHOWNAME", UserSession.getInstance().getCustName());
        sq.put("INVITERCUSTID",
                StringUtils2.toStr(re.get("INVITERCUSTID")));
        sq.put("CUSTNO", UserSession.getInstance().getUserNo());
        sq.put("INVITESTATE", inviteState);
        q.put("CUSTCLUSTERINVITEDINFO", sq);
        this.sendRequest(q, 15238,
                "MessageBusiness.insertAcceptClusterInvited", false, false,
                false, false, false);
    }

    /**
     * 更新消息状态-UPDATEMSGSTATE
     */
    public void updateMessageState(String type, String clusterId,
                                   String custId, String targetId) {
        try {
            JSONObject re = new JSONObject();
            re.put("TYPE", type);
            // Type "1" adds MSGID, but it also falls into the else branch below. A message-id
            // update therefore carries TYPE, MSGID, CUSTID and CLUSTERID.
            if ("1".equals(type)) {
                re.put("MSGID", targetId);
            }

            // Type "2" carries only TYPE and SENDCUSTID: ("2", c, u, "77") sends {TYPE:"2",
            // SENDCUSTID:"77"}. Any other type, null included, sends TYPE, CUSTID and CLUSTERID.
            if ("2".equals(type)) {
                re.put("SENDCUSTID", targetId);
            } else {
                re.put("CUSTID", custId);
                re.put("CLUSTERID", clusterId);
            }

            this.sendRequest(re, ApiUrls.lookupCode("URL_UPDATEMSGSTATE"),
                    "CustFirendBusiness.UPDATEMSGSTATE", false, false, false,
                    false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 好友详情-编辑好友备注-EDITCUSTFIREND
     */
    public void editFriendInfo(String friendId, String groupId,
                               String shownName) throws JSONException {
        // friendId fills both FRIENDCUSTNO and ID, REMARKS is always empty, and the object is
        // wrapped under FRIEND, as in addFriendBySg.
        JSONObject re = TextUtil.twoEntries("FRIENDCUSTNO", friendId, "ID",
                friendId);
        re.put("GROUPID", groupId);
        re.put("REMARKS", "");
        re.put("SHOWNAME", shownName);
        JSONObject q = new JSONObject();
        q.put("FRIEND", re);
        this.sendRequest(q, ApiUrls.lookupCode("URL_EditFriendFriendInfo"),
                "CustFirendBusiness.EDITCUSTFIREND", false, false, false, true,
                true);
    }

    /**
     * 设置-重新绑定设备-ReBindDevice
     */
    public void reBindDevice(String code) throws JSONException {
        JSONObject re = new JSONObject();
        String imeiCode = "";
        // getDeviceId is called once for the null check and again to read the value. A null result
        // leaves IMEI as an empty string, and a non-null one is also written to the debug log
        // under the tag UTIL.
        TelephonyManager tm = (TelephonyManager) this.activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getDeviceId() != null) {
            imeiCode = tm.getDeviceId();
            Log.d("UTIL", "deviceID:" + imeiCode);
        }
        re.put("IMEI", imeiCode);
        re.put("VALIDATECODE", code);
        // custNo, mobileModel and netWorkType use camel-case keys, unlike the rest of the body.
        // Build.MODEL supplies the device model, and netWorkType is always empty.
        re.put("custNo", UserSession.getInstance().getUserNo());
        re.put("BINDINGTYPE", "android");
        re.put("mobileModel", Build.MODEL);
        re.put("netWorkType", "");
        this.sendSimpleRequest(re, ApiUrls.lookupCode("URL_ReBindDevice"),
                "LoginBusiness.reBindDevice", true, true);
    }

    /**
     * 接受加入群组-AcceptAddCluster
     */
    public void acceptInvite(Map ce, int isRefused) throws JSONException {
        // Every map entry is copied as String.valueOf(value), so null values become the text
        // "null" and a non-String key throws ClassCastException. The fixed fields below then
        // overwrite copies with the same key; a map VERIFYSTATE of "0", for instance, is replaced
        // by "1".
        Set con = ce.keySet();
        Iterator value = con.iterator();
        JSONObject re = new JSONObject();
        while (value.hasNext()) {
            String key = (String) value.next();
            re.put(key, String.valueOf(ce.get(key)));
        }
        re.put("VERIFYSTATE", "1");
        re.put("INVITEDID", ce.get("LINKID"));
        re.put("INVITEECUSTID", UserSession.getInstance().getCustId());
        // isRefused == 1 adds the invitee's session fields and INVITESTATE "1", then wraps the
        // object under CUSTCLUSTERINVITEDINFO for the RefusedAddCluster code. Any other value
        // sends the flat object to the AccpetAddFriend code. Both branches use the name string
        // ACT_AcceptAddFriend.
        if (isRefused == 1) {
            JSONObject refuse = new JSONObject();
            re.put("INVITESTATE", "1");
            re.put("CUSTNAME", UserSession.getInstance().getCustName());
            re.put("SHOWNAME", UserSession.getInstance().getCustName());
            re.put("CUSTNO", UserSession.getInstance().getUserNo());
            re.put("CUSTID", UserSession.getInstance().getCustId());
            re.put("INVITEID", ce.get("LINKID"));
            refuse.put("CUSTCLUSTERINVITEDINFO", re);
            this.sendRequest(refuse,
                    ApiUrls.lookupCode("URL_RefusedAddCluster"),
                    "CustFirendBusiness.ACT_AcceptAddFriend", false, false,
                    false, true, true);
        } else {
            this.sendRequest(re, ApiUrls.lookupCode("URL_AccpetAddFriend"),
                    "CustFirendBusiness.ACT_AcceptAddFriend", false, false,
                    false, true, true);
        }

    }

    /**
     * 添加常用联系人-addCommonCustomer
     */
    public void addCommonCustomer(String userNo, String shownName, String joinedCluserId)
            throws JSONException {
        JSONObject q;
        // Both cases send CUSTNO, CUSTNAME, OWNERCUSTID and ISEDIT "0". Case 8 sends an empty
        // REMARK and true for the last two flags. Every other type puts joinedCluserId into REMARK
        // and passes false.
        switch (this.type) {
            case 8:
                q = TextUtil.twoEntries("CUSTNO", userNo, "CUSTNAME", shownName);
                q.put("REMARK", "");
                q.put("ISEDIT", "0");
                q.put("OWNERCUSTID", UserSession.getInstance().getCustId());
                this.sendRequest(q, ApiUrls.lookupCode("URL_addCommonCustomer"),
                        "CustomerBusiness.addCommonCustomer", false, false,
                        false, true, true);
                break;
            default:
                q = TextUtil.singleEntry("CUSTNO", userNo);
                q.put("OWNERCUSTID", UserSession.getInstance().getCustId());
                q.put("CUSTNAME", shownName);
                q.put("REMARK", joinedCluserId);
                q.put("ISEDIT", "0");
                this.sendRequest(q, ApiUrls.lookupCode("URL_addCommonCustomer"),
                        "CustomerBusiness.addCommonCustomer", false, false,
                        false, false, false);
                break;
        }

    }

    /**
     * 删除共享授权-delDorsaTix
     */
    public void deleteDorsaTix(JSONObject re)
            throws JSONException {
        JSONObject q = new JSONObject();
        // CUSTID is required, because get throws when it is absent, while ORGID is copied only
        // when re has it. deleteCrdWhitelist builds exactly this body for its own code.
        q.put("CUSTID", re.get("CUSTID"));
        if (re.has("ORGID")) {
            q.put("ORGID", re.get("ORGID"));
        }
        this.sendRequest(q, ApiUrls.lookupCode("URL_delDorsaTix"),
                "SecuritySettingBusiness.delDorsaTix", false, false,
                false, false, false);
    }

    /**
     * 查询好友列表-QueryCustFirendFriendList
     */
    public void queryFenvaVoFriends() throws JSONException {
        // This method and queryFenvaVoFriendsSilently send identical bodies and name strings. They
        // differ only in the last two flags, false here and true there.
        JSONObject re = TextUtil.singleEntry("SETDEFAULTPARAM", "");
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_QueryFenvaVoFriendList"),
                "CustFirendBusiness.QueryCustFirendFriendList", false, false,
                false, false, false);
    }

    /**
     * 查询好友列表-QueryCustFirendFriendList
     */
    public void queryFenvaVoFriendsSilently() throws JSONException {
        JSONObject re = TextUtil.singleEntry("SETDEFAULTPARAM", "");
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_QueryFenvaVoFriendList"),
                "CustFirendBusiness.QueryCustFirendFriendList", false, false,
                false, true, true);
    }

    /**
     * 好友请求信及群组请求信-queryMessageNum
     */
    public void queryMessageNum(int currentPage, String type) {
        // SHOWCOUNT is Integer.MAX_VALUE as text, "2147483647", so a single page covers every
        // item. A JSONException during building is printed, and the partial body is still sent.
        JSONObject re = new JSONObject();
        try {
            re.put("TYPE", type);
            re.put("SETDEFAULTPARAM", "0");
            re.put("CUSTID", UserSession.getInstance().getCustId());
            re.put("CURRENTPAGE", String.valueOf(currentPage));
            re.put("SHOWCOUNT", String.valueOf(Integer.MAX_VALUE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.sendRequest(re, ApiUrls.lookupCode("URL_queryMessageNum"),
                "CommonBusiness.queryAllSystemMsg", false, false, false, false,
                false);
    }

    /**
     * 首页搜索-HOMESEARCHLIST
     */
    public void searchHome(int page, int showCount, String type,
                           String searchString) throws JSONException {
        // TYPE and SEARCHTEXT pass through as given, and the page values are sent as strings.
        JSONObject re = new JSONObject();
        re.put("CUSTID", UserSession.getInstance().getCustId());
        re.put("TYPE", type);
        re.put("SEARCHTEXT", searchString);
        re.put("CURRENTPAGE", String.valueOf(page));
        re.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(re, ApiUrls.lookupCode("URL_HOMESEARCHLIST"),
                "HomeSearchBussiness.HOMESEARCHLIST", false, false, false,
                false, false);
    }

    /**
     * 好友管理--直接添加好友--AddCustFirendFriendBySg
     */
    public void addFriendBySg(String userId, String cellPhone, String friendName,
                              String cluster) throws JSONException {
        // userId goes under FRIENDNAME rather than an id key, and cellPhone under MOBILE. The
        // friend object is wrapped under FRIEND.
        JSONObject re = TextUtil.twoEntries("FRIENDNAME", userId, "MOBILE",
                cellPhone);
        re.put("SHOWNAME", friendName);
        re.put("GROUPID", cluster);
        re.put("REMARKS", "");
        re.put("CREATECUSTID", UserSession.getInstance().getCustId());
        JSONObject q = new JSONObject();
        q.put("FRIEND", re);
        this.sendRequest(q, ApiUrls.lookupCode("URL_AddFriendFriendInfoBySg"),
                "CustFirendBusiness.AddCustFirendFriendBySg", false, false,
                false, true, true);
    }

    /**
     * 聊天显示-SENDCHATMESSGAE
     */
    public void sendChatMessage(String userId, String messageType,
                                String content, String msgContent, String cluster, boolean silent)
            throws JSONException {
        JSONObject re = new JSONObject();
        // String.valueOf turns a null messageType, content or msgContent into the text "null".
        // RECVCUSTID is taken from content, while userId is sent as FRIENDNAME.
        re.put("MESSAGETYPE", String.valueOf(messageType));
        re.put("RECVCUSTID", String.valueOf(content));
        re.put("SENDCUSTID", UserSession.getInstance().getCustId());
        re.put("SENDCUSTNAME", UserSession.getInstance().getCustName());
        re.put("SENDCUSTLOGO", UserSession.getInstance().getCustLogo());
        re.put("MSGCONTENT", String.valueOf(msgContent));
        re.put("FRIENDNAME", userId);
        // cluster "2" adds RECVCUSTNAME = userId and ISCLUSTER "1", and "1" sets ISCLUSTER "0".
        // Any other value leaves ISCLUSTER out entirely. silent feeds both of the last two flags.
        if ("2".equals(cluster)) {// 群会话
            re.put("SENDCUSTNAME", UserSession.getInstance().getCustName());
            re.put("RECVCUSTID", String.valueOf(content));
            re.put("RECVCUSTNAME", userId);
            re.put("ISCLUSTER", "1");
        } else if ("1".equals(cluster)) {// 点对点
            re.put("ISCLUSTER", "0");

        }

        JSONObject q = new JSONObject();
        q.put("CUSTMESSAGESENDBOXINFO", re);
        this.sendRequest(q, ApiUrls.lookupCode("URL_SENDCHATMESSGAE"),
                "CustFirendBusiness.SENDCHATMESSGAE", false, false, false,
                silent, silent);
    }

    /**
     * 插入债务资产-insertDebtAssets
     */
    public void insertDebtAssets(String assestName, String assetsDes,
                                 String amount) throws JSONException {
        // Apart from name, description and price, every field comes from a single UserSession
        // instance fetched once. CREATEUSER is filled with the customer name, not the number.
        JSONObject re = TextUtil.twoEntries("ASSETNAME", assestName,
                "ASSETDESCRIPTION", assetsDes);
        re.put("PRICE", amount);
        UserSession userLogin = UserSession.getInstance();
        re.put("ORGID", userLogin.getOrgId());
        re.put("ORGNAME", userLogin.getOrgName());
        re.put("CUSTTYPE", userLogin.getUserType());
        re.put("CUSTID", userLogin.getCustId());
        re.put("CUSTNO", userLogin.getUserNo());
        re.put("CUSTNAME", userLogin.getCustName());
        re.put("CUSTMOBILE", userLogin.getMobile());
        re.put("CREATEUSER", userLogin.getCustName());
        this.sendRequest(re, ApiUrls.lookupCode("URL_insertDebtAssets"),
                "ReceivePayBusiness.insertDebtAssets", false, false, false,
                false, false);
    }

    /**
     * 获取银行卡信息-getBankInfoByCustIdNew
     */
    public void getBankInfo() throws JSONException {

        // ACCOUNTTYPE and STATE are fixed to "2", and only the last flag is true.
        JSONObject re = TextUtil.twoEntries("ACCOUNTTYPE", "2", "STATE", "2");
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_getBankInfoByCustIdNew"),
                "MyBankCardBusiness.getBankInfoByCustIdNew", false, false,
                false, false, true);
    }

    /**
     * 凭证转让上下架-UndoInviteTransferSign
     */
    public void undoInviteTransferSign(JSONObject re) throws JSONException {
        // re is changed in place, so the caller's object still holds STATE afterwards, and the
        // whole of re, STATEVALUE included, is sent. STATEVALUE is read with get and compared as
        // text: "5" or "6" is copied into STATE, and anything else, such as 7, becomes "4".
        if ("5".equals(String.valueOf(re.get("STATEVALUE")))) {// 上架
            re.put("STATE", re.get("STATEVALUE"));
        } else {
            if ("6".equals(String.valueOf(re.get("STATEVALUE")))) { // 下架
                re.put("STATE", re.get("STATEVALUE"));
            } else {
                re.put("STATE", "4");
            }
        }
        sendSimpleRequest(re,
                ApiUrls.lookupCode("URL_UndoInviteTransferSign"),
                "DeptQualariaBusiness.UndoInviteTransferSign", false, false);
    }

    /**
     * 获取待确认的交易订单列表-queryTransactionConfirmList
     */
    public void queryTransactionConfirmList(int currentPage)
            throws JSONException {
        // OUTCUSTID is the session customer, the page size is fixed at 10, and both of the last
        // flags are true.
        JSONObject re = new JSONObject();
        re.put("OUTCUSTID", UserSession.getInstance().getCustId());
        re.put("CURRENTPAGE", String.valueOf(currentPage));
        re.put("SHOWCOUNT", String.valueOf(10));
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryTransactionConfirmList"),
                "TouziXinXiBusiness.queryTransactionConfirmList", false, false,
                false, true, true);
    }

    /**
     * 优惠券首页信息-getCouponIndexInfo
     */
    public void getCouponIndexInfo() throws JSONException {
        JSONObject re = new JSONObject();
        re.put("MOBILE", UserSession.getInstance().getMobile());
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_getCouponIndexInfo"),
                "CouponBusiness.getCouponIndexInfo", false, false, false, false,
                false);
    }

    /**
     * 交易完成-insertDealRecord
     */
    public void insertDealRecord(String orderId, String fee,
                                 String crdFeeNoInterest) throws JSONException {

        // sendSimpleRequest is used here with both of its flags false. USERNAME is taken from the
        // session customer name.
        JSONObject q = TextUtil.twoEntries("BUYORDERID", orderId, "FEE", fee);
        q.put("CRDFEENOINTEREST", crdFeeNoInterest);
        q.put("USERNAME", UserSession.getInstance().getCustName());
        this.sendSimpleRequest(q, ApiUrls.lookupCode("URL_insertDealRecord"),
                "DeptQualariaBusiness.insertDealRecord", false, false);
    }

    /**
     * 获取转让协议-getContact URL_GETCONTACT
     */
    public void getContract(String signid, String aOrderId, String isDifu,
                            String aOptType, String aFee, String aFeePayer) throws JSONException {
        // CONTACTTYPE is fixed to "1", and aOrderId is sent under CRDCODE.
        JSONObject re = TextUtil.twoEntries("SIGNID", signid, "CONTACTTYPE",
                "1");
        re.put("CRDCODE", aOrderId);
        re.put("ISDIFU", isDifu);
        re.put("STTLTYPE", aOptType);
        re.put("FEE", aFee);
        re.put("FEEPAYER", aFeePayer);
        this.sendRequest(re, ApiUrls.lookupCode("URL_GetContact"),
                "DeptQualariaBusiness.contractView", false, false, false, false,
                false);
    }

    /**
     * 查询转让手续费-queryTransferFee URL_QUERYTRANSFERFEE
     */
    public void queryTransferFee(String signid, String orderStr,
                                 String custId, String sendcustid, String price,
                                 String aFeePayer, String aOptType, String isDifu,
                                 String shouxufeiLx, String isDebt, String transfer) throws JSONException {
        // Argument names do not match the keys they fill: custId goes to ORGID, sendcustid to
        // OUTCUSTID, aFeePayer to INCUSTNO, aOptType to QUERYTYPE, isDifu to TYPE, shouxufeiLx to
        // TABLEFLAG and isDebt to DATAID.
        JSONObject re = TextUtil.twoEntries("CRDID", signid, "CRDCODE",
                orderStr);
        re.put("ORGID", custId);
        re.put("OUTCUSTID", sendcustid);
        // When StringUtils2.isEmpty reports price empty, TRANSFERAMOUNT becomes "0.0000";
        // otherwise price passes through unchanged. TRANSTYPE is sent only for a non-empty
        // transfer.
        if (StringUtils2.isEmpty(price)) {
            re.put("TRANSFERAMOUNT", "0.0000");
        } else {
            re.put("TRANSFERAMOUNT", price);
        }
        re.put("INCUSTNO", aFeePayer);
        re.put("QUERYTYPE", aOptType);
        re.put("TYPE", isDifu);
        re.put("TABLEFLAG", shouxufeiLx);
        re.put("DATAID", isDebt);
        if (StringUtils2.isNotEmpty(transfer)) {
            re.put("TRANSTYPE", transfer);
        }
        this.sendRequest(re, ApiUrls.lookupCode("URL_QUERYTRANSFERFEE"),
                "SecuritySettingBusiness.queryTransferFee", false, false, false,
                false, false);
    }

    /**
     * 转让发起确认-checkStockCustInfoByNo
     */
    public void checkCreditTransfer(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        q.put("OUTCUSTNO",
                TextUtil.copyAndGet(re, "OUTCUSTID", q, "OUTCUSTID", "OUTCUSTNO"));
        q.put("OUTCUSTNAME", re.get("OUTCUSTNAME"));
        // A non-empty TRADEPWD is sent only as its md5Hex digest under ACCESSPWD. An empty or
        // missing one is replaced by TOUCHIDTRANS "1", so exactly one of the two keys is present.
        if (!StringUtils2.isEmpty(StringUtils2
                .toStr(re.get("TRADEPWD")))) {
            q.put("ACCESSPWD", CryptoUtil.md5Hex(StringUtils2
                    .toStr(re.get("TRADEPWD"))));

        } else {
            q.put("TOUCHIDTRANS", "1");
        }
        q.put("CRDCODE",
                TextUtil.copyAndGet(re, "CLIENTTYPE", q, "CLIENTTYPE", "CRDCODE"));
        q.put("INCUSTNAME",
                TextUtil
                        .copyAndGet(re, "INCUSTNO", q, "INCUSTNO", "INCUSTNAME"));
        q.put("PRICE", TextUtil
                .copyAndGet(re, "TRANSFERAMOUNT", q, "TRANSFERAMOUNT", "PRICE"));
        q.put("STTLTYPE", TextUtil.copyAndGet(re, "ISDIFU", q, "ISDIFU", "STTLTYPE"));
        q.put("FEEPAYER", TextUtil.copyAndGet(re, "FEE", q, "FEE", "FEEPAYER"));
        // CRDFEENOINTEREST is required, because get throws when it is absent, while TRADEORDERID
        // is copied only when re has it.
        q.put("CRDFEENOINTEREST", re.get("CRDFEENOINTEREST"));
        if (re.has("TRADEORDERID")) {
            q.put("TRADEORDERID", re.get("TRADEORDERID"));
        }
        this.sendRequest(
                q,
                ApiUrls.lookupCode("URL_checkCustInfoAndTrandePwdBeforeTransfer"),
                "DeptQualariaBusiness.CreditTransferCheckStockCustInfoByNo",
                false, false, false, false, false);
    }

    /**
     * 查询凭证详情-getTouZiCrdDetail
     */
    public void queryTouziCreditDetail(String queryParam, String custId)
            throws JSONException {
        // The credit code and customer id pass straight through; all flags are false.
        JSONObject q = TextUtil.twoEntries("CRDCODE", queryParam, "CUSTID",
                custId);
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryCrdDetail"),
                "TouziXinXiBusiness.getTouZiCrdDetail", false, false, false,
                false, false);
    }

    /**
     * 区域查询-省、市、县
     */
    public void queryRegion(String level, String pcode, boolean showDialog)
            throws JSONException {
        // The level decides the endpoint: "1" sends PARAMTYPE and PARENTCD only, "2" also puts
        // pcode under PROVID, and "3" puts it under CITYID. Any other level, null included, sends
        // nothing and returns quietly. getRegionList and getProvince forward here unchanged.
        JSONObject re = TextUtil.twoEntries("PARAMTYPE", level, "PARENTCD",
                pcode);

        if ("1".equals(level)) {
            this.sendRequest(re, ApiUrls.lookupCode("URL_getProvice"),
                    "CommonBusiness.ACT_GetProvice", false, false, false,
                    showDialog, showDialog);
        } else if ("2".equals(level)) {
            re.put("PROVID", pcode);
            this.sendRequest(re, ApiUrls.lookupCode("URL_getCity"),
                    "CommonBusiness.GETCITY", false, false, false, showDialog,
                    showDialog);
        } else if ("3".equals(level)) {
            re.put("CITYID", pcode);
            this.sendRequest(re, ApiUrls.lookupCode("getCounty"),
                    "CommonBusiness.ACT_GETCOUNTY", false, false, false, showDialog,
                    showDialog);
        }
    }

    /**
     * 查询持有的债权列表-queryMyHoldedCreditList
     */
    public void queryMyHoldedCreditList(String creditPayType, int currentPage,
                                        String secuFields, String secuType) throws JSONException {
        // orderByField and ascField use lower camel-case keys, unlike the upper-case keys
        // elsewhere, and the page size is fixed at 10.
        JSONObject q = TextUtil.singleEntry("CRDPAYTYPE", creditPayType);
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        q.put("orderByField", secuFields);
        q.put("ascField", secuType);
        this.sendRequest(q, ApiUrls.lookupCode("ACT_MyHoldedCreditList"),
                "MyCreditorBusiness.queryMyHoldedCreditList", false, false,
                false, false, false);
    }

    /**
     * 消息列表-按消息类型查询
     */
    public void getMessageList(final int currentPage, MessageType msgType)
            throws JSONException {
        // CURRENTPAGE and SHOWCOUNT are sent as numbers, not strings. READSTATE and SYSTEMMSG come
        // from the MessageType constant.
        final JSONObject reg = new JSONObject();
        reg.put("CURRENTPAGE", currentPage);
        reg.put("SHOWCOUNT", 10);
        reg.put("CUSTID", UserSession.getInstance().getCustId());
        reg.put("READSTATE", msgType.readState);
        reg.put("SYSTEMMSG", msgType.systemMsg);
        String url = null;
        // The name string depends on which of four MessageType constants is passed; for any other
        // constant it stays null. The send always uses the fixed code 15217.
        if (msgType == MessageType.CLUSTER_SYSTEM_MSG) {
            url = "MessageBusiness.getClusterSystemList";
        } else if (msgType == MessageType.TRADE_MSG) {
            url = "MessageBusiness.getTradeList";
        } else if (msgType == MessageType.HISTORY_CLUSTER_SYSTEM_MSG) {
            url = "MessageBusiness.getHistoryClusterSystemList";
        } else if (msgType == MessageType.HISTORY_TRADE_MSG) {
            url = "MessageBusiness.geHistorytTradeList";
        }

        sendRequest(reg, 15217, url, false, false, false, false, false);
    }

    /**
     * 获取最新版本-GetMobileVersion
     */
    public void getMobileVersion(String version) throws JSONException {
        // APPID is fixed to "2", and the caller's version string is sent as given.
        JSONObject reg = TextUtil.twoEntries("APPID", "2", "VERSION",
                version);
        this.sendRequest(reg, ApiUrls.lookupCode("URL_GetMobileVersion"),
                "CommonBusiness.GetMobileVersion", false, false, false, false,
                false);
    }

    /**
     * 修改登录密码-EDITPASSWORD
     */
    public void editPassword(String oldLoginPwd, String newLoginPwd,
                             String newReLoginPwd) throws JSONException {
        // Each of the three passwords is replaced by its CryptoUtil.md5Hex digest before being put
        // into the body. CUSTNO and MODIFYNAME come from the session, and sendSimpleRequest gets
        // true then false.
        JSONObject reg = new JSONObject();
        reg.put("CUSTNO", UserSession.getInstance().getUserNo());
        reg.put("OLDLOGINPWD", CryptoUtil.md5Hex(oldLoginPwd));
        reg.put("NEWLOGINPWD", CryptoUtil.md5Hex(newLoginPwd));
        reg.put("NEWRELOGINPWD", CryptoUtil.md5Hex(newReLoginPwd));
        reg.put("MODIFYNAME", UserSession.getInstance().getCustName());
        this.sendSimpleRequest(reg, ApiUrls.lookupCode("URL_EditPassword"),
                "LoginBusiness.EditPassword", true, false);
    }

    /**
     * 修改登录密码-r1EditPassword
     */
    public void reEditPassword(String mobile, String oldLoginPwd,
                               String newLoginPwd, String newReLoginPwd) throws JSONException {
        // Identifies the account by the mobile argument instead of the session number. The repeat
        // password goes under RENEWLOGINPWD rather than NEWRELOGINPWD.
        JSONObject reg = TextUtil.singleEntry("MOBILE", mobile);
        reg.put("OLDLOGINPWD", CryptoUtil.md5Hex(oldLoginPwd));
        reg.put("NEWLOGINPWD", CryptoUtil.md5Hex(newLoginPwd));
        reg.put("RENEWLOGINPWD", CryptoUtil.md5Hex(newReLoginPwd));
        this.sendSimpleRequest(reg, ApiUrls.lookupCode("URL_R1EditPassword"),
                "LoginBusiness.r1EditPassword", true, false);
    }

    /**
     * 修改交易密码-EDITTRADEPASSWORD
     */
    public void editTradePassword(String oldLoginPwd, String newLoginPwd,
                                  String newReLoginPwd) throws JSONException {
        // Builds the same shape as editPassword, with the same md5Hex digests, but sends it to the
        // trade-password code and name.
        JSONObject reg = new JSONObject();
        reg.put("CUSTNO", UserSession.getInstance().getUserNo());
        reg.put("OLDLOGINPWD", CryptoUtil.md5Hex(oldLoginPwd));
        reg.put("NEWLOGINPWD", CryptoUtil.md5Hex(newLoginPwd));
        reg.put("NEWRELOGINPWD", CryptoUtil.md5Hex(newReLoginPwd));
        reg.put("MODIFYNAME", UserSession.getInstance().getCustName());
        this.sendSimpleRequest(reg, ApiUrls.lookupCode("URL_EditTradePassword"),
                "LoginBusiness.EditTradePassword", true, false);
    }

    /**
     * 手机登录密码重置-setMobileLoginPassword
     */
    public void setMobileLoginPassword(String mobile, String newLoginPwd,
                                       String newReLoginPwd, String code, String custNo) throws JSONException {
        // NEWPWD and NEWREPWD are sent as passed, without md5Hex. CUSTNO is skipped for "". For
        // null the condition is true, but putting null removes the key, so CUSTNO is absent in
        // that case too.
        JSONObject reg = TextUtil.twoEntries("NEWPWD", newLoginPwd, "NEWREPWD",
                newReLoginPwd);
        reg.put("MOBILE", mobile);
        reg.put("CODE", code);
        if (!"".equals(custNo)) {
            reg.put("CUSTNO", custNo);
        }
        this.sendSimpleRequest(reg, ApiUrls.lookupCode("URL_setMobileLoginPassword"),
                "ResetPasswordBusiness.setMobileLoginPassword", true, false);
    }

    /**
     * 市场-最新报价列表-queryQuotationList
     */
    public void queryQuotationList(int currentPage) throws JSONException {
        JSONObject q = new JSONObject();
        // The page values and ISFROM 0 are sent as numbers, and CUSTID and ORGID come from the
        // session.
        q.put("CURRENTPAGE", currentPage);
        q.put("SHOWCOUNT", 10);
        q.put("ISFROM", 0);
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("ORGID", UserSession.getInstance().getOrgId());
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryQuotationList"),
                "TouziXinXiBusiness.queryQuotationList", false, false, false,
                false, false);
    }

    /**
     * 待交易订单列表-queryUnfinishedOrderList
     */
    public void queryUnfinishedOrderList(int currentPage, String saleCustId)
            throws JSONException {
        // saleCustId, not the session id, fills CUSTID, and ORDERSTATUS is the number 1.
        JSONObject q = new JSONObject();
        q.put("CURRENTPAGE", currentPage);
        q.put("SHOWCOUNT", 10);
        q.put("CUSTID", saleCustId);
        q.put("ORDERSTATUS", 1);
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryUnfinishedOrderList"),
                "TouziXinXiBusiness.queryUnfinishedOrderList", false, false,
                false, false, false);
    }

    /**
     * 历史订单列表-queryTouziList
     */
    public void queryTouziList(int currentPage) throws JSONException {
        // Sends the same fields as queryTransferringCreditList, but takes CUSTID from the session
        // and uses the history-order code and name.
        JSONObject q = new JSONObject();
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("HISSALE", "0");
        q.put("ORDERBYFIELD", "T.ORDERDATE");
        q.put("ASCFIELD", "DESC");
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryHistoryOrderList"),
                "CreditQualariaBusiness.queryTouziList", false, false, false,
                false, false);
    }

    /**
     * 校验确认密码-checkConfirmPwd
     */
    public void checkConfirmPwd(String custId, String confirmPwd)
            throws JSONException {
        // Only the md5Hex digest of confirmPwd is sent, under PWD.
        JSONObject q = TextUtil.singleEntry("CUSTID", custId);
        q.put("PWD", CryptoUtil.md5Hex(confirmPwd));
        this.sendRequest(q, ApiUrls.lookupCode("URL_checkConfirmPwd"),
                "CommonBussiness.checkConfirmPwd", false, false, false, false,
                false);
    }

    /**
     * 校验交易密码-checkTradePwd
     */
    public void checkTradePwd(String custId, String tradePwd)
            throws JSONException {
        // Only the md5Hex digest of tradePwd is sent, under TRADEPWD, to the trade-password check
        // code.
        JSONObject q = TextUtil.singleEntry("CUSTID", custId);
        q.put("TRADEPWD", CryptoUtil.md5Hex(tradePwd));
        this.sendRequest(q, ApiUrls.lookupCode("URL_CHECKTRADEPWD"),
                "AboutBussiness.checkTradePwd", false, false, false, false,
                false);
    }

    /**
     * 查询常用客户列表-queryCommonCustomerList
     */
    public void queryCommonCustomers(int currentPage, int showCount,
                                     boolean showProgress) throws JSONException {
        // showProgress is passed as both of the last two flags.
        JSONObject q = new JSONObject();
        q.put("OWNERCUSTID", UserSession.getInstance().getCustId());
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryCommonCustomerList"),
                "MyCustFavoriteBusiness.queryCustList", false, false, false,
                showProgress, showProgress);
    }

    /**
     * 修改确认密码-EditConfirmPassword
     */
    public void editConfirmPassword(String loginPwd, String newLoginPwd,
                                    String confirmPwd, String oldConfirmPwd) throws JSONException {
        // loginPwd, newLoginPwd and confirmPwd are hashed into the three password keys, while
        // oldConfirmPwd is sent as given under ISMODIFYCONFIRMPWD.
        JSONObject reg = new JSONObject();
        reg.put("CUSTNO", UserSession.getInstance().getUserNo());
        reg.put("OLDLOGINPWD", CryptoUtil.md5Hex(loginPwd));
        reg.put("NEWLOGINPWD", CryptoUtil.md5Hex(newLoginPwd));
        reg.put("NEWRELOGINPWD", CryptoUtil.md5Hex(confirmPwd));
        reg.put("MODIFYNAME", UserSession.getInstance().getCustName());
        reg.put("ISMODIFYCONFIRMPWD", oldConfirmPwd);
        this.sendSimpleRequest(reg, ApiUrls.lookupCode("URL_EditConfirmPassword"),
                "LoginBusiness.EditConfirmPassword", true, false);
    }

    /**
     * 好友消息列表-QueryCustFrientMessageList
     */
    public void queryFenvaVoMessages(int status, int currentPage)
            throws JSONException {
        JSONObject reg = new JSONObject();
        // status uses a lowercase key, and SHOWCOUNT is "2147483647", so a single page returns
        // everything.
        reg.put("status", String.valueOf(status));
        reg.put("CURRENTPAGE", String.valueOf(currentPage));
        reg.put("SHOWCOUNT", String.valueOf(Integer.MAX_VALUE));
        this.sendRequest(reg, ApiUrls.lookupCode("URL_QueryCustFrientMessage"),
                "CustFirendBusiness.QueryCustFrientMessageList", false, false,
                false, false, false);
    }

    public void setSpecialCrdSign(JSONObject setParams) throws JSONException {
        // The session's org and customer fields are always sent. Each of the six setting keys is
        // copied only when setParams has it, so an absent setting is left out rather than sent
        // empty.
        JSONObject re = new JSONObject();
        re.put("ORGID", UserSession.getInstance().getOrgId());
        re.put("ORGNAME", UserSession.getInstance().getOrgName());
        re.put("CUSTID", UserSession.getInstance().getCustId());
        re.put("CUSTNAME", UserSession.getInstance().getCustName());
        if (setParams.has("OPEN")) {
            re.put("OPEN", setParams.get("OPEN"));
        }
        if (setParams.has("DAILYINMAX")) {
            re.put("DAILYINMAX", setParams.get("DAILYINMAX"));
        }
        if (setParams.has("HAVEPURCHASEDISCOUNT")) {
            re.put("HAVEPURCHASEDISCOUNT", setParams.get("HAVEPURCHASEDISCOUNT"));
        }
        if (setParams.has("NONPURCHASEDISCOUNT")) {
            re.put("NONPURCHASEDISCOUNT", setParams.get("NONPURCHASEDISCOUNT"));
        }
        if (setParams.has("NOCASHPROMISEAMOUNT")) {
            re.put("NOCASHPROMISEAMOUNT", setParams.get("NOCASHPROMISEAMOUNT"));
        }
        if (setParams.has("REALIZEPROMISEAMOUNT")) {
            re.put("REALIZEPROMISEAMOUNT", setParams.get("REALIZEPROMISEAMOUNT"));
        }
        this.sendRequest(re, ApiUrls.lookupCode("URL_setSpecialCrdSign"),
                "SecuritySettingBusiness.setSpecialCrdSign", false, false, false,
                false, false);
    }

    public void getSpecialCrdSign() throws JSONException {
        // Only the session ORGID and CUSTID are sent.
        JSONObject re = new JSONObject();
        re.put("ORGID", UserSession.getInstance().getOrgId());
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_getSpecialCrdSign"),
                "SecuritySettingBusiness.getSpecialCrdSign", false, false, false,
                false, false);
    }

    /**
     * AI操作日志-aiOperateLog
     */
    public void aiOperateLog(String operate) throws JSONException {
        JSONObject reg = new JSONObject();
        reg.put("CUSTID", UserSession.getInstance().getCustId());
        reg.put("CUSTNO", UserSession.getInstance().getUserNo());
        String name = UserSession.getInstance().getCustName();
        // With no customer name in the session, for example before login, the device's
        // Settings.Secure.ANDROID_ID is used as CUSTNAME instead.
        if (StringUtils2.isEmpty(name)) {
            name = Settings.Secure.getString(
                    this.activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        reg.put("CUSTNAME", name);
        reg.put("MOBILE", UserSession.getInstance().getMobile());

        String content = "【ANDROID Ai】" + operate;
        // The prefix 【ANDROID Ai】 is 12 characters. A 90-character operate makes 102, which
        // exceeds 100, so it is cut to the first 95 characters plus "...", 98 in total. A
        // 20-character operate stays at 32.
        if (content.length() > 100) {
            content = content.substring(0, 95) + "...";
        }
        reg.put("SUMMARY", content);
        this.sendRequest(reg, ApiUrls.lookupCode("URL_aiOperateLog"),
                "HomeSearchBussiness.aiOperateLog", false, false, false,
                false, false);
    }

    /**
     * 查询债权详情-queryCrdDetail
     */
    public void queryCreditDetail(String signid) {
        // Sends the same body, code and name as queryCrdDetail, but with every flag false instead
        // of true for the last two.
        JSONObject re = TextUtil.singleEntry("CRDCODE", signid);
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryCrdDetail"),
                "MyCreditorBusiness.queryCrdDetail", false, false, false, false,
                false);
    }

    /**
     * 注销登录-LoginOut
     */
    public void logOut() throws JSONException {
        // LOGINCHANNEL is fixed to "ANDROID", and only the last flag is true.
        JSONObject se = new JSONObject();
        se.put("CUSTID", UserSession.getInstance().getCustId());
        se.put("CUSTNO", UserSession.getInstance().getUserNo());
        se.put("LOGINCHANNEL", "ANDROID");
        this.sendRequest(se, ApiUrls.lookupCode("URL_LoginOut"),
                "LoginBusiness.LoginOut", false, false, false, false, true);
    }

    /**
     * 手机账户login
     */
    public void login(String userName, String pwd, boolean isAutoLogin, boolean isEncrypt)
            throws JSONException {
        // userName fills both CUSTTEL and CUSTNO. isEncrypt true sends pwd unchanged, and false
        // sends its md5Hex digest.
        JSONObject q = TextUtil.twoEntries("CUSTTEL", userName, "CUSTNO",
                userName);
        if (isEncrypt) {
            q.put("LOGINPWD", pwd);
        } else {
            q.put("LOGINPWD", CryptoUtil.md5Hex(pwd));
        }
        q.put("CUSTTYPE", "2");
        // String.valueOf turns the boolean into the text "true" or "false".
        q.put("ISFOCUSLOGIN", String.valueOf(isAutoLogin)); // 强制登录
        q.put("HOSTNAME", "");// 主机名
        q.put("HOSTIP", "");// 设备ip（本机ip）
        q.put("ROUTEIP", "");
        q.put("ENTERVERSION", "0");
        // The app's version name is read through the activity. The first and last flags are true
        // for this call.
        q.put("VERSION", CommonUtils.getVersionName(this.activity));
        q.put("ISSUPPORTNEWREG", "1");// 是否支持新注册 0 不支持 1 支持
        this.sendRequest(q, ApiUrls.lookupCode("URL_Login"), "LoginBusiness.login", true,
                false, false, false, true
        );
    }

    /**
     * cancelAccount
     */
    public void cancelAccount() throws JSONException {
        // OPTYPE "2" and AGENTIDTYPE "0" are fixed, the agent fields are empty, and CREATEUSER is
        // the session user number.
        JSONObject q = TextUtil.singleEntry("OPTYPE", "2");
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("CUSTNO", UserSession.getInstance().getUserNo());
        q.put("AGENTNAME", "");
        q.put("AGENTIDTYPE", "0");
        q.put("AGENTIDTYPENAME", "");
        q.put("AGENTIDNO", "");
        q.put("REMARK", "客户网上消户");
        q.put("CREATEUSER", UserSession.getInstance().getUserNo());
        this.sendRequest(q, ApiUrls.lookupCode("URL_CancelAccount"),
                "LoginBusiness.CancelAccount", false, false, false, false,
                true);
    }

    /**
     * cancelAccount R1
     */
    public void cancelAccountR1() throws JSONException {
        // Unlike cancelAccount, CREATEUSER is the session customer id, ISCORP is the session user
        // type, and no agent fields are sent.
        JSONObject q = new JSONObject();
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("ISCORP", UserSession.getInstance().getUserType());
        q.put("OPTYPE", "2");
        q.put("REMARK", "android手机销户");
        q.put("CREATEUSER", UserSession.getInstance().getCustId());
        this.sendRequest(q, ApiUrls.lookupCode("URL_CancelAccountR1"),
                "LoginBusiness.CancelAccountR1", false, false, false, false,
                true);
    }

    /**
     * 开启安全设置-open
     */
    public void openSecuritySetting(String custId, String srvCode,
                                    String srvName, String custNo) throws JSONException {
        // REMARK is 开通 followed by srvName; closeSecuritySetting builds the same fields with 关闭.
        JSONObject re = TextUtil
                .twoEntries("CUSTID", custId, "SRVCODE", srvCode);
        re.put("SRVNAME", srvName);
        re.put("CREATEUSER", custNo);
        re.put("REMARK", "开通" + srvName);
        this.sendRequest(re, ApiUrls.lookupCode("URL_SecuritySetting_Open"),
                "SecuritySettingBusiness.open", false, false, false, false,
                false);
    }


    /**
     * 开通服务-openSrv
     */
    public void openSrv(String custId, String custNo, String srvCode,
                        String srvParam) throws JSONException {
        // Uses the same URL code as openSecuritySetting, but the name string openSrv and true for
        // the last two flags.
        JSONObject re = TextUtil
                .twoEntries("CUSTID", custId, "SRVCODE", srvCode);
        re.put("SRVPARAM", srvParam);
        re.put("CREATEUSER", custNo);
        this.sendRequest(re, ApiUrls.lookupCode("URL_SecuritySetting_Open"),
                "SecuritySettingBusiness.openSrv", false, false, false, true,
                true);
    }

    /**
     * 开通服务113-openSrv
     */
    public void openSrvWithParam(String custId, String custNo, String srvParam)
            throws JSONException {
        // SRVCODE is fixed to "113" and SRVPARAM1 to "2"; otherwise the call is identical to
        // openSrv.
        JSONObject re = TextUtil
                .twoEntries("CUSTID", custId, "SRVCODE", "113");
        re.put("SRVPARAM", srvParam);
        re.put("SRVPARAM1", "2");
        re.put("CREATEUSER", custNo);
        this.sendRequest(re, ApiUrls.lookupCode("URL_SecuritySetting_Open"),
                "SecuritySettingBusiness.openSrv", false, false, false, true,
                true);
    }

    /**
     * 设置不确认免计日期-setNonConfirmExemptDate
     */
    public void setNonConfirmExemptDate(JSONObject params) throws JSONException {
        JSONObject re = new JSONObject();
        // Each line passes params and re to TextUtil.copyAndGet and stores its return value under
        // SRVCODE or MODIFYUSER.
        re.put("SRVCODE", TextUtil.copyAndGet(params, "CUSTID", re, "CUSTID", "SRVCODE"));
        re.put("MODIFYUSER",
                TextUtil.copyAndGet(params, "SRVPARAM1", re, "SRVPARAM1", "MODIFYUSER"));
        this.sendRequest(re, ApiUrls.lookupCode("URL_setNonConfirmExemptDate"),
                "SecuritySettingBusiness.setNonConfirmExemptDate", false,
                false, false, false, false);
    }

    /**
     * 取消订单-cancelOrder
     */
    public void cancelOrder(String id) throws JSONException {
        // ORDERNO and the session CUSTID are the only non-empty fields. The three signing fields
        // are sent as empty strings.
        JSONObject q = TextUtil.singleEntry("ORDERNO", id);
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("UNSIGNEDDATA", "");
        q.put("SIGNEDDATA", "");
        q.put("CADN", "");
        this.sendRequest(q, ApiUrls.lookupCode("URL_cancelOrder"),
                "TouziXinXiBusiness.cancelOrder", false, false, false, false,
                false);
    }

    /**
     * 商家产品列表-getMerchantProducthuntList
     */
    public void getSpecialCounterList(JSONObject params) throws JSONException {
        JSONObject re = new JSONObject();
        // Three fields are built through TextUtil.copyAndGet, while ASCFIELD is read with get and
        // must therefore be present in params.
        re.put("SHOWCOUNT", TextUtil.copyAndGet(params, "CURRENTPAGE", re, "CURRENTPAGE",
                "SHOWCOUNT"));
        re.put("COUNTYNAME", TextUtil.copyAndGet(params, "CITYNAME", re, "CITYNAME",
                "COUNTYNAME"));
        re.put("HUNTTYPE", TextUtil
                .copyAndGet(params, "ORGNAME", re, "ORGNAME", "HUNTTYPE"));
        re.put("ORDERBYFIELD", TextUtil.copyAndGet(params, "KEYWORD", re, "KEYWORD",
                "ORDERBYFIELD"));
        re.put("ASCFIELD", params.get("ASCFIELD"));
        this.sendRequest(re, ApiUrls.lookupCode("URL_getMerchantProducthuntList"),
                "MerchantBusiness.getMerchantProducthuntList", false, false,
                false, true, true);
    }

    /**
     * 获取商家类型-getMerchantKindInfo
     */
    public void getMerchantKindInfo() {
        // Sends an empty body.
        JSONObject re = new JSONObject();
        this.sendRequest(re, ApiUrls.lookupCode("URL_getMerchantKindInfo"),
                "MerchantBusiness.getMerchantKindInfo", false, false, false,
                false, false);
    }

    /**
     * 添加收款银行卡-insertReceiveBankCard
     */
    public void insertReceiveBankCard(String bankId, String bankName, String bankCardId,
                                      String bankAddress, String bankProId, String provName,
                                      String bankCityId, String cityName) throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTID", UserSession.getInstance().getCustId());
        // ACCOUNTTYPE "2" and ISMASTER "1" are fixed, and the account holder name is the session
        // customer name. The card object is wrapped under REQBEAN.
        q.put("ACCOUNTTYPE", "2");
        q.put("TRADEPWD", CryptoUtil.md5Hex(""));
        q.put("BANKID", bankId);
        q.put("BANKNAME", bankName);
        q.put("BANKBRANCHNAME", bankAddress);
        q.put("BANKACCOUNTNO", bankCardId);
        q.put("BANKACCOUNTNAME", UserSession.getInstance().getCustName());
        q.put("BANKPROVINCE", bankProId);
        q.put("PROVNAME", provName);
        q.put("BANKCITY", bankCityId);
        q.put("CITYNAME", cityName);
        q.put("ISMASTER", "1");
        JSONObject q1 = new JSONObject();
        q1.put("REQBEAN", q);
        this.sendRequest(q1, ApiUrls.lookupCode("URL_insertReceiveBankCard"),
                "MyBankCardBusiness.insertReceiveBankCard", false, false,
                false, false, true);
    }

    /**
     * 购买凭证-insertOrder
     */
    public void insertOrder(String sellOrderId, String sellOrderNo, String sellerCustId,
                            String acceptPwd, String crdInNumber, String price, String mobile,
                            String linkman, String rate, String interest, String feePayer,
                            String sttlType, String crdCode) throws JSONException {
        JSONObject q = TextUtil.twoEntries("SELLORDERID", sellOrderId, "SELLORDERNO",
                sellOrderNo);
        q.put("SELLORCUSTID", sellerCustId);
        q.put("BUYCUSTID", UserSession.getInstance().getCustId());
        q.put("BUYCUSTNO", UserSession.getInstance().getUserNo());
        q.put("BUYCUSTNAME", UserSession.getInstance().getCustName());
        q.put("CLIENTTYPE", "2");
        // commons-lang isNotEmpty is true only for a non-null, non-empty string. Then the md5Hex
        // digest goes under ACCEPTPWD; otherwise EXEMPT "1" is sent and no password key at all.
        if (StringUtils.isNotEmpty(acceptPwd)) {
            q.put("ACCEPTPWD", CryptoUtil.md5Hex(acceptPwd));
        } else {
            q.put("EXEMPT", "1");
        }

        q.put("UNSIGNEDDATA", "");
        q.put("SIGNEDDATA", "");
        q.put("CADN", "");
        q.put("CRDINNUMBER", crdInNumber);
        q.put("PRICE", price);
        q.put("CONTRACTTYPE", "pc");
        q.put("MOBILE", mobile);
        q.put("LINKMAN", linkman);
        q.put("RATE", rate);
        q.put("INTEREST", interest);
        q.put("FEEPAYER", feePayer);
        q.put("STTLTYPE", sttlType);
        q.put("CRDCODE", crdCode);
        // The order fields are wrapped under BUYCRD, and CONTRACTTYPE is fixed to "pc".
        JSONObject q1 = new JSONObject();
        q1.put("BUYCRD", q);
        this.sendRequest(q1, ApiUrls.lookupCode("URL_insertOrder"),
                "TouziXinXiBusiness.insertOrder", false, false, false, false,
                false);

    }

    /**
     * 资金余额流水-getCapitalBalanceList
     */
    public void getCapitalBalanceList(int currentPage) throws JSONException {
        // CUSTID and ORGID come from the session, with a fixed page size of 10.
        JSONObject q = new JSONObject();
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("ORGID", UserSession.getInstance().getOrgId());
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        this.sendRequest(q, ApiUrls.lookupCode("URL_getCapitalBalanceList"),
                "MyCreditorBusiness.getCapitalBalanceList", false, false,
                false, false, false);
    }

    /**
     * 同步数据-GetK3
     */
    public void getK3Data(final String userId) throws JSONException {
        // userId is sent under AppVers. This call passes true for the second, third and fourth
        // flags, a combination used nowhere else in these methods.
        JSONObject q = TextUtil.twoEntries("APPid", "2", "AppVers", userId);
        int code = ApiUrls.lookupCode("URL_SynoData");
        this.sendRequest(q, code, "CommonBusiness.GetK3", false, true, true, true, false);
    }

    /**
     * 资产列表-getAssetList
     */
    public void getAssetList(JSONObject p) throws JSONException {
        JSONObject q = new JSONObject();
        // Each line passes p and q to TextUtil.copyAndGet and stores its return value under
        // SHOWCOUNT, PROVID or COUNTYID.
        q.put("SHOWCOUNT", TextUtil.copyAndGet(p, "CURRENTPAGE", q, "CURRENTPAGE",
                "SHOWCOUNT"));
        q.put("PROVID", TextUtil.copyAndGet(p, "ORGID", q, "ORGID", "PROVID"));
        q.put("COUNTYID", TextUtil.copyAndGet(p, "CITYID", q, "CITYID", "COUNTYID"));
        this.sendRequest(q, ApiUrls.lookupCode("URL_getAssetList"),
                "AssetBusiness.getAssetList", false, false, false, false, false);
    }

    /**
     * 交易记录-queryTradeRecord
     */
    public void queryTradeRecord(String orderNo) throws JSONException {
        JSONObject q = new JSONObject();
        // Always requests page "1" of "10", with lowercase page keys. The overload further down
        // takes both values as arguments.
        q.put("currentPage", String.valueOf(1));
        q.put("showCount", String.valueOf(10));
        q.put("SELLORDERNO", orderNo);
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryTradeRecord"),
                "PublishQualariaBusiness.queryTradeRecord", false, false, false,
                false, false);
    }

    /**
     * 协议转让列表-queryList
     */
    public void queryCreditProtocolTransList(String signId, String custNo)
            throws JSONException {
        JSONObject q = new JSONObject();
        // Fixed to page "1" of "10" with STATE "0", for the given signId and custNo.
        q.put("CURRENTPAGE", String.valueOf(1));
        q.put("SHOWCOUNT", String.valueOf(10));
        q.put("STATE", "0");
        q.put("SIGNID", signId);
        q.put("CUSTNO", custNo);
        this.sendRequest(q, ApiUrls.lookupCode("URL_CreditProtocTransList"),
                "DeptQualariaBusiness.queryList", false, false, false, false,
                false);
    }

    /**
     * 协议转让-creditProtocolTransfer
     */
    public void creditProtocolTransfer(String crdCode, String outCustId, String outCustNo,
                                       String transferAmount, String inCustNo, String strNote,
                                       String inCustName, String outCustName, String crdId,
                                       String backBuyDate, String orgName, String price,
                                       String isDifu, String sttlType, String fee,
                                       String crdFeeNoInterest, String tradeOrderId,
                                       String sceneId, String shop, String feePayer,
                                       String sttlTypeCount) throws JSONException {
        // transferAmount fills both TRANSFERAMOUNT and CRDMONEY. ORGID comes from the session, and
        // the orgName argument only fills ORGNAME. TRANSFERSIGNPERIOD and CLIENTTYPE are fixed to
        // "2".
        JSONObject q = TextUtil.twoEntries("CRDCODE", crdCode, "TRANSFERSIGNPERIOD", "2");
        q.put("OUTCUSTID", outCustId);
        q.put("OUTCUSTNO", outCustNo);
        q.put("ORGID", UserSession.getInstance().getOrgId());
        q.put("TRANSFERAMOUNT", transferAmount);
        q.put("INCUSTNO", inCustNo);
        q.put("STRNOTE", strNote);
        q.put("INCUSTNAME", inCustName);
        q.put("CLIENTTYPE", "2");
        q.put("OUTCUSTNAME", outCustName);
        q.put("CRDID", crdId);
        q.put("BACKBUYDATE", backBuyDate);
        q.put("ORGNAME", orgName);
        q.put("CRDMONEY", transferAmount);
        q.put("PRICE", price);
        q.put("ISDIFU", isDifu);
        q.put("STTLTYPE", sttlType);
        q.put("FEE", fee);
        q.put("CRDFEENOINTEREST", crdFeeNoInterest);
        // TRADEORDERID is included only for a non-empty id.
        if (StringUtils2.isNotEmpty(tradeOrderId)) {
            q.put("TRADEORDERID", tradeOrderId);
        }
        q.put("SCENEID", sceneId);
        q.put("SHOP", shop);
        q.put("FEEPAYER", feePayer);
        q.put("STTLTYPECOUNT", sttlTypeCount);
        this.sendSimpleRequest(q, ApiUrls.lookupCode("URL_CreditProtocolTransfer"),
                "DeptQualariaBusiness.creditProtocolTransfer", false, false);
    }

    /**
     * 转让需求列表-queryCreditTransferList
     */
    public void queryCreditTransferList(int currentPage, String crdPayType)
            throws JSONException {
        // The page is sent as a string with a fixed size of 10.
        JSONObject q = new JSONObject();
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        q.put("CRDPAYTYPE", crdPayType);
        this.sendRequest(q, ApiUrls.lookupCode("URL_PublishCreditTransferDemandList"),
                "DeptQualariaBusiness.queryCreditTransferList", false, false,
                false, false, false);
    }

    /**
     * 删除白名单-delCrdWhitelist
     */
    public void deleteCrdWhitelist(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        // CUSTID is required, while ORGID is copied only when present, the same body
        // deleteDorsaTix sends.
        q.put("CUSTID", re.get("CUSTID"));
        if (re.has("ORGID")) {
            q.put("ORGID", re.get("ORGID"));
        }
        this.sendRequest(q, ApiUrls.lookupCode("URL_delCrdWhitelist"),
                "SecuritySettingBusiness.delCrdWhitelist", false, false,
                false, false, false);
    }

    /**
     * 删除不确认凭证号-delNonConfirmTransfereeCrdCode
     */
    public void deleteNonConfirmCrdCode(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        // The single field is built by TextUtil.copyAndGet from re into q.
        q.put("CUSTID", TextUtil.copyAndGet(re, "ID", q, "ID", "CUSTID"));
        this.sendRequest(q, ApiUrls.lookupCode("URL_delNonConfirmCrdCode"),
                "SecuritySettingBusiness.delNonConfirmTransfereeCrdCode",
                false, false, false, false, false);
    }

    /**
     * 商家列表-queryMerchantList
     */
    public void queryMerchantList(JSONObject params, String orderByField) {
        // StringUtils2.toMap converts params. The ORDERBYFIELD put after the conversion replaces
        // any same-named value from params.
        HashMap map = StringUtils2.toMap(params);
        map.put("ORDERBYFIELD", orderByField);
        this.sendRequest(new JSONObject(map), ApiUrls.lookupCode("URL_queryMerchantList"),
                "MerchantBusiness.queryMerchantList", false, false, false,
                true, true);
    }

    /**
     * 编辑不确认凭证号-editNonConfirmTransfereeCrdCode
     */
    public void editNonConfirmCrdCode(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        // Two fields come from TextUtil.copyAndGet, and ENDCRDCODE is read with get, so it must be
        // present.
        q.put("CUSTID", TextUtil.copyAndGet(re, "ID", q, "ID", "CUSTID"));
        q.put("STARTCRDCODE",
                TextUtil.copyAndGet(re, "CUSTNAME", q, "CREATEUSER", "STARTCRDCODE"));
        q.put("ENDCRDCODE", re.get("ENDCRDCODE"));
        this.sendRequest(q, ApiUrls.lookupCode("URL_editNonConfirmCrdCode"),
                "SecuritySettingBusiness.editNonConfirmTransfereeCrdCode",
                false, false, false, false, false);
    }

    /**
     * 待确认收付款列表-queryToConfirmReceivePayList
     */
    public void queryToConfirmReceivePayList(String bizState, int currentPage,
                                             String custId, String fromFlag) throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        q.put("BIZSTATE", bizState);
        // fromFlag "1" sends custId as CREDITORCUSTID; anything else, null included, sends it as
        // DEBTORCUSTID.
        if ("1".equals(fromFlag)) {
            q.put("CREDITORCUSTID", custId);
        } else {
            q.put("DEBTORCUSTID", custId);
        }
        this.sendRequest(q, ApiUrls.lookupCode("URL_toConfirmReceivePayList"),
                "ReceivePayBusiness.queryToConfirmReceivePayList", false,
                false, false, false, false);
    }

    /**
     * 转让登记列表-queryTransferList
     */
    public void queryTransferList(int currentPage) throws JSONException {
        JSONObject q = new JSONObject();
        // The session CUSTID is sent with a fixed page size of 10; queryCustStockTransfers
        // forwards here.
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        this.sendRequest(q, ApiUrls.lookupCode("URL_CustStockTransferReg"),
                "CreditQualariaBusiness.queryTransferList", false, false, false,
                false, false);
    }

    /**
     * 转让签约列表-queryTransferSignList
     */
    public void queryTransferSignList(int currentPage) throws JSONException {
        JSONObject q = new JSONObject();
        // Same shape as queryTransferList, for the signing-list code; querySignedTransfers
        // forwards here.
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(10));
        this.sendRequest(q, ApiUrls.lookupCode("URL_CustStockTransferSign"),
                "CreditQualariaBusiness.queryTransferSignList", false, false,
                false, false, false);
    }

    /**
     * 申报列表-getDeclareList
     */
    public void getDeclareList(String bizState, int currentPage, String custId,
                               String fromFlag) throws JSONException {
        // Applies the same creditor-or-debtor rule as queryToConfirmReceivePayList. FROMFLAG
        // itself is also sent, and the page values go as numbers.
        JSONObject q = TextUtil.twoEntries("FROMFLAG", fromFlag, "BIZSTATE", bizState);
        if ("1".equals(fromFlag)) {
            q.put("CREDITORCUSTID", custId);
        } else {
            q.put("DEBTORCUSTID", custId);
        }
        q.put("CURRENTPAGE", currentPage);
        q.put("SHOWCOUNT", 10);
        this.sendRequest(q, ApiUrls.lookupCode("URL_getDeclareList"),
                "ReceivePayBusiness.getDeclareList", false, false, false, true, true);
    }

    /**
     * 我收藏的商家-getMerchantMyFavorite
     */
    public void getMerchantMyFavorite(JSONObject params, boolean showProgress) {
        // Every param is converted through StringUtils2.toMap; showProgress feeds both of the last
        // flags.
        HashMap map = StringUtils2.toMap(params);
        this.sendRequest(new JSONObject(map), ApiUrls.lookupCode("URL_getMerchantMyFavorite"),
                "MerchantBusiness.getMerchantMyFavorite", false, false, false,
                showProgress, showProgress);
    }

    /**
     * 拒绝好友或群组邀请-RefusedFriend
     */
    public void refuseInvite(Map ce) throws JSONException {
        JSONObject re = new JSONObject();
        // Every entry is copied as String.valueOf(value), and non-String keys throw
        // ClassCastException. VERIFYSTATE "0", INVITEDID and INVITEECUSTID then overwrite any
        // copies.
        for (String key : (Set<String>) ce.keySet()) {
            re.put(key, String.valueOf(ce.get(key)));
        }
        re.put("VERIFYSTATE", "0");
        re.put("INVITEDID", ce.get("LINKID"));
        re.put("INVITEECUSTID", UserSession.getInstance().getCustId());
        // DATATYPE "1" wraps the object under CUSTCLUSTERINVITEDINFO, with INVITESTATE "0", for
        // the cluster-refusal code and returns. Any other DATATYPE sends the flat object to the
        // friend-refusal code.
        if ("1".equals(String.valueOf(ce.get("DATATYPE")))) {
            JSONObject refuse = new JSONObject();
            re.put("INVITESTATE", "0");
            re.put("INVITEID", ce.get("LINKID"));
            refuse.put("CUSTCLUSTERINVITEDINFO", re);
            this.sendRequest(refuse, ApiUrls.lookupCode("URL_RefusedAddCluster"),
                    "CustFirendBusiness.RefusedFriend", false, false, false, true,
                    true);
            return;
        }
        this.sendRequest(re, ApiUrls.lookupCode("URL_RefusedAddFriend"),
                "CustFirendBusiness.RefusedFriend", false, false, false, true, true);
    }

    /**
     * 重置交易密码申请-resetTradePwdApply
     */
    public void resetTradePwdApply(String idNo, String mobile, String pwdType,
                                   String custNo, String custName, String isCorp) throws JSONException {
        // Every argument passes through as given, and only the last flag is true.
        JSONObject q = TextUtil.twoEntries("CUSTNO", custNo, "CUSTNAME", custName);
        q.put("ISCORP", isCorp);
        q.put("IDNO", idNo);
        q.put("MOBILE", mobile);
        q.put("PWDTYPE", pwdType);
        this.sendRequest(q, ApiUrls.lookupCode("URL_resetTradePwdApply"),
                "LoginBusiness.resetTradePwdApply", false, false, false, false,
                true);
    }

    /**
     * 保存收付款记录-saveCrdRecord
     */
    public void saveCrdRecord(DebtContract contract) throws JSONException {
        // The party type, customer-id and org-id fields are sent only when non-empty, while the
        // remaining contract fields are always put. BIZSTATE "0" is what sets this apart from
        // submitCrdRecord, which sends the same body to the same URL code with "1".
        JSONObject q = new JSONObject();
        q.put("FROMFLAG", contract.getFromflag());
        if (StringUtils2.isNotEmpty(contract.getDebtortype())) {
            q.put("DEBTORTYPE", contract.getDebtortype());
        }
        if (StringUtils2.isNotEmpty(contract.getDebtorcustid())) {
            q.put("DEBTORCUSTID", contract.getDebtorcustid());
        }
        q.put("DEBTORCUSTNO", contract.getDebtorcustno());
        q.put("DEBTORNAME", contract.getDebtorname());
        q.put("DEBTORMOBILE", contract.getDebtormobile());
        if (StringUtils2.isNotEmpty(contract.getDebtororgid())) {
            q.put("DEBTORORGID", contract.getDebtororgid());
        }
        q.put("DEBTORORGNAME", contract.getDebtororgname());
        if (StringUtils2.isNotEmpty(contract.getCreditortype())) {
            q.put("CREDITORTYPE", contract.getCreditortype());
        }
        if (StringUtils2.isNotEmpty(contract.getCreditorcustid())) {
            q.put("CREDITORCUSTID", contract.getCreditorcustid());
        }
        q.put("CREDITORCUSTNO", contract.getCreditorcustno());
        q.put("CREDITORNAME", contract.getCreditorname());
        q.put("CREDITORMOBILE", contract.getCreditormobile());
        if (StringUtils2.isNotEmpty(contract.getCreditororgid())) {
            q.put("CREDITORORGID", contract.getCreditororgid());
        }
        q.put("CREDITORORGNAME", contract.getCreditororgname());
        q.put("AMOUNT", contract.getAmount());
        q.put("CONTRACTTYPE", contract.getContracttype());
        q.put("DUEDATE", contract.getDuedate());
        q.put("CONTRACTDATE", contract.getContractdate());
        q.put("CONTRACTNO", contract.getContractno());
        q.put("CONTRACTNAME", contract.getContractname());
        q.put("PRODUCTORGNAME", contract.getProductorgname());
        q.put("DESCRIPTION", contract.getDescription());
        q.put("ISTRANSFER", contract.getIstransfer());
        q.put("TRANSFERAMOUNT", contract.getTransferamount());
        q.put("TRANSFERREMARK", contract.getTransferremark());
        q.put("ISOFFSET", contract.getIsoffset());
        q.put("OFFSETAMOUNT", contract.getOffsetamount());
        q.put("OFFSETREMARK", contract.getOffsetremark());
        q.put("ID", contract.getId());
        q.put("BIZSTATE", "0");
        JSONObject q1 = new JSONObject();
        q1.put("RECVANDPAYLIST", q);
        this.sendRequest(q1, ApiUrls.lookupCode("URL_saveCrdRecord"),
                "ReceivePayBusiness.saveCrdRecord", false, false, false, false,
                false);
    }

    /**
     * 我的优惠券列表-getMyCouponList
     */
    public void getMyCouponList(int currentPage, String state) throws JSONException {
        // The page values are sent as numbers, with a fixed size of 10.
        JSONObject q = new JSONObject();
        q.put("CURRENTPAGE", currentPage);
        q.put("SHOWCOUNT", 10);
        q.put("STATE", state);
        this.sendRequest(q, ApiUrls.lookupCode("URL_getMyCouponList"),
                "CouponBusiness.getMyCouponList", false, false, false, false, false);
    }

    /**
     * 扫码登录-scanLogin
     */
    public void scanLogin(String uuid, String md5) throws JSONException {
        JSONObject q = new JSONObject();
        // TOKEN is read from the session object, and CHANNEL is always the literal "ANDROID".
        q.put("CUSTID", UserSession.getInstance().getCustId());
        q.put("UUID", uuid);
        q.put("MD5", md5);
        q.put("TOKEN", (String) UserSession.getInstance().b);
        String channel = AppHelper.channel;
        q.put("CHANNEL", "ANDROID");
        this.sendRequest(q, ApiUrls.lookupCode("URL_ScanLogin"),
                "LoginBusiness.scanLogin", false, false, false, false, true);
    }

    /**
     * 未使用凭证-getNotUseCrd
     */
    public void getNotUseCrd() {
        // A JSONException is printed, and the possibly partial body is still sent.
        JSONObject q = new JSONObject();
        try {
            q.put("CUSTID", UserSession.getInstance().getCustId());
            q.put("ORGID", UserSession.getInstance().getOrgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.sendRequest(q, ApiUrls.lookupCode("URL_getNotUseCrd"),
                "CommonBusiness.getNotUseCrd", false, false, false, false, false);
    }

    /**
     * 获取费率-getPayRate
     */
    public void getPayRate(String orgId) throws JSONException {
        // PAYTYPE "2" and COMPUTETYPE "0" are fixed; only orgId varies.
        JSONObject q = TextUtil.twoEntries("PAYTYPE", "2", "COMPUTETYPE", "0");
        q.put("ORGID", orgId);
        this.sendRequest(q, ApiUrls.lookupCode("URL_getPayRate"),
                "DeptQualariaBusiness.getPayRate", false, false, false, false, false);
    }

    /**
     * 商品列表-getProdList
     */
    public void getProdList(JSONObject params, String orderByField) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        // The five keys read with get must be present in params, or JSONException is thrown. The
        // five optional keys below are copied only when present, and ORDERBYFIELD always comes
        // from the argument.
        map.put("CURRENTPAGE", params.get("CURRENTPAGE"));
        map.put("SHOWCOUNT", params.get("SHOWCOUNT"));
        map.put("CITYNAME", params.get("CITYNAME"));
        map.put("COUNTYNAME", params.get("COUNTYNAME"));
        map.put("ORGNAME", params.get("ORGNAME"));
        if (params.has("KEYWORD")) {
            map.put("KEYWORD", params.get("KEYWORD"));
        }
        if (params.has("ISSECONDHAND")) {
            map.put("ISSECONDHAND", params.get("ISSECONDHAND"));
        }
        if (params.has("PRODTYPELIST")) {
            map.put("PRODTYPELIST", params.get("PRODTYPELIST"));
        }
        if (params.has("PRICEMIN")) {
            map.put("PRICEMIN", params.get("PRICEMIN"));
        }
        if (params.has("PRICEMAX")) {
            map.put("PRICEMAX", params.get("PRICEMAX"));
        }
        map.put("ORDERBYFIELD", orderByField);
        this.sendRequest(new JSONObject(map), ApiUrls.lookupCode("URL_getProdList"),
                "MerchantBusiness.getProdList", false, false, false, true,
                true);
    }

    /**
     * 提交收付款记录-submitCrdRecord
     */
    public void submitCrdRecord(DebtContract contract) throws JSONException {
        // Builds the same contract fields and optional-id rules as saveCrdRecord. BIZSTATE "1" and
        // the submitCrdRecord name string are the only differences; submitDeclare forwards here.
        JSONObject q = new JSONObject();
        q.put("FROMFLAG", contract.getFromflag());
        if (StringUtils2.isNotEmpty(contract.getDebtortype())) {
            q.put("DEBTORTYPE", contract.getDebtortype());
        }
        if (StringUtils2.isNotEmpty(contract.getDebtorcustid())) {
            q.put("DEBTORCUSTID", contract.getDebtorcustid());
        }
        q.put("DEBTORCUSTNO", contract.getDebtorcustno());
        q.put("DEBTORNAME", contract.getDebtorname());
        q.put("DEBTORMOBILE", contract.getDebtormobile());
        if (StringUtils2.isNotEmpty(contract.getDebtororgid())) {
            q.put("DEBTORORGID", contract.getDebtororgid());
        }
        q.put("DEBTORORGNAME", contract.getDebtororgname());
        if (StringUtils2.isNotEmpty(contract.getCreditortype())) {
            q.put("CREDITORTYPE", contract.getCreditortype());
        }
        if (StringUtils2.isNotEmpty(contract.getCreditorcustid())) {
            q.put("CREDITORCUSTID", contract.getCreditorcustid());
        }
        q.put("CREDITORCUSTNO", contract.getCreditorcustno());
        q.put("CREDITORNAME", contract.getCreditorname());
        q.put("CREDITORMOBILE", contract.getCreditormobile());
        if (StringUtils2.isNotEmpty(contract.getCreditororgid())) {
            q.put("CREDITORORGID", contract.getCreditororgid());
        }
        q.put("CREDITORORGNAME", contract.getCreditororgname());
        q.put("AMOUNT", contract.getAmount());
        q.put("CONTRACTTYPE", contract.getContracttype());
        q.put("DUEDATE", contract.getDuedate());
        q.put("CONTRACTDATE", contract.getContractdate());
        q.put("CONTRACTNO", contract.getContractno());
        q.put("CONTRACTNAME", contract.getContractname());
        q.put("PRODUCTORGNAME", contract.getProductorgname());
        q.put("DESCRIPTION", contract.getDescription());
        q.put("ISTRANSFER", contract.getIstransfer());
        q.put("TRANSFERAMOUNT", contract.getTransferamount());
        q.put("TRANSFERREMARK", contract.getTransferremark());
        q.put("ISOFFSET", contract.getIsoffset());
        q.put("OFFSETAMOUNT", contract.getOffsetamount());
        q.put("OFFSETREMARK", contract.getOffsetremark());
        q.put("ID", contract.getId());
        q.put("BIZSTATE", "1");
        JSONObject q1 = new JSONObject();
        q1.put("RECVANDPAYLIST", q);
        this.sendRequest(q1, ApiUrls.lookupCode("URL_saveCrdRecord"),
                "ReceivePayBusiness.submitCrdRecord ", false, false, false, false,
                false);
    }

    /**
     * 发送凭证验证码-GetYanZhengMa
     */
    public void sendCrdVerifyCode(String aMobile, String aType, String crdAmount,
                                  String crdCode) throws JSONException {
        // Adds the credit amount and code to a verify-code request. CUSTID uses the session id
        // when non-empty and aMobile otherwise.
        JSONObject re = TextUtil.twoEntries("SENDVCODEMOBILE", aMobile, "TYPE", aType);
        re.put("CRDAMOUNT", crdAmount);
        re.put("CRDCODE", crdCode);
        String custId = UserSession.getInstance().getCustId();
        re.put("CUSTID", custId != null && custId.length() != 0 ? custId : aMobile);
        sendSimpleRequest(re, ApiUrls.lookupCode("URL_GetVerifyCode"),
                "CommonBusiness.GetYanZhengMa", false, false);
    }

    /**
     * 发送带价格的验证码-GetYanZhengMa
     */
    public void sendPriceVerifyCode(String aMobile, String crdAmount, String crdCode,
                                    String price) throws JSONException {
        // TYPE is fixed to "2", and PRICE is added beside the credit fields. CUSTID uses the same
        // session-or-mobile fallback.
        JSONObject re = TextUtil.twoEntries("SENDVCODEMOBILE", aMobile, "TYPE", "2");
        re.put("CRDAMOUNT", crdAmount);
        re.put("PRICE", price);
        re.put("CRDCODE", crdCode);
        String custId = UserSession.getInstance().getCustId();
        re.put("CUSTID", custId != null && custId.length() != 0 ? custId : aMobile);
        sendSimpleRequest(re, ApiUrls.lookupCode("URL_GetVerifyCode"),
                "CommonBusiness.GetYanZhengMa", false, false);
    }

    /**
     * 添加白名单-addCrdWhitelist
     */
    public void addCrdWhitelist(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        // CREATEUSER comes from TextUtil.copyAndGet, and WHITELIST is read with get, so it must be
        // present.
        q.put("CREATEUSER", TextUtil.copyAndGet(re, "CUSTID", q, "CUSTID", "CREATEUSER"));
        q.put("WHITELIST", re.get("WHITELIST"));
        this.sendRequest(q, ApiUrls.lookupCode("URL_addCrdWhitelist"),
                "SecuritySettingBusiness.addCrdWhitelist", false, false, false,
                false, false);
    }

    /**
     * 添加共享授权-addDorsaTix
     */
    public void addDorsaTix(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        // Both fields are built through TextUtil.copyAndGet from re into q.
        q.put("ORGID", TextUtil.copyAndGet(re, "CUSTID", q, "CUSTID", "ORGID"));
        q.put("AUTHLIST", TextUtil.copyAndGet(re, "CREATEUSER", q, "CREATEUSER", "AUTHLIST"));
        this.sendRequest(q, ApiUrls.lookupCode("URL_addDorsaTix"),
                "SecuritySettingBusiness.addDorsaTix", false, false, false,
                false, false);
    }

    /**
     * 确认收付款-updateToConfirmReceivePay
     */
    public void updateToConfirmReceivePay(String confirmType, String id, int bizState,
                                          String transferAmount, String offsetAmount,
                                          String confirmRemark, String isTransfer,
                                          String transferRemark, String isOffset,
                                          String offsetRemark) throws JSONException {
        JSONObject q = TextUtil.singleEntry("CONFIRMTYPE", confirmType);
        BigDecimal defaultTransfer = new BigDecimal(0);
        BigDecimal defaultOffset = new BigDecimal(0);
        q.put("ID", id);
        q.put("BIZSTATE", bizState);
        // Empty amounts become BigDecimal 0, and others are parsed exactly: "12.50" stays 12.50. A
        // non-numeric string throws NumberFormatException, which is unchecked and passes straight
        // up.
        BigDecimal transfer = StringUtils2.isNotEmpty(transferAmount)
                ? new BigDecimal(transferAmount) : defaultTransfer;
        BigDecimal offset = StringUtils2.isNotEmpty(offsetAmount)
                ? new BigDecimal(offsetAmount) : defaultOffset;
        q.put("TRANSFERAMOUNT", transfer);
        q.put("OFFSETAMOUNT", offset);
        q.put("ISTRANSFER", isTransfer);
        q.put("TRANSFERREMARK", transferRemark);
        q.put("ISOFFSET", isOffset);
        q.put("OFFSETREMARK", offsetRemark);
        q.put("CONFIRMREMARK", confirmRemark);
        this.sendRequest(q, ApiUrls.lookupCode("URL_updateToConfirmReceivePay"),
                "ReceivePayBusiness.updateToConfirmReceivePay", false,
                false, false, false, false);
    }

    /**
     * 添加不确认凭证号-addNonConfirmTransfereeCrdCode
     */
    public void addNonConfirmCrdCode(JSONObject re) throws JSONException {
        JSONObject q = new JSONObject();
        // Both fields are built through TextUtil.copyAndGet from re into q.
        q.put("CREATEUSER", TextUtil.copyAndGet(re, "CUSTID", q, "CUSTID", "CUSTNAME"));
        q.put("ENDCRDCODE",
                TextUtil.copyAndGet(re, "STARTCRDCODE", q, "STARTCRDCODE", "ENDCRDCODE"));
        this.sendRequest(q, ApiUrls.lookupCode("URL_addNonConfirmCrdCode"),
                "SecuritySettingBusiness.addNonConfirmTransfereeCrdCode",
                false, false, false, false, false);
    }

    /**
     * 关闭安全设置-close
     */
    public void closeSecuritySetting(String custId, String srvCode, String srvName,
                                     String modifyUser) throws JSONException {
        // modifyUser fills both MODIFYUSER and CREATEUSER, and REMARK is 关闭 followed by srvName.
        JSONObject re = TextUtil.twoEntries("CUSTID", custId, "SRVCODE", srvCode);
        re.put("SRVNAME", srvName);
        re.put("MODIFYUSER", modifyUser);
        re.put("REMARK", "关闭" + srvName);
        re.put("CREATEUSER", modifyUser);
        this.sendRequest(re, ApiUrls.lookupCode("URL_SecuritySetting_Close"),
                "SecuritySettingBusiness.close", false, false, false, false,
                false);
    }

    /**
     * 群组成员列表(不带客户号)-queryCluserUserListNoCustId
     */
    public void queryClusterUsersNoCustId(String clusterId) throws JSONException {
        JSONObject re = new JSONObject();
        // Requests page "1" with SHOWCOUNT "2147483647" and SETDEFAULTPARAM "1", so the whole
        // member list arrives at once. It uses the same URL code as queryClusterUsers under a
        // different name string.
        re.put("CLUSTERID", String.valueOf(clusterId));
        re.put("CURRENTPAGE", "1");
        re.put("SHOWCOUNT", String.valueOf(Integer.MAX_VALUE));
        re.put("SETDEFAULTPARAM", "1");
        this.sendRequest(re, ApiUrls.lookupCode("URL_QueryClusterUserList"),
                "CustFirendBusiness.queryCluserUserListNoCustId", false, false,
                false, false, false);
    }

    /**
     * 查看转让协议-contractView
     */
    public void viewTransferContract(String sourceId, String signId, String contactType,
                                     String id) {
        try {
            JSONObject re = new JSONObject();
            // signId "0" sends sourceId as SOURCEID, and any other signId sends it as ID. A
            // non-empty id then replaces ID, so ("s", "3", t, "9") sends ID "9", not "s". A null
            // signId throws NullPointerException, which is rethrown via sneakyThrow.
            if (signId.equals("0")) {
                re.put("SOURCEID", sourceId);
            } else {
                re.put("ID", sourceId);
            }
            if (StringUtils2.isNotEmpty(id)) {
                re.put("ID", id);
            }
            re.put("SIGNID", signId);
            re.put("CONTACTTYPE", contactType);
            this.sendRequest(re, ApiUrls.lookupCode("URL_CustStockTransferContact"),
                    "DeptQualariaBusiness.contractView", false, false, false,
                    false, false);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 联系我们-queryContractUs
     */
    public void queryContactUs() {
        JSONObject re = new JSONObject();
        try {
            // With no org id in the session, the method returns without sending anything. A
            // JSONException from put is printed, and the request is still sent.
            if (UserSession.getInstance().getOrgId() == null) {
                return;
            }
            re.put("ORGID", UserSession.getInstance().getOrgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryContractUs"),
                "AboutBussiness.queryContractUs", false, false, false, false, false);
    }

    public void queryContractUs() {
        // Forwards to queryContactUs unchanged.
        queryContactUs();
    }

    public void getRegionList(String level, String pcode, boolean showDialog) throws JSONException {
        // getRegionList and getProvince both forward their arguments unchanged to queryRegion, so
        // the level rules there apply.
        queryRegion(level, pcode, showDialog);
    }

    public void getProvince(String level, String pcode, boolean showDialog) throws JSONException {
        queryRegion(level, pcode, showDialog);
    }

    public void getMerchantFavorites(JSONObject params, boolean showProgress) {
        // Forwards unchanged to getMerchantMyFavorite.
        getMerchantMyFavorite(params, showProgress);
    }

    public void queryContractView(String sourceId, String signId, String contactType, String id) {
        // Forwards unchanged to viewTransferContract, with its signId and id rules.
        viewTransferContract(sourceId, signId, contactType, id);
    }

    public void queryCustStockTransfers(int currentPage) throws JSONException {
        // Forwards unchanged to queryTransferList.
        queryTransferList(currentPage);
    }

    public void querySignedTransfers(int currentPage) throws JSONException {
        // Forwards unchanged to queryTransferSignList.
        queryTransferSignList(currentPage);
    }

    public void queryCreditTransferDemandList(int currentPage, String crdPayType) throws JSONException {
        // Forwards unchanged to queryCreditTransferList.
        queryCreditTransferList(currentPage, crdPayType);
    }

    public void submitDeclare(DebtContract contract) throws JSONException {
        // Forwards to submitCrdRecord, so a declaration is sent with BIZSTATE "1".
        submitCrdRecord(contract);
    }

    /**
     * 转让中的债权列表-queryTransferingOfCreditList（指定每页条数，可显示进度条）
     */
    public void queryTransfers(JSONObject re, int currentPage, int showCount,
                               boolean showProgress) throws JSONException {
        JSONObject q = new JSONObject();
        // Unlike queryTransferringCreditList, a missing CUSTID in re falls back to the session id
        // instead of throwing. The page size and both of the last flags come from the caller.
        q.put("CUSTID", re.has("CUSTID") ? re.get("CUSTID") : UserSession.getInstance().getCustId());
        q.put("ORDERBYFIELD", "T.ORDERDATE");
        q.put("ASCFIELD", "DESC");
        q.put("HISSALE", "0");
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q,
                ApiUrls.lookupCode("URL_queryTransferingOfCreditList"),
                "PublishQualariaBusiness.queryTransferingOfCreditList", false,
                false, false, showProgress, showProgress);
    }

    /**
     * 当前用户转让中的债权列表-queryTransferingOfCreditList
     */
    public void requestCreditPage(int currentPage, int showCount, boolean showProgress)
            throws JSONException {
        // Wraps the session id in a one-key object, so queryTransfers always takes the CUSTID from
        // re.
        queryTransfers(TextUtil.singleEntry("CUSTID", UserSession.getInstance().getCustId()), currentPage,
                showCount, showProgress);
    }

    /**
     * 历史转让（出售）订单列表-querySaleOrderList；queryType为空时查询全部状态
     */
    public void querySaleOrderList(String queryType, int currentPage, int showCount,
                                   boolean showProgress) throws JSONException {
        // HISSALE "1" selects the historic list, against "0" in the in-progress queries. An empty
        // queryType leaves SALESTATUS out, so no status filter is sent.
        JSONObject q = TextUtil.singleEntry("CUSTID", UserSession.getInstance().getCustId());
        q.put("HISSALE", "1");
        if (StringUtils2.isNotEmpty(queryType)) {
            q.put("SALESTATUS", queryType);
        }
        q.put("ORDERBYFIELD", "T.ORDERDATE");
        q.put("ASCFIELD", "DESC");
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        this.sendRequest(q, ApiUrls.lookupCode("URL_querySaleOrderList"),
                "PublishQualariaBusiness.querySaleOrderList", false, false, false,
                showProgress, showProgress);
    }

    /**
     * 交易记录-queryTradeRecord（分页）
     */
    public void queryTradeRecord(String orderNo, int currentPage, int showCount)
            throws JSONException {
        JSONObject q = new JSONObject();
        // Sends the same body as the fixed-page queryTradeRecord, with a caller-chosen page and
        // size.
        q.put("currentPage", String.valueOf(currentPage));
        q.put("showCount", String.valueOf(showCount));
        q.put("SELLORDERNO", orderNo);
        this.sendRequest(q, ApiUrls.lookupCode("URL_queryTradeRecord"),
                "PublishQualariaBusiness.queryTradeRecord", false, false, false,
                false, false);
    }

    /**
     * 债权详情-queryCrdDetail（按债权代码）
     */
    public void queryCrdDetail(String crdCode) throws JSONException {
        // Sends the same body and name as queryCreditDetail, but passes true for the last two
        // flags.
        JSONObject re = TextUtil.singleEntry("CRDCODE", crdCode);
        this.sendRequest(re, ApiUrls.lookupCode("URL_queryCrdDetail"),
                "MyCreditorBusiness.queryCrdDetail", false, false, false, true,
                true);
    }

    /**
     * 发布债权转让意向-PublishCreditQualariaInfo
     */
    public void publishCreditQualariaInfo(String crdCode, String crdId, String orgId,
                                          String planTransAmount, String planTransMoney,
                                          String tradeRemark, String endDate, String isPublic,
                                          String publishCustNo, String transferorAccountId,
                                          String arrGroupId) throws JSONException {
        // Every argument passes through as given, and CUSTID is added from the session.
        JSONObject re = TextUtil.twoEntries("CRDCODE", crdCode, "CRDID", crdId);
        re.put("ORGID", orgId);
        re.put("PLANTRANSAMOUNT", planTransAmount);
        re.put("PLANTRANSMONEY", planTransMoney);
        re.put("TRADEREMARK", tradeRemark);
        re.put("ENDDATE", endDate);
        re.put("ISPUBLIC", isPublic);
        re.put("PUBLISHCUSTNO", publishCustNo);
        re.put("TRANSFERORACCOUNTID", transferorAccountId);
        re.put("ARRGROUPID", arrGroupId);
        re.put("CUSTID", UserSession.getInstance().getCustId());
        this.sendRequest(re, ApiUrls.lookupCode("URL_PublishCreditQualariaInfo"),
                "PublishQualariaBusiness.PublishCreditQualariaInfo", false, false,
                false, true, true);
    }

    /**
     * 上传收付款申报记录的附件-UPLOADATTACH，应答的message为tag
     */
    public void uploadAttachRecord(int custId, int recordId, int fromFlag, String tag,
                                   byte[] fileBytes) {
        // A null or empty fileBytes skips the upload. Otherwise an AttachUploadTask holding this
        // sender and the arguments is queued on the executor, and the method returns at once.
        if (fileBytes != null && fileBytes.length > 0) {
            this.executor.submit(new AttachUploadTask(this, custId, recordId, fromFlag, tag,
                    fileBytes));
            return;
        }
        // 没有附件时直接回调成功
        ApiResponse response = new ApiResponse();
        // No request is made here. A success ApiResponse with an empty body and the caller's tag
        // as message is posted straight to the activity handler.
        response.body = RequestSender.toBody("");
        response.message = tag;
        this.activity.sendHandlerMessage(response, ResultCode.SUCCEED);
    }

    /**
     * 发起债权融资：先查询免密开通服务-getExemptOpenSrv，应答后再提交
     */
    public void submitFinance(String custId) throws JSONException {
        // Only the exempt-service query is sent here; nothing in this method submits the financing
        // itself.
        getExemptOpenSrv(custId);
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original Throwable is thrown
        // unchanged. Call sites infer T as RuntimeException, which is why they need no throws
        // clause. The method never returns normally; its RuntimeException return type lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
