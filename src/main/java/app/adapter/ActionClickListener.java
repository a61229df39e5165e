/*
 * Turns one click on a list row into an action chosen by kind, reading the owner adapter only for
 * its hosting activity and working on the data item. Depending on kind, it asks before cancelling
 * an order, opens a contact or friend add screen with the item passed as JSON text in the "data"
 * extra, answers a tapped chat message with a server request or a detail screen, or opens a shop
 * name dialog. The cancellations are not done here: the item or order number goes to a
 * DialogClickListener that the confirmation dialog receives.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder.UnFinishedFinanceOrderListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddEditActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddFromTXLActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextNextActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.debtQualaria.PaySceneListActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.listener.DialogClickListener;
import app.net.ChatMessage;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import ui.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shared click listener, where kind sets the owner and data types. Kinds 0, 1, 4 and 5 take a
 * MultiTypeListAdapter3 with a Map. Kind 2 takes a FenvaVoChatAdapter with a ChatMessage. Kind
 * 3 takes a FriendAddAdapter with a Map. Any other kind does nothing.
 * A wrong pairing throws ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; final, so one listener always performs the same action.
     */
    public final int kind;
    /**
     * Adapter that created this listener; every branch reads only its activity field.
     */
    public final Object owner;
    public final Object data;
    public final int position;


    public ActionClickListener(Object owner, Object data,
                               int position,
                               int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }


    /**
     * Stores the same four fields as the general constructor; only the parameter types differ, so
     * onClick still casts owner by kind and the kind must match the adapter class passed in.
     */
    public ActionClickListener(ArrayAdapter adapter, int position,
                               Map map, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.position = position;
        this.data = map;
    }

    /**
     * Nothing is returned or cached between clicks: each click re-reads owner and data, so later
     * changes to the adapter's activity take effect on the next click.
     */
    @Override
    public final void onClick(View view) {
        UnFinishedFinanceOrderListActivity activity;
        Map plainItem;
        switch (this.kind) {
            case 0:
                activity = (UnFinishedFinanceOrderListActivity) ((MultiTypeListAdapter3) this.owner).activity;
                plainItem = (Map) this.data;
                boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                // Cancelling needs CANCANCELSTATE to match "1"; any other value, or a missing key,
                // shows a "cannot cancel in this state" message and opens no dialog.
                if(!TextUtil.valueEquals("CANCANCELSTATE","1",plainItem)){
                    activity.showMessage("当前状态不能取消！");
                    break;
                }
                // The whole row map goes to DialogClickListener with kind 1, given as the dialog's
                // first listener; the second listener is null.
                activity.showTwoButtonDialog("您确认要取消该订单吗？",
                        "取消订单","是","否",
                        new DialogClickListener(activity,plainItem,1),
                        null);
                break;
            case 1:
                FenvaVoAddFromTXLActivity addFromTXLActivity = (FenvaVoAddFromTXLActivity) ((MultiTypeListAdapter3) this.owner).activity;
                Map contactItem = (Map) this.data;
                Intent intent = new Intent();
                // groupId and groupName are static on the edit screen, so they are cleared before
                // each launch and a group chosen in an earlier visit does not carry over.
                FenvaVoAddEditActivity.groupId = "";
                FenvaVoAddEditActivity.groupName = "";
                intent.setClass(addFromTXLActivity, FenvaVoAddEditActivity.class);
                // The contact map is sent as JSON text, so the receiving screen gets a copy rather
                // than the map object.
                intent.putExtra("data", StringUtils2.toJsonString(contactItem));
                addFromTXLActivity.startActivity(intent);
                break;

            case 2:

                // The message is put into a new map and read straight back, so redPacketMsg is the
                // same object as data.
                HashMap map = new HashMap();
                map.put("REDPACKET", (ChatMessage) this.data);
                FenvaVoChatActivity chatActivity = ((FenvaVoChatAdapter) this.owner).activity;
                ChatMessage redPacketMsg = (ChatMessage) map.get("REDPACKET");
                // Both fields are overwritten before the null and red-envelope checks, so even a
                // plain message tapped here replaces the chat screen's current red message.
                chatActivity.redMessage = chatActivity.messageInfo = redPacketMsg;
                if (redPacketMsg != null) {
                    if (redPacketMsg.isRedEnv()) {
                        // Message type 1 is a red packet, 2 a sign item and 3 an order; any other
                        // type sends nothing.
                        int packetKind = chatActivity.redMessage.getMsgType();
                        try {
                            switch (packetKind) {
                                case 1:
                                    String redId = chatActivity.redMessage.getRedId();
                                    // An empty id only leaves the inner switch, so no request is
                                    // sent and nothing is shown.
                                    if (StringUtils2.isEmpty(redId))
                                        break;
                                    // A red packet that isFromMsg is checked with the server
                                    // first; otherwise its detail opens at once without a request.
                                    if (chatActivity.redMessage.isFromMsg()) {
                                        JSONObject redParams = new JSONObject();
                                        redParams.put("REDID", redId);
                                        // The URL is looked up by key from ApiUrls, and the dotted
                                        // string names the business call; this request goes
                                        // through chatHelper, while the other two types use
                                        // chatService.
                                        chatActivity.chatHelper.sendRequest(redParams, ApiUrls.get("URL_QUERYREDPACKETSTATE"),
                                                "RedPacketBussiness.queryRedPacketState", false, false, false, true,
                                                true);
                                    } else {
                                        chatActivity.openRedPacketDetail();
                                    }
                                    break;
                                case 2:
                                    String signId = chatActivity.redMessage.getSignId();
                                    if (StringUtils2.isEmpty(signId))
                                        break;
                                    // Sends the sign id with a fixed STATE value.
                                    JSONObject signParams = new JSONObject();
                                    signParams.put("SIGNID", signId);
                                    signParams.put("STATE", "8");
                                    chatActivity.chatService.sendRequest(signParams, ApiUrls.get("URL_CreditProtocTransList"),
                                            "CustFirendBusiness.CreditProtocTransList", false, false, false, true,
                                            true);
                                    break;
                                case 3:
                                    String orderNo = chatActivity.redMessage.getOrderNo();
                                    if (StringUtils2.isEmpty(orderNo)) {
                                        break;
                                    }
                                    JSONObject orderParams = new JSONObject();
                                    orderParams.put("ORDERNO", orderNo);
                                    chatActivity.chatService.sendRequest(orderParams, ApiUrls.get("URL_queryByOrderNo"),
                                            "CustFirendBusiness.QueryBuyOrderByOrderNo", false, false, false,
                                            true, true);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:
                BaseActivity fragment = ((FriendAddAdapter) this.owner).activity;
                Map friendItem = (Map) this.data;
                // A row with CUSTNO is compared with the current user's number only; MOBILE is
                // checked only when CUSTNO is absent. For example, a row with another user's
                // CUSTNO but the user's own MOBILE still opens the add screen.
                if (friendItem.containsKey("CUSTNO")) {
                    if (friendItem.get("CUSTNO").equals(androidx.media.UserSession.getInstance().getUserNo())) {
                        fragment.showMessage("不能添加自己为好友!");
                        break;
                    }
                } else if (friendItem.containsKey("MOBILE") && friendItem.get("MOBILE").equals(androidx.media.UserSession.getInstance().getMobile())) {
                    fragment.showMessage("不能添加自己为好友!");
                    break;
                }
                // Same launch pattern as kind 1: the map goes as JSON in "data", and the target
                // screen's static group fields are cleared first.
                Intent addNextIntent = new Intent();
                addNextIntent.putExtra("data", StringUtils2.toJsonString(friendItem));
                FenvaVoAddNextNextActivity.groupId = "";
                FenvaVoAddNextNextActivity.groupName = "";
                addNextIntent.setClass(fragment, FenvaVoAddNextNextActivity.class);
                fragment.startActivity(addNextIntent);
                break;
            case 4: {
                PaySceneListActivity sceneListActivity = (PaySceneListActivity) ((MultiTypeListAdapter3) this.owner).activity;
                Map paySceneItemData = (Map) this.data;
                boolean hideAddButton1 = MultiTypeListAdapter3.hideAddButton;
                // ID and SHOP are turned into text, so a missing key still gives
                // showShopNameDialog a value rather than a raw null object.
                sceneListActivity.showShopNameDialog(
                        StringUtils2.toText(paySceneItemData.get("ID")),
                        StringUtils2.toText(paySceneItemData.get("SHOP")));
                break;
            }

            case 5:
                UnfinishedOrderListActivity orderListActivity = (UnfinishedOrderListActivity)
                        ((MultiTypeListAdapter3) this.owner).activity;
                plainItem = (Map) this.data;
                boolean hideAddButton0 = MultiTypeListAdapter3.hideAddButton;
                // Only the order number is passed on, not the row map; the value must be a String
                // or null, or the cast fails.
                String orderno = (String) plainItem.get("ORDERNO");
                // Kind 7 tells DialogClickListener what to do with the order number once the
                // dialog is confirmed.
                orderListActivity.showConfirmDialog("确定取消该订单？",
                        new DialogClickListener(orderListActivity,orderno,7));
                break;
        }

    }
}
