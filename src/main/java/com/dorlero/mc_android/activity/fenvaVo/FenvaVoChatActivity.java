/*
 * Runs one chat screen, either with a single friend or, when QUERYFROMTYPE is "2", with a group.
 * onCreate reads the contact from the JSON "data" extra, builds the list and input bar, and sends
 * the first query for new messages. Every server reply, including pushed messages this screen
 * registers for in onStart, arrives in handleResponse, which dispatches on the reply's message
 * tag. The messages list is shared with FenvaVoChatAdapter, and messageMap collects the latest
 * message summary that is handed to addReadMessage. Red packet and order replies open dialogs or
 * detail screens that read messageInfo, so messageInfo must be set first.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.DismissOnTouchListener;
import androidx.appcompat.widget.InputTextWatcher;
import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.redenvelope.RedPacketDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiDetailActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.message.socket.PullReqQuere;
import com.dorlero.mc_android.view.MarkerInterface;
import com.dorlero.mc_android.view.PullDownLoadMoreListView;
import com.dorlero.mc_android.view.TitleBarView;
import com.jeremyliao.livedatabus.liveevent.c_2;

import adapter.AdapterSettings;
import app.adapter.BaseListAdapter;
import app.adapter.FenvaVoChatAdapter;

import net.gartania.RedPacketBusiness;

import app.callback2.ViewCallbackHub;

import app.fenvavo.click.ChatClickListener;
import app.fenvavo.click.ChatValueObserver;

import eventbus.EventBusHolder;

import ui.TextUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.net.ApiResponse;
import app.net.ChatMessage;

import app.api.CreditRequests;
import app.api.RequestSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.OrderState;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**
 * The activity is also its own pull-down listener for the message list and its item click handler,
 * although both item handlers do nothing.
 */
public class FenvaVoChatActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MarkerInterface {
    public Button sendButton;
    public LinearLayout inputBar;
    public Button moreButton;
    public ImageView emojiButton;
    public ImageView attachButton;
    public ImageView voiceButton;
    public InputMethodManager inputMethodManager;
    public CreditRequests chatService = null;
    public JSONObject chatData = null;
    /**
     * Backing list shared by reference with messageAdapter; it holds ChatMessage items in display
     * order from top to bottom, and the adapter is notified after each change made here.
     */
    public final ArrayList messages = new ArrayList();
    public FenvaVoChatAdapter messageAdapter = null;
    public PullDownLoadMoreListView messageListView = null;
    public EditText inputEdit = null;
    public String inputText = "";
    public String lastTime = StringUtils2.defaultMessageType();
    /**
     * Always empty; it is sent as MESSAGETYPE in the initial query.
     */
    public final String messageType = "";
    public String contactName = "未知";
    public String friendName = "";
    public TitleBarView titleBar = null;//标题
    public String contactId = null;
    public String contactNo = null;
    public String contactAvatarUrl = null;
    /**
     * These values are read once from UserSession when the screen is created; myCustId holds
     * getCustLogo() and is used as the header url of the user's own messages.
     */
    public final String myCustId = UserSession.getInstance().getCustLogo();
    public final String myId = UserSession.getInstance().getCustId();
    public final String myName = UserSession.getInstance().getCustName();
    public String msgSource = "1";// 1.与好友聊天  2.与集群聊天
    /** The red packet message last tapped in the chat, opened by the red packet dialog. */
    public app.net.ChatMessage redMessage;
    /**
     * Static and shared by every instance: other code sets it together with groupId and
     * newGroupName when a group is renamed, and onCreate or onRestart applies the rename and
     * clears the flag.
     */
    public static boolean pendingRename = false;
    public static String groupId;
    public static String newGroupName;
    public static String clusterFriendCount;
    /**
     * Text of the message being sent; it is shown as the user's own message once the
     * SENDCHATMESSGAE reply succeeds.
     */
    public String pendingContent = null;
    /**
     * Guards the initial query: it is cleared when that query is sent and set back to true by
     * every chat-query reply, whether or not the reply holds rows.
     */
    public volatile boolean firstLoad = true;
    /**
     * Updated only from the PAGEINFO of a QUERYNEWCHATMSG reply; the history query leaves both
     * values unchanged.
     */
    public int currentPage = 1;
    public int totalPage = 1;
    public RedPacketBusiness chatHelper;
    /**
     * The message the red packet and order flows act on. openRedPacketDetail, showRedPacketDialog,
     * openCreditorDetail and the CreditProtocTransList branch all dereference it, so it must be
     * non-null before those replies arrive.
     */
    public ChatMessage messageInfo;
    /** 红包对话框相关 */
    public AlertDialog redDialog;
    public View redDialogView = null;
    public ImageView redAvatar;
    public TextView redSenderName;
    public TextView redGreetingText;
    public ImageView redOpenButton;
    public TextView redDetailLink;
    /**
     * REDTYPE from the last state query; the rush failure dialogs reuse it, and type "1" hides the
     * detail link.
     */
    public String redType;
    /**
     * Summary of the latest message (sender, time, content, source and names) that is passed to
     * addReadMessage. Several branches of handleResponse clear and refill it, so its contents
     * belong to whichever branch wrote last.
     */
    public final HashMap messageMap = new HashMap();
    /**
     * The three listeners are passed to d on three event-bus channels in onCreate and to e on the
     * same channels in onDestroy; adding or removing one means changing both places.
     */
    public final ChatValueObserver sendMessageListener = new ChatValueObserver(this, 0);
    public final ViewCallbackHub queryMessageListener = new ViewCallbackHub(12, this);
    public final ChatValueObserver receiveMessageListener = new ChatValueObserver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cust_friend_first_activity);
        super.onCreate(savedInstanceState);
        sendButton = findViewById(R.id.btn_send);
        inputBar = findViewById(R.id.rl_bottom);
        moreButton = findViewById(R.id.btn_more);
        emojiButton = findViewById(R.id.btn_face);
        attachButton = findViewById(R.id.btn_attach);
        voiceButton = findViewById(R.id.btn_voice);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Sets FenvaVoActivity.restartState and FenvaVoClusterActivity.restartAction to 2 each
        // time a chat opens.
        FenvaVoActivity.restartState = 2;
        FenvaVoClusterActivity.restartAction = 2;
        try {
            // If parsing fails, the catch leaves chatData empty, contactName "未知" and contactId
            // null, so the initial query below is skipped.
            String dataStr = getIntent().getStringExtra("data");// 聊天数据
            chatData = new JSONObject(dataStr);
            // Name priority depends on the activeFrom extra. Without it, NAME, FRIENDNAME and
            // SHOWNAME are tried in that order, and friendName is set only when FRIENDNAME wins.
            // With it, the order is SHOWNAME, FRIENDNAME, NAME, and friendName is taken whenever
            // FRIENDNAME exists. Example: {"NAME":"A","SHOWNAME":"B"} gives the title "A" without
            // activeFrom and "B" with it.
            if (getIntent().getStringExtra("activeFrom") == null) {
                if (chatData.has("NAME")) {
                    contactName = chatData.getString("NAME");
                } else if (chatData.has("FRIENDNAME")) {
                    contactName = chatData.getString("FRIENDNAME");
                    friendName = chatData.getString("FRIENDNAME");
                } else if (chatData.has("SHOWNAME")) {
                    contactName = chatData.getString("SHOWNAME");
                }
            } else {
                if (chatData.has("SHOWNAME")) {
                    contactName = chatData.getString("SHOWNAME");
                } else if (chatData.has("FRIENDNAME")) {
                    contactName = chatData.getString("FRIENDNAME");
                } else if (chatData.has("NAME")) {
                    contactName = chatData.getString("NAME");
                }
                if (chatData.has("FRIENDNAME")) {
                    friendName = chatData.getString("FRIENDNAME");
                }
            }
            if (chatData.has("CUSTLOGO")) {
                contactAvatarUrl = chatData.getString("CUSTLOGO");
            }
            // FRIENDCUSTID takes precedence over CUSTID; get plus String.valueOf accepts numeric
            // or string ids, so 123 becomes "123".
            if (chatData.has("FRIENDCUSTID")) {
                contactId = String.valueOf(chatData.get("FRIENDCUSTID"));
            } else if (chatData.has("CUSTID")) {
                contactId = String.valueOf(chatData.get("CUSTID"));
            }
            if (chatData.has("FRIENDCUSTNO")) {
                contactNo = String.valueOf(chatData.get("FRIENDCUSTNO"));
            }
            if (chatData.has("QUERYFROMTYPE")) {
                msgSource = chatData.getString("QUERYFROMTYPE");
                // In group mode contactId is replaced by the group ID. That value later goes out
                // as both SENDCUSTID and CLUSTERID and is compared with CLUSTERID in pushed group
                // messages; the add button is hidden.
                if ("2".equals(msgSource)) {
                    boolean settingsEnabled = AdapterSettings.enabled;
                    contactId = String.valueOf(chatData.get("ID"));
                    clusterFriendCount = StringUtils2.optJsonString(chatData, "CLUSTERFRIENDCOUNT");
                    findViewById(R.id.ll_add_btn).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // Falling back to an empty object keeps the later has() checks working after a parse
            // failure.
            chatData = new JSONObject();
            e.printStackTrace();
        }
        // chatService sends every request this screen makes, and the replies come back through
        // handleResponse.
        chatService = new CreditRequests(this, 8);

        titleBar = findViewById(R.id.hctitle);
        titleBar.setTitle(contactName);// 聊天标题
        // A NOTEDIT key hides the right title button; otherwise groups get the admin icon and
        // friends get the info icon.
        if (!chatData.has("NOTEDIT")) {
            if ("2".equals(msgSource)) {
                titleBar.setRightButton(R.drawable.group_chat_admin_icon, new ChatClickListener(this, 6));
            } else {
                titleBar.setRightButton(R.drawable.chat_info_icon, new ChatClickListener(this, 7));
            }
        }

        messageListView = findViewById(R.id.lv_chat);// 消息列表
        ArrayList list = messages;
        // The boolean tells the adapter whether this is a group chat.
        if ("2".equals(msgSource)) {
            messageAdapter = new FenvaVoChatAdapter(this, list, true); // 消息列表适配器
        } else {
            messageAdapter = new FenvaVoChatAdapter(this, list, false); // 消息列表适配器
        }
        messageListView.setAdapter(messageAdapter);
        inputEdit = findViewById(R.id.et_sendmessage);// 输入文本框

        messageListView.setXListViewListener(this);
        messageListView.setOnTouchListener(new DismissOnTouchListener(5, this));

        // A rename flagged before this screen opened is applied to the title and chatData. Without
        // one, groupId and newGroupName left over from earlier screens are cleared.
        if (FenvaVoChatActivity.pendingRename) {
            if (FenvaVoChatActivity.newGroupName != null && FenvaVoChatActivity.newGroupName.trim().length() > 0) {
                titleBar.setTitle(FenvaVoChatActivity.newGroupName);
            }
            try {
                chatData.put("showname", FenvaVoChatActivity.newGroupName);
                chatData.put("groupid", groupId);
                FenvaVoChatActivity.pendingRename = false;
                contactName = FenvaVoChatActivity.newGroupName;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FenvaVoChatActivity.groupId = null;
            FenvaVoChatActivity.newGroupName = null;
        }
        sendButton.setOnClickListener(new ChatClickListener(this, 8));
        emojiButton.setOnClickListener(new ChatClickListener(this, 9));
        attachButton.setOnClickListener(new ChatClickListener(this, 10));
        voiceButton.setOnClickListener(new ChatClickListener(this, 0));
        moreButton.setOnClickListener(new ChatClickListener(this, 1));
        inputEdit.setOnClickListener(new ChatClickListener(this, 2));
        inputEdit.addTextChangedListener(new InputTextWatcher(10, this));
        // Refreshes lastTime when message types are already loaded; the ACT_getMessageType reply
        // does the same if they arrive later.
        if (StringUtils2.messageTypes.size() != 0) {
            lastTime = StringUtils2.defaultMessageType();
        }

        // 进入即调用查询消息记录
        if (firstLoad && !"0".equals(contactId) && contactId != null && contactId.length() != 0) {
            // Clearing firstLoad before sending prevents a second send until a query reply sets it
            // back.
            firstLoad = false;
            String minId;

            // MARKID is "0" when nothing is listed yet; otherwise it is the id of the ChatMessage
            // returned by TextUtil.getFromEnd(messages, 1).
            if (messages.size() > 0) {
                minId = ((ChatMessage) TextUtil.getFromEnd(messages, 1)).getId();
            } else {
                minId = "0";
                messages.clear();
            }
            RequestSender sender = chatService;
            // The query asks for ISBACKQUERY "0", 10 rows per page and an empty MESSAGETYPE; every
            // value is sent as a string.
            String isBackQuery = "0";
            String pageSize = String.valueOf(10);
            String messageSource = msgSource;
            String sendCustId = contactId;
            String messageTypeStr = messageType;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MARKID", String.valueOf(minId));
                jsonObject.put("ISBACKQUERY", String.valueOf(isBackQuery));
                jsonObject.put("PERPAGESIZE", String.valueOf(pageSize));
                jsonObject.put("MSGSOURCE", String.valueOf(messageSource));
                jsonObject.put("SENDCUSTID", String.valueOf(sendCustId));
                jsonObject.put("MESSAGETYPE", String.valueOf(messageTypeStr));
                // Group chats add CLUSTERID and use the group URL. Both variants carry the tag
                // CustFirendBusiness.QUERYNEWCHATMSG, the same tag handleResponse matches to
                // append the results at the bottom.
                if ("2".equals(messageSource)) {
                    jsonObject.put("CLUSTERID", String.valueOf(sendCustId));
                    sender.sendRequest(jsonObject, ApiUrls.lookupCode("URL_QUERYQUNCHATMSG"), "CustFirendBusiness.QUERYNEWCHATMSG", false, false, false, false, false);
                } else {
                    sender.sendRequest(jsonObject, ApiUrls.lookupCode("URL_QUERYCHATMSG"), "CustFirendBusiness.QUERYNEWCHATMSG", false, false, false, false, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        chatHelper = new RedPacketBusiness(this);
        ((c_2) EventBusHolder.instance.getChannel(AppHelper.imKey)).d(sendMessageListener);
        ((c_2) EventBusHolder.instance.getChannel(AppHelper.updateClusterNameKey)).d(receiveMessageListener);
        ((c_2) EventBusHolder.instance.getChannel(AppHelper.addTransKey)).d(queryMessageListener);
    }

    /**
     * Hides the keyboard for the focused view. It does nothing when softInputMode equals 2, which
     * is SOFT_INPUT_STATE_HIDDEN with no adjust flags, or when no view has focus, because a window
     * token is needed. Flag 2 is HIDE_NOT_ALWAYS.
     */
    public static void hideSoftInput(FenvaVoChatActivity activity) {
        if (activity.getWindow().getAttributes().softInputMode != 2) {
            if (activity.getCurrentFocus() != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            }
        }
    }

    /**
     * Dispatches every reply on apiResponse.message. Replies with status 1000 or 1001 go to the
     * matching branch; any other status only handles rush failures and re-enables the open button.
     * Objects that are not ApiResponse are ignored after the base class sees them. Any exception,
     * including JSONException from a missing key, is printed and swallowed, which abandons the
     * rest of that branch.
     */
    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        super.handleResponse(response, resultCode);
        try {
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject body = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(body)) {
                    // Send success: the pending text is shown as the user's own message, and the
                    // summary for addReadMessage is built from the contact, because the last
                    // message is the one just sent.
                    if ("CustFirendBusiness.SENDCHATMESSGAE".equals(apiResponse.message)) {
                        lastTime = StringUtils2.defaultMessageType();
                        // 设置消息列表
                        ChatMessage chatMessage = new ChatMessage(myName, StringUtils2.currentTime(), pendingContent, myCustId);
                        addMessage(chatMessage);
                        messageMap.clear();
                        messageMap.put("MSGFROM", contactId);
                        messageMap.put("RECEIVETIME", StringUtils2.currentDateTime());
                        messageMap.put("MSGCOUNT", "0");
                        messageMap.put("MSGFROMNAME", contactName);
                        messageMap.put("MSGCONTENT", pendingContent);
                        messageMap.put("MSGSOURCE", msgSource);
                        messageMap.put("SHOWNAME", contactName);
                        addReadMessage(messageMap);
                    } else if (StringUtils2.pushAction(13115).equals(apiResponse.message)) {
                        // Pushed payloads arrive as UTF-8 bytes in apiResponse.data rather than in
                        // body.
                        SafeJsonObject safeJsonObject = new SafeJsonObject(new String(apiResponse.data, StandardCharsets.UTF_8));
                        if (StringUtils2.isNotEmpty(contactId) && contactId.equals(safeJsonObject.getString("MSGFROM"))) {
                            ChatMessage chatMessage2 = new ChatMessage(contactName, StringUtils2.currentTime(), safeJsonObject.getString("MSGCONTENT"), contactAvatarUrl);
                            chatMessage2.setFromMsg(true);
                            addMessage(chatMessage2);
                            messageMap.clear();
                            messageMap.put("MSGFROM", safeJsonObject.getString("MSGFROM"));
                            messageMap.put("RECEIVETIME", StringUtils2.currentDateTime());
                            messageMap.put("MSGCOUNT", "0");
                            messageMap.put("MSGFROMNAME", safeJsonObject.getString("MSGFROMCUSTNAME"));
                            messageMap.put("MSGCONTENT", safeJsonObject.getString("MSGCONTENT"));
                            messageMap.put("MSGSOURCE", "1");
                            String msgId = safeJsonObject.optString("MSGID");
                            chatService.updateMessageState("1", "", "", msgId);
                        }
                    } else if (StringUtils2.pushAction(13116).equals(apiResponse.message)) {
                        SafeJsonObject safeJsonObject2 = new SafeJsonObject(new String(apiResponse.data, StandardCharsets.UTF_8));
                        // Pushed group message (13116), accepted only for the open group and only
                        // from other members, because the user's own sends already appear through
                        // the SENDCHATMESSGAE branch. The state update passes the cluster id and
                        // the user's id instead of a message id.
                        if (StringUtils2.isNotEmpty(contactId) && contactId.equals(safeJsonObject2.getString("CLUSTERID")) && !UserSession.getInstance().getCustId().equals(safeJsonObject2.getString("MSGFROM"))) {
                            ChatMessage chatMessage3 = new ChatMessage(safeJsonObject2.getString("MSGFROMCUSTNAME"), StringUtils2.currentTime(), safeJsonObject2.getString("MSGCONTENT"), safeJsonObject2.getString("MSGFROMCUSTLOGO"));
                            chatMessage3.setFromMsg(true);
                            addMessage(chatMessage3);
                            messageMap.clear();
                            messageMap.put("MSGFROM", safeJsonObject2.getString("CLUSTERID"));
                            messageMap.put("RECEIVETIME", StringUtils2.currentDateTime());
                            messageMap.put("MSGCOUNT", "0");
                            messageMap.put("MSGFROMNAME", safeJsonObject2.getString("MSGFROMCUSTNAME"));
                            messageMap.put("MSGCONTENT", safeJsonObject2.getString("MSGCONTENT"));
                            messageMap.put("MSGSOURCE", "2");
                            messageMap.put("SHOWNAME", contactName);
                            String clusterId = safeJsonObject2.optString("CLUSTERID");
                            chatService.updateMessageState("0", clusterId, myId, "");
                        }
                    } else if ("CustFirendBusiness.UPDATEMSGSTATE".equals(apiResponse.message)) {
                        // Second half of the push flow; it relies on messageMap still holding the
                        // summary written by the push branch.
                        addReadMessage(messageMap);
                    } else if ("CommonBussiness.ACT_getMessageType".equals(apiResponse.message)) {
                        if (StringUtils2.messageTypes.size() != 0) {
                            lastTime = StringUtils2.defaultMessageType();
                        }
                    } else if ("CustFirendBusiness.QUERYCHATMSG".equals(apiResponse.message) || "CustFirendBusiness.QUERYNEWCHATMSG".equals(apiResponse.message)) {
                        // Set before the empty checks so that another query is allowed even when
                        // this reply carries no rows.
                        firstLoad = true;
                        JSONArray chatArray = null; // 消息列表
                        if ("CustFirendBusiness.QUERYCHATMSG".equals(apiResponse.message)) {
                            if (!body.isNull("result")) {
                                JSONObject resultObj = body.getJSONObject("result");
                                if (resultObj.isNull("dataList")) {
                                    // These early returns skip the stopRefresh at the end of the
                                    // method, so each one calls it itself.
                                    messageListView.headerView.setIsCanPoll(false);
                                    messageListView.stopRefresh();
                                    return;
                                } else {
                                    JSONArray dataList = resultObj.getJSONArray("dataList");
                                    if (dataList != null && dataList.length() != 0) {
                                        chatArray = dataList;
                                    } else {
                                        messageListView.headerView.setIsCanPoll(false);
                                        messageListView.stopRefresh();
                                        return;
                                    }
                                }
                            } else {
                                messageListView.headerView.setIsCanPoll(false);
                                messageListView.stopRefresh();
                                return;
                            }
                        } else if ("CustFirendBusiness.QUERYNEWCHATMSG".equals(apiResponse.message)) {
                            // An empty new-message reply returns without calling stopRefresh.
                            if (body.isNull("result")) {
                                return;
                            }
                            JSONObject objectResult1 = body.getJSONObject("result");
                            if (objectResult1.isNull("dataList")) {
                                return;
                            }
                            JSONArray dataList1 = objectResult1.getJSONArray("dataList");
                            if (dataList1 != null && dataList1.length() != 0) {
                                chatArray = dataList1;
                            } else {
                                return;
                            }
                            JSONObject page1 = objectResult1.getJSONObject("PAGEINFO");
                            currentPage = (int) page1.get("currentPage");
                            totalPage = (int) page1.get("totalPage");
                        }
                        // Both paths end in the same order. For server rows [a, b, c],
                        // QUERYNEWCHATMSG reverses them to [c, b, a] and appends each one.
                        // QUERYCHATMSG inserts each row at index 0, which also yields [c, b, a],
                        // placed in front of the existing messages.
                        ArrayList chatList = StringUtils2.toMapList(chatArray);
                        if ("CustFirendBusiness.QUERYNEWCHATMSG".equals(apiResponse.message)) {
                            Collections.reverse(chatList);
                        }
                        messageMap.clear();
                        messageMap.put("MSGFROM", contactId);
                        // The summary uses the last row of chatList: the server's first row for
                        // new-message replies (after the reversal) and its last row for history
                        // replies.
                        messageMap.put("RECEIVETIME", ((Map) chatList.get(chatList.size() - 1)).get("RECEIVETIME"));
                        messageMap.put("MSGCOUNT", "0");
                        messageMap.put("MSGFROMNAME", ((Map) chatList.get(chatList.size() - 1)).get("SHOWNAME"));
                        messageMap.put("MSGCONTENT", ((Map) chatList.get(chatList.size() - 1)).get("MSGCONTENT"));
                        messageMap.put("MSGSOURCE", msgSource);
                        messageMap.put("SHOWNAME", contactName);
                        addReadMessage(messageMap);
                        Iterator iter = chatList.iterator();
                        while (iter.hasNext()) {
                            Map map = (Map) iter.next();
                            String id = String.valueOf(map.get("ID"));
                            String receiveTime = String.valueOf(map.get("RECEIVETIME"));
                            String msgFrom = String.valueOf(map.get("MSGFROM"));
                            String msgContent = String.valueOf(map.get("MSGCONTENT"));
                            String typeName = (String) map.get("MESSAGETYPENAME");
                            String typeNamePrefix = "";
                            String dictName = null;
                            // A row whose MESSAGETYPENAME equals the DICTNAME of the last entry in
                            // StringUtils2.messageTypes, or "未分类" when that list is empty, gets no
                            // prefix. Any other non-null type is shown in brackets, so type "通知"
                            // with text "hi" becomes "[通知]hi" before formatContent.
                            if (StringUtils2.messageTypes.size() == 0) {
                                dictName = "未分类";
                            } else {
                                dictName = String.valueOf(((Map) StringUtils2.messageTypes.get(StringUtils2.messageTypes.size() - 1)).get("DICTNAME"));
                            }

                            if (dictName.equals(typeName)) {
                                typeName = null;
                            }
                            String showName = String.valueOf(map.get("SHOWNAME"));
                            String headUrl = (String) map.get("SENDCUSTLOGO");
                            StringBuilder append = new StringBuilder();
                            if (typeName != null)
                                typeNamePrefix = "[" + typeName + "]";
                            String contentFormat = StringUtils2.formatContent(append.append(typeNamePrefix).append(msgContent).toString());
                            // contactAvatarUrl is the default header. Incoming rows override it
                            // with a non-empty SENDCUSTLOGO, while the user's own rows take myName
                            // and myCustId.
                            ChatMessage m = new ChatMessage(showName, StringUtils2.formatTime(receiveTime), contentFormat, contactAvatarUrl);
                            m.setId(id);
                            if (!myId.equals(msgFrom)) {
                                m.setFromMsg(true);
                                if (headUrl != null && headUrl.length() > 0) {
                                    m.setHeaderUrl(headUrl);
                                }
                            } else {
                                m.setName(myName);
                                m.setHeaderUrl(myCustId);
                            }
                            // In groups every row, including the user's own, shows the SHOWNAME
                            // sent by the server.
                            if ("2".equals(msgSource)) {
                                m.setName((String) map.get("SHOWNAME"));
                            }
                            if ("CustFirendBusiness.QUERYCHATMSG".equals(apiResponse.message)) {
                                messages.add(0, m);
                            }
                            if ("CustFirendBusiness.QUERYNEWCHATMSG".equals(apiResponse.message)) {
                                messages.add(m);
                            }
                        }
                        messageAdapter.notifyDataSetChanged();
                        if ("CustFirendBusiness.QUERYNEWCHATMSG".equals(apiResponse.message)) {
                            // Only new-message replies scroll to the bottom; history replies keep
                            // the current position.
                            messageListView.setSelection(messageListView.getCount() - 1);
                        }
                    } else if ("RedPacketBussiness.queryRedPacketState".equals(apiResponse.message)) {
                        JSONObject result = ((SafeJsonObject) body).getSafeJsonObject("result");
                        String redState = String.valueOf(result.get("STATE"));
                        redType = String.valueOf(result.get("REDTYPE"));
                        if ("3".equals(redState)) {
                            showRedPacketDialog(OrderState.ISINVALID, redType);
                        } else if ("1".equals(redState)) {
                            showRedPacketDialog(OrderState.ISOVER, redType);
                        } else if ("4".equals(redState)) {
                            openRedPacketDetail();
                        } else if ("5".equals(redState)) {
                            openRedPacketDetail();
                        } else if ("0".equals(redState)) {
                            showRedPacketDialog(OrderState.NORMAL, redType);
                        }
                    } else if ("RedPacketBussiness.rush".equals(apiResponse.message)) {
                        // A rush reply that passed the 1000/1001 check opens the detail only for
                        // status "1000"; status "1001" does nothing here.
                        String status = String.valueOf(body.get("status"));
                        if ("1000".equals(status)) {
                            openRedPacketDetail();
                        }
                    } else if ("CustFirendBusiness.CreditProtocTransList".equals(apiResponse.message)) {
                        Intent intent = new Intent();
                        intent.setClass(this, MyHoldedCreditorDetailActivity.class);
                        JSONObject resultObj2 = body.getJSONObject("result");
                        JSONArray dataList = resultObj2.getJSONObject("PAGEINFO").getJSONArray("result");
                        JSONObject dataObj = dataList.getJSONObject(0);
                        if (dataObj != null) {
                            if (!messageInfo.isFromMsg()) {
                                intent.putExtra("PAGETAG", "DETAIL");
                            }
                            intent.putExtra("DATA", dataObj.toString());
                            openCreditorDetail(dataObj);
                        }
                    } else if ("CustFirendBusiness.QueryBuyOrderByOrderNo".equals(apiResponse.message)) {
                        openBuyOrderDetail(body);
                    }
                } else {
                    // Failed rush: subCode "-1" shows the already-grabbed message, and every other
                    // code shows the finished state.
                    if ("RedPacketBussiness.rush".equals(apiResponse.message)) {
                        String subCode = String.valueOf(body.get("subCode"));
                        if ("-1".equals(subCode)) {
                            showRedPacketDialog(OrderState.ISRUSHED, redType);
                        } else if ("-2".equals(subCode)) {
                            showRedPacketDialog(OrderState.ISOVER, redType);
                        } else {
                            showRedPacketDialog(OrderState.ISOVER, redType);
                        }
                    }
                    // the red packet dialog may never have been opened
                    if (redOpenButton != null) {
                        redOpenButton.setEnabled(true);
                    }
                }
                // Reached by every ApiResponse that did not return early; it ends any pull-down
                // refresh in progress.
                messageListView.stopRefresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends one message, refreshes the adapter and scrolls to the last row; used for sent and
     * pushed messages.
     */
    public final void addMessage(ChatMessage m) {
        messages.add(m);
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageListView.getCount() - 1);
    }

    /**
     * Opens TouziXinXiDetailActivity for the first row of result.dataList, copying the order
     * fields under the same extra names plus FROM "chat". An empty dataList starts nothing. A
     * missing key throws JSONException to handleResponse, which logs it, and no screen opens.
     */
    public final void openBuyOrderDetail(JSONObject response) throws JSONException {
        JSONObject result = response.getJSONObject("result");
        if (result != null) {
            JSONArray dataArray = result.getJSONArray("dataList");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject dataList = dataArray.getJSONObject(0);
                if (dataList != null) {
                    String id = dataList.getString("ID");
                    String crdCode = dataList.getString("CRDCODE");
                    String crdMoney = dataList.getString("CRDMONEY");
                    String yearRate = dataList.getString("YEARRATE");
                    String rate = dataList.getString("RATE");
                    String interest = dataList.getString("INTEREST");
                    String crdRegDate = dataList.getString("CRDREGDATE");
                    String planTransMoney = dataList.getString("PLANTRANSMONEY");
                    String investDay = dataList.getString("INVESTDAY");
                    String sellOrderNo = dataList.getString("SELLORDERNO");
                    String sellCustId = dataList.getString("SELLCUSTID");
                    String sellCustNo = dataList.getString("SELLCUSTNO");
                    String sellCustName = dataList.getString("SELLCUSTNAME");
                    String sellCustMobile = dataList.getString("SELLCUSTMOBILE");
                    String canNumber = dataList.getString("CANNUMBER");
                    String orderStatus = dataList.getString("ORDERSTATUS");
                    String canNumberAndInterest = dataList.getString("CANNUMBERANDINTEREST");
                    String mobile = dataList.getString("MOBILE");
                    String linkman = dataList.getString("LINKMAN");
                    Intent intent = new Intent(this, TouziXinXiDetailActivity.class);
                    intent.putExtra("ID", id);
                    intent.putExtra("CRDCODE", crdCode);
                    intent.putExtra("CRDMONEY", crdMoney);
                    intent.putExtra("YEARRATE", yearRate);
                    intent.putExtra("RATE", rate);
                    intent.putExtra("INTEREST", interest);
                    intent.putExtra("CRDREGDATE", crdRegDate);
                    intent.putExtra("PLANTRANSMONEY", planTransMoney);
                    intent.putExtra("INVESTDAY", investDay);
                    intent.putExtra("SELLORDERNO", sellOrderNo);
                    intent.putExtra("SELLCUSTID", sellCustId);
                    intent.putExtra("SELLCUSTNO", sellCustNo);
                    intent.putExtra("SELLCUSTNAME", sellCustName);
                    intent.putExtra("SELLCUSTMOBILE", sellCustMobile);
                    intent.putExtra("CANNUMBER", canNumber);
                    intent.putExtra("ORDERSTATUS", orderStatus);
                    intent.putExtra("FROM", "chat");
                    intent.putExtra("CANNUMBERANDINTEREST", canNumberAndInterest);
                    intent.putExtra("MOBILE", mobile);
                    intent.putExtra("LINKMAN", linkman);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens MyHoldedCreditorDetailActivity for one holding row. Some keys are renamed for the
     * target: TRANSFERAMOUNT becomes HOLDAMOUNT, REMAININGDAYS becomes SURPLUSDAYS and
     * EXPIRETIMESTATE becomes EXPSTATE, and the whole row also goes along as DATA. Every getString
     * throws on a missing key, so nothing starts unless all fields are present.
     */
    public final void openCreditorDetail(JSONObject dataObj) throws JSONException {
        String id = dataObj.getString("ID");
        String transferAmount = dataObj.getString("TRANSFERAMOUNT");
        String remainingDays = dataObj.getString("REMAININGDAYS");
        String crdCode = dataObj.getString("CRDCODE");
        String availableNumber = dataObj.getString("AVAILABLENUMBER");
        String inCustNo = dataObj.getString("INCUSTNO");
        String inCustName = dataObj.getString("INCUSTNAME");
        String crdId = dataObj.getString("CRDID");
        String rate = dataObj.getString("RATE");
        String interest = dataObj.getString("INTEREST");
        String crdRegDate = dataObj.getString("CRDREGDATE");
        String stateValue = dataObj.getString("STATEVALUE");
        String outCustId = dataObj.getString("OUTCUSTID");
        String expireTimeState = dataObj.getString("EXPIRETIMESTATE");
        Intent intent = new Intent();
        intent.putExtra("CRDCODE", crdCode);
        intent.putExtra("HOLDAMOUNT", transferAmount);
        intent.putExtra("SURPLUSDAYS", remainingDays);
        intent.putExtra("CRDID", crdId);
        intent.putExtra("ID", id);
        intent.putExtra("INCUSTNO", inCustNo);
        intent.putExtra("INCUSTNAME", inCustName);
        intent.putExtra("RATE", rate);
        intent.putExtra("AVAILABLENUMBER", availableNumber);
        intent.putExtra("INTEREST", interest);
        intent.putExtra("INTERESTSTARTDAY", dataObj.getString("INTERESTSTARTDAY"));
        intent.putExtra("INTERESTSETTLEMODENAME", dataObj.getString("INTERESTSETTLEMODENAME"));
        intent.putExtra("STATEVALUE", stateValue);
        intent.putExtra("OUTCUSTID", outCustId);
        intent.putExtra("EXPSTATE", expireTimeState);
        intent.putExtra("FROM", "chat");
        // PAGETAG "DETAIL" is added only when messageInfo is the user's own message.
        if (!messageInfo.isFromMsg()) {
            intent.putExtra("PAGETAG", "DETAIL");
        }
        intent.putExtra("DATA", dataObj.toString());
        int listMode = BaseListAdapter.MODE_SELECT;
        intent.putExtra("CRDREGDATE", crdRegDate);
        intent.setClass(this, MyHoldedCreditorDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Closes the red packet dialog if one exists and drops its view, then opens
     * RedPacketDetailActivity with the header url and red id of messageInfo.
     */
    public final void openRedPacketDetail() {
        if (redDialog != null) {
            redDialog.dismiss();
        }
        if (redDialogView != null) {
            redDialogView = null;
        }
        Intent intent = new Intent();
        intent.putExtra("CUSTLOGO", messageInfo.getHeaderUrl());
        intent.putExtra("REDID", messageInfo.getRedId());
        intent.setClass(this, RedPacketDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a fresh dialog on each call, dismissing a visible one first, so the red* view fields
     * always point at the newest dialog. orderState picks the text and which controls show. NORMAL
     * shows the greeting and hides the detail link. ISRUSHED, ISOVER, ISINVALID and the default
     * hide the open button. ISCLOSE only blanks the text.
     */
    public final void showRedPacketDialog(OrderState orderState, String type) {
        if (redDialog != null && redDialog.isShowing()) {
            redDialog.dismiss();
        }
        redDialogView = getLayoutInflater().inflate(R.layout.red_packet_back_dialog, null);
        redDialog = new AlertDialog.Builder(this).create();
        Window window = redDialog.getWindow();
        // -2 is WRAP_CONTENT for both width and height.
        window.setLayout(-2, -2);
        window.setGravity(Gravity.CENTER);
        redDialog.setCanceledOnTouchOutside(false);
        redAvatar = redDialogView.findViewById(R.id.img_header);
        redSenderName = redDialogView.findViewById(R.id.tv_sender_name);
        redGreetingText = redDialogView.findViewById(R.id.tv_greeting);
        redOpenButton = redDialogView.findViewById(R.id.img_opened);
        redDetailLink = redDialogView.findViewById(R.id.tv_red_packet_detail);
        redDialogView.findViewById(R.id.iv_close_red_packet_dialog).setOnClickListener(new ChatClickListener(this, 3));
        redDetailLink.setOnClickListener(new ChatClickListener(this, 4));
        redDialogView.findViewById(R.id.img_opened).setOnClickListener(new ChatClickListener(this, 5));
        String content;
        switch (orderState) {
            case NORMAL:
                content = messageInfo.getRedGreeting();
                redDetailLink.setVisibility(View.GONE);
                break;
            case ISRUSHED:
                content = "同一个红包只能抢一次";
                redOpenButton.setVisibility(View.INVISIBLE);
                break;
            case ISOVER:
                content = "手慢了，红包派完了";
                redOpenButton.setVisibility(View.INVISIBLE);
                // For type "1" the detail link is hidden as well.
                if ("1".equals(type)) {
                    redDetailLink.setVisibility(View.GONE);
                    break;
                }
                break;
            case ISCLOSE:
                content = "";
                break;
            case ISINVALID:
                content = "红包已失效，如已领取，可在“我的红包”中查看";
                redDetailLink.setVisibility(View.GONE);
                redOpenButton.setVisibility(View.INVISIBLE);
                // Unit 0 is pixels, matching getDimension, which returns pixels.
                redGreetingText.setTextSize(0, getResources().getDimension(R.dimen.sp_15));
                break;
            default:
                content = "手慢了，红包派完了";
                redOpenButton.setVisibility(View.INVISIBLE);
                if ("1".equals(type)) {
                    redDetailLink.setVisibility(View.GONE);
                    break;
                }
                break;
        }
        redSenderName.setText(messageInfo.getName());
        redGreetingText.setText(content);
        getImageLoader().displayImage(AppHelper.getImageUrl(messageInfo.getHeaderUrl()), redAvatar, displayOptions, cache);
        // The custom view is set after show() so it replaces the layout that AlertDialog installs
        // when shown.
        redDialog.show();
        Window window2 = redDialog.getWindow();
        window2.setContentView(redDialogView);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window2.getAttributes();
        // The dialog height is 65% of the display height; a 1920-pixel-tall display gives 1248.
        attributes.height = (int) (((double) display.getHeight()) * 0.65d);
        window2.setAttributes(attributes);
    }

    /**
     * Removes this screen from the push queue joined in onStart and releases the three event-bus
     * listeners registered in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        PullReqQuere.removeNotifyQuere(this);
        ((c_2) EventBusHolder.instance.getChannel(AppHelper.imKey)).e(sendMessageListener);
        ((c_2) EventBusHolder.instance.getChannel(AppHelper.updateClusterNameKey)).e(receiveMessageListener);
        ((c_2) EventBusHolder.instance.getChannel(AppHelper.addTransKey)).e(queryMessageListener);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    }

    /**
     * Returning false leaves long presses on the list unhandled.
     */
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        return false;
    }

    /**
     * The back key (code 4) first closes an open title bar popup and consumes the press; otherwise
     * the result of super.onKeyDown is returned unchanged.
     */
    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == 4) {
            TitleBarView titlebar = titleBar;
            if (titlebar.popupWindow != null && titlebar.popupWindow.isShowing()) {
                titleBar.popupWindow.dismiss();
                return true;
            } else if (!super.onKeyDown(keyCode, keyEvent)) {
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Applies a group rename flagged while this screen was in the background. The title changes
     * only for a non-blank name, chatData receives SHOWNAME and GROUPID, and every incoming
     * message is relabelled with the new name before the adapter refreshes.
     */
    @Override // android.app.Activity
    public final void onRestart() {
        super.onRestart();
        if (FenvaVoChatActivity.pendingRename == true) {
            if (FenvaVoChatActivity.newGroupName != null && FenvaVoChatActivity.newGroupName.trim().length() > 0) {
                titleBar.setTitle(FenvaVoChatActivity.newGroupName);
            }
            try {
                chatData.put("SHOWNAME", FenvaVoChatActivity.newGroupName);
                chatData.put("GROUPID", groupId);
                FenvaVoChatActivity.pendingRename = false;
                contactName = FenvaVoChatActivity.newGroupName;
                for (Object item : messages) {
                    ChatMessage message = (ChatMessage) item;
                    if (message.isFromMsg()) {
                        message.setName(contactName);
                    }
                }
                messageAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this screen on each start for push codes 13115 and 13116, the same codes
     * handleResponse matches through StringUtils2.pushAction.
     */
    @Override
    public final void onStart() {
        super.onStart();
        PullReqQuere.addPullNotifyQuere(this, 13115, 13116);
    }
}
