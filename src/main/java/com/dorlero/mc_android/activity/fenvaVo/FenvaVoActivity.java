package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media.UserSession;

import app.adapter.ContactListAdapter;
import app.adapter.FriendGroupAdapter;
import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.fenvavo.click.ChatViewSwitchClickListener;
import app.fenvavo.click.FenvaVoNavClickListener;
import app.coupon.CouponFriendChildClickListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ChangeViewBar;
import com.dorlero.mc_android.view.RefreshableView;
import com.dorlero.mc_android.view.SearchBarBtnView;
import com.dorlero.mc_android.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenvaVoActivity extends BaseActivity {
    public static String cacheKey;
    static {
        cacheKey = UserSession.getInstance().getCustId() + "FenvaVoActivity_DATA";
    }

    public ExpandableListView friendListView = null;

    public ListView groupListView = null;

    public FriendGroupAdapter groupAdapter = null;

    public ContactListAdapter friendListAdapter = null;

    public CreditRequests friendLoader = null;

    public CreditRequests messageLoader = null;

    public final ArrayList<List<Map<String, Object>>> groupedFriends = new ArrayList<>();

    public final ArrayList<Map<String, Object>> groupItems = new ArrayList<>();

    public final ArrayList<Map<String, Object>> flatFriends = new ArrayList<>();

    public SharedPreferences prefs = null;

    public View headerView = null;

    // 主activity由resume到restart状态时处理的逻缉标识位:0:不处理1:刷新好友列表2:刷新消息数
    public static int restartState = 0;

    public final void loadFriendList(JSONObject fenvaVoInfo) {

        try {

            JSONArray groupJsonArray = new JSONArray();
            JSONArray friendJsonArray = new JSONArray();
            if (!fenvaVoInfo.isNull("GROUPLIST")) {
                groupJsonArray = fenvaVoInfo.getJSONArray("GROUPLIST");
            }
            if (!fenvaVoInfo.isNull("FRIENDLIST")) {
                friendJsonArray = fenvaVoInfo.getJSONArray("FRIENDLIST");

            }
            groupItems.clear();
            // 未分组数组
            ArrayList<Map<String, Object>> unGrouped = new ArrayList<>();
            // 未分组ID集合
            ArrayList<Integer> noGroupIdArr = new ArrayList<>();
            groupedFriends.clear();
            for (int groupIds = 0; groupIds < groupJsonArray.length(); groupIds++) {
                JSONObject groupJsonObject = (JSONObject) groupJsonArray.get(groupIds);

                String groupId = groupJsonObject.getString("ID");

                HashMap hashMap = (HashMap) StringUtils2.toMap(groupJsonObject);
                groupItems.add(hashMap);
                ArrayList<Map<String, Object>> isHasFriend = new ArrayList<>();
                for (int friendId = 0; friendId < friendJsonArray.length(); friendId++) {
                    JSONObject friendJsonObject = (JSONObject) friendJsonArray.get(friendId);

                    if (friendJsonObject.isNull("SHOWNAME") || friendJsonObject.getString("SHOWNAME").length() == 0) {
                        if (!friendJsonObject.isNull("FRIENDNAME")
                                && friendJsonObject.getString("FRIENDNAME").length() > 0) {
                            friendJsonObject.put("SHOWNAME", friendJsonObject.getString("FRIENDNAME"));
                        }
                    }
                    if (friendJsonObject.isNull("SHOWNAME") || friendJsonObject.getString("SHOWNAME").length() == 0) {
                        if (!friendJsonObject.isNull("CUSTNAME")
                                && friendJsonObject.getString("CUSTNAME").length() > 0) {
                            friendJsonObject.put("SHOWNAME", friendJsonObject.getString("CUSTNAME"));
                        }
                    }
                    // 未分组的好友列表
                    int friendGroupId = -1;
                    if (!friendJsonObject.isNull("ID")) {
                        friendGroupId = friendJsonObject.getInt("ID");
                    } else {
                        continue;
                    }

                    if (!friendJsonObject.isNull("GROUPID") || noGroupIdArr.contains(friendGroupId)) {

                        if (groupId.equals(friendJsonObject.optString("GROUPID"))) {
                            isHasFriend.add(StringUtils2.toMap(friendJsonObject));
                        }
                    } else {
                        noGroupIdArr.add(friendGroupId);
                        unGrouped.add(StringUtils2.toMap(friendJsonObject));
                    }
                }
                groupedFriends.add(isHasFriend);
            }
            if (unGrouped.size() > 0) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", -1);
                hashMap.put("name", "未分组");
                groupItems.add(hashMap);
                groupedFriends.add(unGrouped);
            }

            groupAdapter.notifyDataSetChanged();
            flatFriends.clear();

            for (List<Map<String, Object>> iterator : groupedFriends) {
                flatFriends.addAll(iterator);
            }

            friendListAdapter.notifyDataSetChanged();

            SearchBarBtnView searchView = findViewById(R.id.searchBar);
            if (searchView.searchDialog != null && searchView.searchDialog.isShowing()) {
                searchView.setSeacherListener(searchView.searchBar.getMSearchEditTextValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cust_friend);
        super.onCreate(savedInstanceState);
        headerView = getLayoutInflater().inflate(R.layout.activity_cust_friend_header, null);

        cacheKey = UserSession.getInstance().getCustId() + "FenvaVoActivity_DATA";

        SearchBarBtnView searchView = headerView.findViewById(R.id.searchBar);
        ContactListAdapter adapter = new ContactListAdapter(this, new ArrayList<>(), 0);

        String[] searchKeys = {"SHOWNAME", "FRIENDNAME"};
        AdapterView.OnItemClickListener onItemClickListener = (adapterView, view, position, id) -> {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> keyValue = (HashMap<String, Object>) searchView.resultList.getItemAtPosition(position);
            onFriendClicked(keyValue);
        };
        searchView.dataList = flatFriends;
        searchView.adapter = adapter;
        searchView.searchKeys = searchKeys;
        searchView.resultList.setAdapter(adapter);
        searchView.resultList.setOnItemClickListener(onItemClickListener);

        String pendingText = AppHelper.pendingText;

        prefs = this.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", MODE_PRIVATE);

        friendLoader = new CreditRequests(this, 8);
        messageLoader = new CreditRequests(this, 0);

        friendListView = findViewById(R.id.clipboard);
        friendListView.setOnChildClickListener(new CouponFriendChildClickListener(this, 1));
        friendListView.addHeaderView(headerView, null, false);

        groupListView = findViewById(R.id.groupListView);
        groupListView.setOnItemClickListener((parent, view, position, id) -> {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> keyValue = (HashMap<String, Object>) groupListView.getItemAtPosition(position);
            onFriendClicked(keyValue);
        });
        groupListView.addHeaderView(headerView, null, false);
        friendListView.setDivider(null);

        headerView.findViewById(R.id.fenvaVo_addFriend).setOnClickListener(new FenvaVoNavClickListener(this, 0));

        headerView.findViewById(R.id.fenvaVo_group).setOnClickListener(new FenvaVoNavClickListener(this, 1));

        headerView.findViewById(R.id.fenvaVo_message).setOnClickListener(new FenvaVoNavClickListener(this, 2));

        ChangeViewBar changeViewBar = headerView.findViewById(R.id.changView);
        ChatViewSwitchClickListener switchClickListener = new ChatViewSwitchClickListener(this, changeViewBar, 0);
        ChatViewSwitchClickListener switchClickListener2 = new ChatViewSwitchClickListener(this, changeViewBar, 1);
        changeViewBar.leftButton.setOnClickListener(switchClickListener);
        changeViewBar.rightButton.setOnClickListener(switchClickListener2);

        ChangeViewBar btnBar = findViewById(R.id.changeBtn);
        btnBar.leftButton.setOnClickListener(switchClickListener);
        btnBar.rightButton.setOnClickListener(switchClickListener2);

        TitleBarView barView = (TitleBarView) this.findViewById(R.id.barView);
        barView.setTitle("我的好友");
        barView.setBackButton(this, "返回");

        try {

            friendLoader.queryFenvaVoFriendsSilently();

        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        friendListAdapter = new ContactListAdapter(this, flatFriends, 0);

        groupAdapter = new FriendGroupAdapter(this, groupItems, groupedFriends);

        friendListView.setAdapter(groupAdapter);
        groupListView.setAdapter(friendListAdapter);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (restartState == 1) {
            try {
                friendLoader.queryFenvaVoFriendsSilently();
            } catch (JSONException e) {
            }
            restartState = 0;
        } else if (restartState == 2) {
            messageLoader.queryMessageNum(1, "1");
            restartState = 0;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, HomeActivity.class);
            startActivity(mIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRefresh(RefreshableView refreshableView) {
        this.refreshableView = refreshableView;
        try {
            friendLoader.queryFenvaVoFriends();
        } catch (JSONException e) {
        }
    }

    public final void onFriendClicked(Map<String, Object> clickedFriend) {

        if (StringUtils2.isNotEmpty(((String) clickedFriend.get("friendCustNo"))) && "0".equals(String.valueOf(clickedFriend.get("ispassed")))) {
            Intent intent = new Intent();
            JSONObject obj = new JSONObject();

            try {
                obj.put("CUSTNAME", clickedFriend.get("friendname"));
                obj.put("CUSTID", clickedFriend.get("friendcustid"));
                obj.put("CUSTNO", clickedFriend.get("friendCustNo"));
                obj.put("CUSTLOGO", clickedFriend.get("custLogo"));
                obj.put("MOBILE", clickedFriend.get("mobile"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            intent.putExtra("data", obj.toString());
            FenvaVoAddNextNextActivity.groupId = "";
            FenvaVoAddNextNextActivity.groupName = "";
            intent.setClass(FenvaVoActivity.this, FenvaVoAddNextNextActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", StringUtils2.toJsonString(clickedFriend));
            intent.setClass(FenvaVoActivity.this, FenvaVoChatActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void handleResponse(Object result, ResultCode actionCode) {
        try {
            if (!(result instanceof ApiResponse)) {
                return;
            }
            ApiResponse resBO = (ApiResponse) result;
            if (ApiResponse.isStatus1000Or1001(resBO.body)) {
                if ("CustFirendBusiness.QueryCustFirendFriendList".equals(resBO.message)) {
                    JSONObject responseJO = resBO.body.getJSONObject("result");
                    prefs.edit().putString(cacheKey, responseJO.toString()).commit();
                    loadFriendList(responseJO);
                    messageLoader.queryMessageNum(1, "1");
                } else if ("CommonBusiness.queryAllSystemMsg".equals(resBO.message)) {
                    JSONObject responseJO = resBO.body.getJSONObject("result");
                    JSONArray msgArr = new JSONArray();
                    if (!responseJO.isNull("CUSTMESSAGE")) {
                        msgArr = responseJO.getJSONArray("CUSTMESSAGE");
                    }
                    if (!responseJO.isNull("CLUSTERMESSAGE")) {
                        JSONArray cluArr = responseJO.getJSONArray("CLUSTERMESSAGE");
                        for (int i = 0; i < cluArr.length(); i++) {
                            msgArr.put(cluArr.getJSONObject(i));
                        }
                    }
                    // 清空所有好友列表为0
                    for (int i = 0; i < groupedFriends.size(); i++) {
                        List<Map<String, Object>> data = groupedFriends.get(i);
                        for (Map<String, Object> map : data) {
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            map.put("MSGCOUNT", "0");
                        }
                        Map<String, Object> map = groupItems.get(i);
                        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                        map.put("MSGCOUNT", "0");
                    }
                    // 处理消息数目
                    for (int i = 0; i < msgArr.length(); i++) {
                        JSONObject msgData = msgArr.getJSONObject(i);
                        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;

                        Object type = msgData.get("MSGSOURCE");
                        String from = msgData.getString("MSGFROM");
                        String msgCount = msgData.getString("MSGCOUNT");
                        if ("1".equals(type)) {
                            if (from == null) {
                                continue;
                            }
                            for (int groupIndex = 0; groupIndex < groupedFriends.size(); groupIndex++) {
                                int msgnum = 0;
                                List<Map<String, Object>> array = groupedFriends.get(groupIndex);
                                for (Map<String, Object> map : array) {
                                    int defaultChatTime = ContactListAdapter.TYPE_DEFAULT;
                                    Object fromid = map.get("FRIENDCUSTID");
                                    if (null == fromid) {
                                        continue;
                                    }
                                    if (from.equals(String.valueOf(fromid))) {
                                        // 把莫个消息数
                                        boolean hideAddButton2 = MultiTypeListAdapter3.hideAddButton;

                                        map.put("MSGCOUNT", msgCount);
                                        DecimalFormat decimalFormat = StringUtils2.decimalFormat;
                                        long count = 0L;
                                        try {
                                            count = Long.parseLong(msgCount);
                                        } catch (Exception e) {
                                        }
                                        msgnum = (int) (msgnum + count);
                                        break;
                                    }
                                }

                                Map<String, Object> cluster = groupItems.get(groupIndex);
                                boolean hideAddButton2 = MultiTypeListAdapter3.hideAddButton;

                                if (!cluster.containsKey("MSGCOUNT")) {
                                    cluster.put("MSGCOUNT", "0");
                                }
                                if (msgnum > 0) {
                                    //更新数据
                                    String oldMsg = (String) cluster.get("MSGCOUNT");
                                    DecimalFormat decimalFormat = StringUtils2.decimalFormat;
                                    long oldMsgCount = 0L;
                                    try {
                                        oldMsgCount = Long.parseLong(oldMsg);
                                    } catch (Exception e) {
                                    }
                                    boolean hideAddButton3 = MultiTypeListAdapter3.hideAddButton;

                                    cluster.put("MSGCOUNT", String.valueOf(msgnum + oldMsgCount));
                                    break;
                                }
                            }
                        } else if ("2".equals(type)) {
                            DecimalFormat decimalFormat = StringUtils2.decimalFormat;
                            try {
                                Long.parseLong(msgCount);
                            } catch (Exception e) {
                            }
                        }
                    }
                    int invitemsgcount = 0;
                    if (responseJO.has("INVITEMSGCOUNT")) {
                        invitemsgcount = responseJO.getInt("INVITEMSGCOUNT");
                    }
                    if (invitemsgcount == 0) {
                        findViewById(R.id.appDetail_infoLayout).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.appDetail_infoLayout).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.order_detail_news)).setText(String.valueOf(invitemsgcount));
                    }
                    friendListAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (refreshableView != null) {
                refreshableView.resetHeader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
