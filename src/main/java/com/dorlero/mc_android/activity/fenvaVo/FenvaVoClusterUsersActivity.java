/*
 * Shows one group's details from the "data" extra: its name, my nickname, the member count in the
 * title, a grid of member logos, and an exit or dismiss button. onCreate parses the extra into two
 * copies, clusterMap and clusterJson, and both are updated together whenever a name changes, so
 * later screens get current values. loadUsers requests the first page of 44 members, and
 * handleResponse refreshes the grid and count from the reply. Edits made in
 * FenvaVoClusterModifyActivity return through onActivityResult. The static restart flag, set by
 * the invite screen, makes onRestart reload the members.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.jeremyliao.livedatabus.liveevent.c_2;

import java.util.HashMap;

import eventbus.EventBusChannel;

import eventbus.EventBusHolder;

import app.fenvavo.click.ClusterUsersConfirmListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.CommonUtils;
import app.util2.StringUtils2;
import app.util2.AppHelper;
import app.util2.ResultCode;

/**
 * 群用户
 */
public class FenvaVoClusterUsersActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Issues the member, exit and dismiss requests; replies are routed by apiResponse.message in
	 * handleResponse.
	 */
	public CreditRequests requester = null;

	public TitleBarView titleBar;
	/**
	 * Holds the last successful member-query body; it is passed on to the invite screen, which
	 * reads result.dataList to leave out current members.
	 */
	public JSONObject clusterData = new JSONObject(); // 接口返回数据结构
	/**
	 * Map and JSON copies of the same group data; onActivityResult and handleUserList write to
	 * both.
	 */
	public HashMap clusterMap = new HashMap();
	public JSONObject clusterJson = null;
	public String clusterId = null;
	public String creatorId = null;

	public LinearLayout friendListContainer;
	public LinearLayout emptyTipLayout;
	public TextView nameView;
	public TextView shownNameView;

	/**
	 * Always 1, so only the first page of members is ever requested.
	 */
	public final int pageNo = 1;

	// 是否刷新
	public static boolean restart = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// The extra is parsed before super.onCreate runs; if parsing fails, clusterMap stays empty
		// and clusterJson stays null.
		this.setContentView(R.layout.activity_friends_cluster_users);
		String dataStr = this.getIntent().getStringExtra("data");
		if (dataStr != null) {
			try {
				JSONObject jo = new JSONObject(dataStr);
				clusterMap = StringUtils2.jsonToMap(jo);

				clusterJson = new JSONObject(getIntent().getStringExtra("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onCreate(savedInstanceState);

		requester = new CreditRequests(this, 8);
		titleBar = (TitleBarView) findViewById(R.id.titlebar_view);
		// String.valueOf gives the text "null" for a missing key.
		clusterId = String.valueOf(clusterMap.get("ID"));
		creatorId = String.valueOf(clusterMap.get("CREATECUSTID")); // 群主

		nameView = (TextView) this.findViewById(R.id.txt_group_name);
		shownNameView = (TextView) this.findViewById(R.id.tv_group_shownName);

		friendListContainer = (LinearLayout) this.findViewById(R.id.friend_list_container);
		emptyTipLayout = (LinearLayout) findViewById(R.id.friend_load_empty_tip_layout);

		String nameStr = String.valueOf(clusterMap.get("NAME"));
		nameView.setText(nameStr);

		String txtShownName = String.valueOf(clusterMap.get("SHOWNAME"));
		// 判断是否为空并获取namestr
		txtShownName = this.getShownName(txtShownName);
		shownNameView.setText(txtShownName);

		findViewById(R.id.operation_id2).setOnClickListener(this);// 退出/解散
		findViewById(R.id.layout_group_name).setOnClickListener(this);// 修改群名称
		findViewById(R.id.layout_group_shownName).setOnClickListener(this);// 修改群组显示名
		findViewById(R.id.layout_ewm).setOnClickListener(this);// 二维码
		findViewById(R.id.tv_group_more).setOnClickListener(this);

		TextView operation = (TextView) findViewById(R.id.operation_id2);// 退出/解散
		// The current customer is the creator when their id equals CREATECUSTID; the button then
		// dismisses the group instead of leaving it.
		if (androidx.media.UserSession.getInstance().getCustId().equals(creatorId)) {
			operation.setText("解散该群");
		} else {
			operation.setText("退出该群");
		}

		// The starting count comes from the extra; handleUserList replaces it with PAGEINFO.total
		// once the member query returns.
		String num = clusterMap.get("CLUSTERFRIENDCOUNT").toString();
		int total = Integer.parseInt(num);
		this.updateFriendCount(total);
		// 查询群成员
		loadUsers();
	}

	/**
	 * 查询群成员
	 */
	public final void loadUsers() {
		try {
			int pageSize = 44;
			// The page size of 44 matches the cap used in updateFriendCount.
			requester.queryClusterUsers(pageNo, pageSize, String.valueOf(clusterMap.get("ID")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object response, ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {
				ApiResponse apiResponse = (ApiResponse) response;
				JSONObject responseBody = apiResponse.body;
				if (ApiResponse.isStatus1000Or1001(responseBody)) {

					if ("CustFirendBusiness.QueryCluserUserList".equals(apiResponse.message)) {

						// A null result leaves the grid empty and keeps the count taken from the
						// extra.
						if (responseBody.isNull("result")) {
							// 没有群成员数据
							return;
						} else {
							clusterData = responseBody;
							this.handleUserList(responseBody);
						}
					}
					// Leaving and dismissing end the same way, through exitToChat.
					if ("CustFirendBusiness.EXITCLUSTER".equals(apiResponse.message)) {
						exitToChat();
						return;
					}
					if ("CustFirendBusiness.dismissCluster".equals(apiResponse.message)) {
						exitToChat();
						return;
					}
				} else {
					this.showMessage(responseBody.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 退出群聊并清除群聊信息
	public final void exitToChat() {
		EventBusChannel channel = EventBusHolder.INSTANCE.get(AppHelper.exitClusterKey);
		((c_2) channel).f(clusterId);
		this.finish();
		SystemApplication application = SystemApplication.getInstance();
		if (application != null) {
			// getInstance may return null, so the chat screen is closed only when an application
			// instance exists.
			application.finishActivity(FenvaVoChatActivity.class);
		}
		HashMap m = new HashMap();
		m.put("MSGFROM", clusterId);
		m.put("MSGSOURCE", "2");// 2群聊
		removeReadMessage(m);
	}

	/**
	 * 处理查询群成员请求返回的结果
	 */
	public final void handleUserList(JSONObject responseData) throws JSONException {
		// Updates the count from PAGEINFO.total, rebuilds the logo grid, and copies the current
		// user's SHOWNAME into the view and both data copies.
		JSONObject rd = responseData.getJSONObject("result");
		// 查询列表
		if (rd != null) {
			JSONArray dataList = rd.getJSONArray("dataList");// 群成员
			int total = rd.getJSONObject("PAGEINFO").getInt("total");// 群成员数量
			clusterMap.put("CLUSTERFRIENDCOUNT", total);
			this.updateFriendCount(total);
			if (dataList != null) {
				// onClick's iv_logo case expects each logo view's tag to be that member's
				// JSONObject.
				CommonUtils.fillLogoGrid(dataList, friendListContainer, this);
				for (int i = 0; i < dataList.length(); i++) {
					JSONObject jsonObject = dataList.getJSONObject(i);
					// CUSTID is compared as text, so numeric and string ids both match the session
					// id.
					if (androidx.media.UserSession.getInstance().getCustId().equals(String.valueOf(jsonObject.get("CUSTID")))) {
						shownNameView.setText(String.valueOf(jsonObject.get("SHOWNAME")));
						clusterMap.put("SHOWNAME", String.valueOf(jsonObject.get("SHOWNAME")));
						// 刷新我在本群的昵称
						clusterJson.put("SHOWNAME", String.valueOf(jsonObject.get("SHOWNAME")));
					}
				}
			}
		}
	}

	// 处理标题内容
	public final void updateFriendCount(int total) {
		// The title count is capped at 44. For 50 members, i = 6, so the title shows 44 and the
		// tip layout becomes visible; for 30 members the title shows 30 and the tip stays hidden.
		int size = 44;
		String tipInfo;
		if (total > size) {
			int i = total - size;// 超过44人后的数量
			total = total - i;
			emptyTipLayout.setVisibility(View.VISIBLE);
		} else {
			emptyTipLayout.setVisibility(View.GONE);
		}
		tipInfo = String.format("群信息(%d)", total);
		titleBar.setTitle(tipInfo);
	}

	/**
	 * 根据是否存在namestr获取昵称
	 */
	private String getShownName(String nameStr) {
		// A missing SHOWNAME key reaches here as the text "null", which is not empty, so the
		// containsKey test is what triggers the fallback to the customer's own name.
		if (nameStr.isEmpty() || !clusterMap.containsKey("SHOWNAME")) {
			nameStr = androidx.media.UserSession.getInstance().getCustName();
		}
		return nameStr;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request 1 is the group-name edit. The new name also goes to the updateClusterNameKey
			// channel and into both data copies.
			if (1 == requestCode) {
				String nameStr = data.getExtras().getString("name");
				nameView.setText(nameStr);

				// 刷新名称
				((c_2) EventBusHolder.INSTANCE.get(AppHelper.updateClusterNameKey)).f(nameStr);

				clusterMap.put("NAME", nameStr);
				try {
					clusterJson.put("NAME", nameStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (2 == requestCode) {

				// Request 2 is the nickname edit; after updating the copies, the members are
				// reloaded.
				String shownName = data.getExtras().getString("name");
				shownNameView.setText(shownName);// 群组显示名
				clusterMap.put("SHOWNAME", shownName);
				// 刷新我在本群的昵称
				try {
					clusterJson.put("SHOWNAME", shownName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				loadUsers();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Views are told apart by id; the logo and add cases respond to views created outside this
		// layout's listener setup.
		switch (v.getId()) {
		case R.id.tv_group_more:
			intent = new Intent(this, MoreMemberActivity.class);
			// mapToJson of clusterMap carries the updated count and names, not the original extra.
			intent.putExtra("data", StringUtils2.mapToJson(clusterMap));
			startActivity(intent);
			break;
		case R.id.layout_ewm:
			intent = new Intent();
			intent.setClass(this, ClusterEWMActivity.class);
			// The QR screen gets the original extra, so later name edits made here are not
			// included.
			intent.putExtra("data", getIntent().getStringExtra("data"));
			startActivity(intent);
			break;
		case R.id.operation_id2:
			String id = clusterId;
			// If CREATECUSTID is missing, the empty string never matches the session id, so the
			// leave dialog is shown.
			String createid = clusterMap.containsKey("CREATECUSTID") ? clusterMap.get("CREATECUSTID").toString() : "";
			if (androidx.media.UserSession.getInstance().getCustId().equals(createid)) {
				// The confirm listener is built with 0 for dismissing and 1 for leaving, together
				// with the group id.
				this.showTwoButtonDialog("确定解散该群吗？", "系统提示", "确定", "取消", new ClusterUsersConfirmListener(this, id, 0), null);
			} else {
				this.showTwoButtonDialog("确定退出该群吗？", "系统提示", "确定", "取消", new ClusterUsersConfirmListener(this, id, 1), null);
			}
			break;
		case R.id.layout_group_shownName:// 群组显示名
			intent = new Intent();
			intent.setClass(this, FenvaVoClusterModifyActivity.class);
			intent.putExtra("data", clusterJson.toString());
			intent.putExtra("TYPE", "2");
			// Request codes 2 and 1 match the branches in onActivityResult.
			startActivityForResult(intent, 2);
			break;
		case R.id.layout_group_name:
			intent = new Intent();

			intent.setClass(this, FenvaVoClusterModifyActivity.class);
			intent.putExtra("data", clusterJson.toString());
			intent.putExtra("TYPE", "1");
			startActivityForResult(intent, 1);
			break;
		case R.id.iv_logo:// 查看群成员资料
			intent = new Intent();
			JSONObject jsonData = null;
			try {
				jsonData = (JSONObject) v.getTag();
				if (jsonData == null) {
					return;
				}
				// Copies member keys to the friend-style names MOBILE and FRIENDCUSTNO; this
				// changes the tag object itself.
				if (jsonData.has("CUSTMOBILE")) {
					jsonData.put("MOBILE", jsonData.get("CUSTMOBILE"));
				}
				if (jsonData.has("CUSTNO")) {
					jsonData.put("FRIENDCUSTNO", jsonData.get("CUSTNO"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra("data", jsonData.toString());
			intent.setClass(this, FenvaVoInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.action_add:
			// 邀请好友进群
			intent = new Intent();
			intent.setClass(this, FenvaVoClusterYqUsersActivity.class);
			intent.putExtra("Key1", clusterId);
			// Passes the last member-query body, so the invite screen can leave out current
			// members.
			intent.putExtra("data", clusterData.toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();

		// 是否需要刷新
		if (restart) {
			loadUsers();
			restart = false;
			FenvaVoClusterActivity.restartAction = 1;
		}
	}
}
