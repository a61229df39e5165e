/*
 * Builds JSON request bodies for red-packet actions and hands each to the inherited sendRequest,
 * together with an endpoint code looked up in ApiUrls by name and a tag string. Numbers are
 * converted with String.valueOf before they go into a body. The paged list queries send a
 * CURRENTPAGE and SHOWCOUNT pair; all of them except queryRushList fix the page size at 10.
 * Methods differ mainly in which customer and packet fields they add and in the trailing
 * sendRequest flags.
 */
package net.gartania;

import ui.TextUtil;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestSender;

import app.net.RedPacketGroup;
import androidx.media.UserSession;
import app.util2.ApiUrls;

public final class RedPacketBusiness extends RequestSender {

    /**
     * These four values are read once, when the object is built. Only rushRedPacket uses them. The
     * other methods read UserSession.getInstance() again on each call. A value that changes after construction
     * therefore reaches those methods but not rushRedPacket.
     */
    public final String custId = UserSession.getInstance().getCustId();
    public final String custNo = UserSession.getInstance().getUserNo();
    public final String custName = UserSession.getInstance().getCustName();
    public final String custLogo = UserSession.getInstance().getCustLogo();

    public RedPacketBusiness(BaseActivity activity) {
        super(activity);
    }


    /**
     * 请求发送红包合同
     *
     * @param crdCode   crdCode
     * @param redAmount 红包金额
     * @param fee       手续费
     */
    public void sendRedPacketContact(String crdCode, String redAmount, String fee) throws JSONException {
        // TEMPLATETYPE is fixed at "1"; the sender's name is read from the current session, not
        // from the fields.
        JSONObject jo = TextUtil.twoEntryJson("TEMPLATETYPE", "1", "CRDCODE", crdCode);
        jo.put("REDAMOUNT", redAmount);
        jo.put("FEE", fee);
        jo.put("OUTCUSTNAME", UserSession.getInstance().getCustName());
        sendRequest(jo, ApiUrls.lookupCode("URL_REDPACKETCONTACT"), "RedPacketBussiness." + "REDPACKETCONTACT ",
                false, false, false, true, true);
    }


    /**
     * 发送红包
     *
     * @param redPacketGroup redPacketGroup
     * @param toType         1=群红包  2=单聊红包
     * @throws JSONException JSONException
     */
    public void createRedPacket(RedPacketGroup redPacketGroup, String toType) throws JSONException {
        // Sender identity is read from the session at call time; everything else comes from
        // redPacketGroup.
        JSONObject params = new JSONObject();
        params.put("CUSTID", UserSession.getInstance().getCustId());
        params.put("CUSTNO", UserSession.getInstance().getUserNo());
        params.put("CUSTNAME", UserSession.getInstance().getCustName());
        params.put("CRDCODE", redPacketGroup.getCrdCode());
        params.put("CRDORGID", redPacketGroup.getCrdOrgId());
        params.put("CRDORGNAME", redPacketGroup.getCrdOrgName());
        params.put("REDTYPE", String.valueOf(redPacketGroup.getRedType()));
        params.put("REDNUM", String.valueOf(redPacketGroup.getRpCount()));
        params.put("REDAMOUNT", String.valueOf(redPacketGroup.getRpAmount()));
        params.put("FEE", String.valueOf(redPacketGroup.getFee()));
        params.put("REMARK", String.valueOf(redPacketGroup.getGeetings()));
        params.put("TOTYPE", toType);
        // For "1" the group id and name go out as TOGROUPID and TOGROUPNAME; for "2" the same two
        // getters fill TOCUSTID and TOCUSTNAME and custNo is added; any other toType sends no
        // recipient fields.
        if ("1".equals(toType)) {
            params.put("TOGROUPID", String.valueOf(redPacketGroup.getGroupId()));
            params.put("TOGROUPNAME", String.valueOf(redPacketGroup.getGroupName()));
        } else if ("2".equals(toType)) {
            params.put("TOCUSTID", String.valueOf(redPacketGroup.getGroupId()));
            params.put("TOCUSTNAME", String.valueOf(redPacketGroup.getGroupName()));
            params.put("TOCUSTNO", String.valueOf(redPacketGroup.getCustNo()));
        }
        sendRequest(params, ApiUrls.lookupCode("URL_CREATEREDPACKET"), "RedPacketBussiness.CREATEREDPACKET",
                false, false, false, true, true);


    }


    /**
     * 获取发送的红包列表
     *
     * @param currentPage currentPage
     * @throws JSONException JSONException
     */
    public void querySentList(final int currentPage) throws JSONException {
        // Page size is fixed at 10, and CURRENTPAGE is sent as a string, so page 2 becomes "2".
        JSONObject params = new JSONObject();
        params.put("CUSTID", UserSession.getInstance().getCustId());
        params.put("CURRENTPAGE", String.valueOf(currentPage));
        params.put("SHOWCOUNT", String.valueOf(10));
        sendRequest(params, ApiUrls.lookupCode("URL_QUERYSENDREDPACKETLIST")
                , "RedPacketBussiness.QUERYSENDREDPACKETLIST"
                , false, false, false, false, false);
    }


    /**
     * Same body as querySentList, sent to the received-list endpoint.
     */
    public void queryReceivedList(final int currentPage) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("CUSTID", UserSession.getInstance().getCustId());
        params.put("CURRENTPAGE", String.valueOf(currentPage));
        params.put("SHOWCOUNT", String.valueOf(10));
        sendRequest(params, ApiUrls.lookupCode("URL_QUERYRECEIVEDREDPACKETLIST")
                , "RedPacketBussiness.QUERYRECEIVEDREDPACKETLIST"
                , false, false, false, false, false);
    }

    /**
     * 获取红包记录列表
     *
     * @param currentPage currentPage
     * @throws JSONException JSONException
     */
    public void queryRecordList(final int currentPage) throws JSONException {
        // Same body as the other fixed-size lists, but passes true for the last two sendRequest
        // flags, as createRedPacket does.
        JSONObject params = new JSONObject();
        params.put("CUSTID", UserSession.getInstance().getCustId());
        params.put("CURRENTPAGE", String.valueOf(currentPage));
        params.put("SHOWCOUNT", String.valueOf(10));
        sendRequest(params, ApiUrls.lookupCode("URL_GETRECRDLIST")
                , "RedPacketBussiness.GETRECRDLIST"
                , false, false, false, true, true);
    }

    /** The received red packets (ReceivedRecordActivity's name for queryReceivedList). */
    public void queryReceivedRedPacketList(final int currentPage) throws JSONException {
        queryReceivedList(currentPage);
    }

    /** The credits a red packet can be sent with (SelRPCrdListActivity's name for queryRecordList). */
    public void getRedPacketCrdList(final int currentPage) throws JSONException {
        queryRecordList(currentPage);
    }


    public void queryRushList(final int currentPage, final int pageSize, String redPacketId, String custId) throws JSONException {
        // The caller chooses both the page size and the customer id, unlike the fixed-size lists.
        JSONObject params = TextUtil.twoEntryJson("REDID", redPacketId, "CUSTID", custId);
        params.put("CURRENTPAGE", String.valueOf(currentPage));
        params.put("SHOWCOUNT", String.valueOf(pageSize));
        sendRequest(params, ApiUrls.lookupCode("URL_QUERYRERUSHLIST")
                , "RedPacketBussiness.QUERYRERUSHLIST"
                , false, false, false, false, false);
    }


    public void rushRedPacket(String redPacketId) throws JSONException {
        // The body starts from REDID alone, and the four customer fields are added after it.
        JSONObject params = TextUtil.singleEntryJson("REDID", redPacketId);
        // Uses the customer values captured at construction rather than a fresh read of UserSession.getInstance().
        params.put("CUSTID", custId);
        params.put("CUSTNO", custNo);
        params.put("CUSTNAME", custName);
        params.put("CUSTLOGO", custLogo);
        sendRequest(params, ApiUrls.lookupCode("URL_RUSHREDPACKET"), "RedPacketBussiness.rush", false, false, false, true, true);

    }

}
