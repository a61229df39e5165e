/*
 * Lists friends who can be invited into a group. The group's current members arrive twice: from
 * the "data" extra into friendList in onCreate, and from queryClusterUsersNoCustId into
 * friendList3. loadInvitableFriends rebuilds candidateList, the adapter's backing list, from the
 * friend list cached in shared preferences, removing anyone found in either member list.
 * getSelectedUsers collects the rows marked as selected. After an addCluster success, the group
 * list is queried and cached, the members screen's restart flag is set, and the screen returns
 * COUNT.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PauseImageLoadScrollListener;
import androidx.appcompat.widget.ListItemClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.ContactListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.StringUtils2;
import app.util2.ResultCode;

/**
 * 邀请好友加入群
 */
public class FenvaVoClusterYqUsersActivity extends BaseActivity {

	public CreditRequests requester = null;

	/**
	 * friendList3 comes from the query reply and friendList from the extra; both are used to leave
	 * out existing members.
	 */
	public ArrayList friendList3 = null;// 接口返回的群成员
	public ArrayList friendList = new ArrayList();// 群好友

	public String clusterId = null;
	public int memberCount = 0;

	public ContactListAdapter friendAdapter = null;
	public TitleBarView titleBar = null;

	/**
	 * Final, so the adapter always keeps the same list; it is cleared and refilled in place.
	 */
	public final ArrayList candidateList = new ArrayList();

	public ListView friendListView = null;
	public RelativeLayout emptyView = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		String dataStr = intent.getStringExtra("data");
		clusterId = intent.getStringExtra("Key1");
		if (dataStr != null) {
			JSONObject data = null;
			try {
				data = new JSONObject(dataStr);
				JSONObject rd = data.getJSONObject("result");
				// On a parse failure friendList stays the empty list, so only friendList3 filters
				// candidates.
				friendList = StringUtils2.jsonArrayToList(rd.getJSONArray("dataList"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.setContentView(R.layout.activity_friends_cluster_user);
		super.onCreate(savedInstanceState);

		requester = new CreditRequests(this, 8);

		titleBar = (TitleBarView) findViewById(R.id.titlebar_view);
		titleBar.setTitle("邀请好友");
		titleBar.setRightButton("确定", new ClickDispatcher(26, this));
		// The confirm button starts hidden.
		titleBar.getRightBtn1().setVisibility(View.GONE);// 控制右侧确定按钮显示隐藏

		if (friendListView == null) {
			friendListView = (ListView) findViewById(R.id.friend_list_view);
		}
		if (emptyView == null) {
			emptyView = (RelativeLayout) findViewById(R.id.include_empty_view);
		}

		friendAdapter = new ContactListAdapter(this, candidateList, 0);
		friendListView.setAdapter(friendAdapter);
		friendListView.setOnScrollListener(new PauseImageLoadScrollListener(2, getImageLoader()));
		friendListView.setOnItemClickListener(new ListItemClickListener(15, this));
		try {
			requester.queryClusterUsersNoCustId(clusterId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResponse(Object response, ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {

				ApiResponse apiResponse = (ApiResponse) response;
				JSONObject responseBody = apiResponse.body;

				if (ApiResponse.isStatus1000Or1001(responseBody)) {

					// 群功能
					if ("CustFirendBusiness.addCluster".equals(apiResponse.message)) {

						try {
							requester.queryClusterList();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if ("CustFirendBusiness.QueryCluserList".equals(apiResponse.message)) {
						JSONObject result = responseBody.getJSONObject("result");
						String customerId = androidx.media.UserSession.getInstance().getCustId();

						String clusterKey = customerId + "Cluster_DATA";
						settingsPrefs.edit().putString(clusterKey, result.toString()).commit();

						// 刷新列表
						FenvaVoClusterUsersActivity.restart = true;

						Intent intent = new Intent();
						intent.putExtra("COUNT", memberCount);
						setResult(RESULT_OK, intent);
						finish();

						return;
					}
					if ("CustFirendBusiness.queryCluserUserListNoCustId".equals(apiResponse.message)) {
						if (!responseBody.isNull("result")) {
							this.loadInvitableFriends(responseBody);
						}
					}
				} else {
					// 其它情况错误直接弹出错误提示
					this.showMessage(responseBody.getString("msg"));// 弹出错误提示
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理群成员列表响应结果
	 */
	public final void loadInvitableFriends(JSONObject responseBody) {
		// An alias of candidateList, so the clear and add calls below change the adapter's data
		// directly.
		ArrayList friendList2 = candidateList;
		try {
			// If this fails, friendList3 keeps its earlier value, null at first; the loop below
			// then throws, and the catch still refreshes the view.
			friendList3 = StringUtils2
					.jsonArrayToList(responseBody.getJSONObject("result").getJSONArray("dataList"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			friendList2.clear();
			SharedPreferences sp = this.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS",
					MODE_PRIVATE);
			// If nothing is cached, parsing fails and the catch below runs with the list already
			// cleared.
			String friendsData = sp.getString(HomeActivity.fenvaVoDataKey3, null);
			JSONObject friends = new JSONObject(friendsData);
			JSONArray friendlist = new JSONArray();
			if (!friends.isNull("FRIENDLIST")) {
				friendlist = friends.getJSONArray("FRIENDLIST");
			}
			for (int i = 0; i < friendlist.length(); i++) {
				JSONObject jsonFriend = (JSONObject) friendlist.get(i);
				// Friends without FRIENDCUSTID or FRIENDCUSTNO are never offered.
				if (jsonFriend.isNull("FRIENDCUSTID") || jsonFriend.isNull("FRIENDCUSTNO")) {
					continue;
				}
				boolean isExist = false;
				Map cluster;
				// First exclusion: a friend whose FRIENDCUSTID equals some member's CUSTID from
				// the extra is skipped.
				for (int j = 0, total = friendList.size(); j < total; j++) {
					cluster = (Map) friendList.get(j);
					if (jsonFriend.getString("FRIENDCUSTID").equals(String.valueOf(cluster.get("CUSTID")))) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					Map map = StringUtils2.jsonToMap(jsonFriend);
					friendList2.add(map);
				}
			}
			// Second exclusion removes at most one candidate per member. With members [A, B] and
			// candidates [A, C], A is removed and C remains.
			for (int i = 0; i < friendList3.size(); i++) {
				for (int j = 0; j < friendList2.size(); j++) {
					Map member = (Map) friendList3.get(i);
					Map friend = (Map) friendList2.get(j);
					if (member.get("CUSTID").equals(friend.get("FRIENDCUSTID"))) {
						friendList2.remove(j);
						break;
					}
				}
			}
			friendAdapter.notifyDataSetChanged();

			// An empty adapter swaps the list for the empty view.
			boolean hasNoData = friendListView.getCount() <= 0;
			toggleEmptyView(hasNoData);
		} catch (Exception e) {
			e.printStackTrace();
			// Even after a failure, whatever candidates were built are still shown.
			friendAdapter.notifyDataSetChanged();
			toggleEmptyView(friendListView.getCount() <= 0);
		}
	}

	public final List getSelectedUsers() {
		ArrayList selectedUserList = new ArrayList();
		ArrayList candidates = candidateList;
		for (Object candidate : candidates) {
			Map candidateMap = (Map) candidate;
			// Only the string "true" counts as selected; a Boolean true would not match.
			if ("true".equals(candidateMap.get("isSellect"))) {
				selectedUserList.add(candidateMap);
			}
		}
		return selectedUserList;
	}

	// 缺省页控制
	public final void toggleEmptyView(boolean hasNoData) {
		Log.d("ClusterYqUsers", "是否有数据:" + hasNoData);
		if (hasNoData) {
			friendListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			friendListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
}
