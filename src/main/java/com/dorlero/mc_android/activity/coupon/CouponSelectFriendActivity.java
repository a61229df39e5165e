/*
 * Screen for choosing a friend to receive a coupon, with two views switched by the view bar's
 * tabs: friends grouped in an expandable list, and a flat contact list. onCreate wires the
 * listeners, reads the coupon id from CUSTCOUPONID and starts the group and contact queries. Their
 * replies return through handleResponse, which dispatches on the request name in the response's
 * message field. Group replies are assembled by showFriendGroups into index-aligned parent and
 * child lists. Contact replies are filtered into friendList2. The coupon-to-friend reply shows a
 * popup on success.
 */
package com.dorlero.mc_android.activity.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.ListItemClickListener;

import app.adapter.ContactListAdapter;
import app.adapter.FriendGroupAdapter;
import app.net.ApiResponse;
import app.coupon.CouponFriendChildClickListener;
import app.coupon.CouponSelectFriendClickListener;
import app.creditor.listener.ActionClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ChangeViewBar;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**
 *
 * 转赠好友选择
 *
 */
public class CouponSelectFriendActivity extends BaseActivity {

	public ExpandableListView friendExpandableList;

	public ContactListAdapter friendAdapter;

	public FriendGroupAdapter friendGroupAdapter;

	public ListView friendListView;

	public ChangeViewBar viewSwitchBar;

	public CreditRequests groupRequest;

	public CreditRequests friendRequest;

	/**
	 * One child list per GROUPLIST entry, in the same order, plus one trailing list of ungrouped
	 * friends when any exist; rebuilt on each group reply.
	 */
	public ArrayList childFriendLists;

	/**
	 * Contact rows from the queryCustList reply, keeping only rows that have both CUSTID and
	 * CUSTNO.
	 */
	public ArrayList friendList2;

	public String couponId;

	public String friendName;

	public Integer groupIdFilter = -1;

	public Integer childIdFilter = -1;

	public Integer friendIdFilter = -1;

	public CreditRequests customerRequest = null;

	/**
	 * 页面初始化
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class already finds the views in
		// place.
		setContentView(R.layout.activity_friendselect);
		super.onCreate(savedInstanceState);

		friendExpandableList = (ExpandableListView) this.findViewById(R.id.group_list_view);
		friendListView = (ListView) this.findViewById(R.id.listView);
		viewSwitchBar = (ChangeViewBar) this.findViewById(R.id.viewSwitchBar);

		viewSwitchBar.leftView.setOnClickListener(firstTabListener);
		viewSwitchBar.rightView.setOnClickListener(secondTabListener);
		friendExpandableList.setDivider(null);

		// 选择列表中的好友
		friendListView.setOnItemClickListener(new ListItemClickListener(12, this));
		// 选择分组中的好友
		friendExpandableList.setOnChildClickListener(new CouponFriendChildClickListener(this, 0));

		// These requesters must exist before the queries at the end of onCreate use them.
		groupRequest = new CreditRequests(this, 8);
		friendRequest = new CreditRequests(this, 18);
		customerRequest = new CreditRequests(this, 4);

		// 从Intent中获取数据
		couponId = getIntent().getStringExtra("CUSTCOUPONID");

		TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.titleBarView);
		titleBarView.setTitle("选择转赠好友");

		Button finishButton = (Button) titleBarView.findViewById(R.id.right_button);
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setText("完成");
		finishButton.setOnClickListener(new CouponSelectFriendClickListener(this, 0));

		try {
			// A JSONException from the group query ends the try block, so the contact query is
			// then not sent either.
			groupRequest.queryFenvaVoFriends();
			friendRequest.queryCommonCustomers(1, Integer.MAX_VALUE, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将返回信息做处理，分别显示到列表或下拉列表中。
	 *
	 * @param responseObject
	 *            http请求返回内容
	 * @param passLoginValidation
	 *            结果类型
	 */
	@Override
	public final void handleResponse(Object responseObject, ResultCode passLoginValidation) {
		try {
			// Only ApiResponse objects are handled; status 1000 or 1001 counts as success, and any
			// other status shows the body's msg.
			if (responseObject instanceof ApiResponse) {
				ApiResponse appResponse = (ApiResponse) responseObject;
				SafeJsonObject safeJsonObjectResponse = (SafeJsonObject) appResponse.body;
				if (ApiResponse.isStatus1000Or1001(safeJsonObjectResponse)) {

					String requestCode = appResponse.message;
					// A successful reply whose request name matches none of the three branches is
					// ignored.
					if ("CustFirendBusiness.QueryCustFirendFriendList".equals(requestCode)) {
						// 下拉列表请求成功
						this.showFriendGroups(safeJsonObjectResponse.getJSONObject("result"));
					} else if ("CouponBusiness.couponToFriend".equals(requestCode)) {
						//转赠好友操作
						String code = safeJsonObjectResponse.getString("code");

						String msg = safeJsonObjectResponse.getString("msg");


						// Code "0" opens a popup with listener 22; any other code only shows msg.
						if ("0".equals(code)) {
							this.showPopupMessage(msg, new ActionClickListener(22, this));
						}else{
							this.showMessage(msg);
						}

					} else if ("MyCustFavoriteBusiness.queryCustList".equals(requestCode)) {
						friendList2  = StringUtils2.toList(safeJsonObjectResponse.getJSONObject("result").getJSONArray("dataList"));
						// 转赠只能给好友，去掉缺少 CUSTID 或 CUSTNO 的记录
						for (int i = 0; i < friendList2.size(); i++) {
							if( !StringUtils2.isEmpty(StringUtils2.asString(((Map)friendList2.get(i)).get("CUSTID")) ) &&
									!StringUtils2.isEmpty(StringUtils2.asString(((Map)friendList2.get(i)).get("CUSTNO")) ) ){
								((Map)friendList2.get(i)).put("PAGE_TYPE","CouponSelectFriendActivity");
							}else{
								friendList2.remove(i);
								i--;
							}
						}
						// Each contact reply builds a fresh adapter instead of updating the old
						// one.
						friendAdapter = new ContactListAdapter(this, friendList2, 1);
						friendListView.setAdapter(friendAdapter);
						friendAdapter.notifyDataSetChanged();
					}
				} else {
					this.showMessage(safeJsonObjectResponse.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 将解析后的分组及好友设置到下拉列表
	 *
	 * @param responseObject
	 */
	public final void showFriendGroups(JSONObject responseObject) {
		// Missing GROUPLIST or FRIENDLIST is treated as an empty array. If GROUPLIST is empty the
		// outer loop never runs, so even ungrouped friends are not collected and the list ends up
		// with no groups.
		try {
			JSONArray fatherArray = new JSONArray();
			JSONArray newArray = new JSONArray();
			if (!responseObject.isNull("GROUPLIST"))
				fatherArray = responseObject.getJSONArray("GROUPLIST");
			if (!responseObject.isNull("FRIENDLIST"))
				newArray = responseObject.getJSONArray("FRIENDLIST");
			ArrayList friendGroupLists = new ArrayList();
			ArrayList temp1 = new ArrayList();
			ArrayList temp2 = new ArrayList();
			childFriendLists = new ArrayList();

			// Every group pass rescans the whole FRIENDLIST, so the work is groups times friends.
			for (int i = 0; i < fatherArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) fatherArray.get(i);
				String strId = jsonObject.getString("ID");
				friendGroupLists.add(StringUtils2.toMap(jsonObject));
				JSONObject friend;
				ArrayList groupFriends = new ArrayList();
				for (int j = 0; j < newArray.length(); j++) {
					friend = (JSONObject) newArray.get(j);
					// Friends without a FRIENDCUSTID never appear in any group.
					if (friend.isNull("FRIENDCUSTID") || StringUtils2.isEmpty(StringUtils2.asString(friend.get("FRIENDCUSTID")))) {
						continue;
					}
					// SHOWNAME falls back first to FRIENDNAME, then to CUSTNAME. Example: SHOWNAME
					// "", FRIENDNAME "", CUSTNAME "Li" gives SHOWNAME "Li". put changes the object
					// inside newArray, so later group passes already see the filled name.
					if ((friend.isNull("SHOWNAME") || friend.getString("SHOWNAME").length() == 0)
							&& (!friend.isNull("FRIENDNAME") && friend.getString("FRIENDNAME").length() > 0)) {
						friend.put("SHOWNAME", friend.getString("FRIENDNAME"));
					}
					if ((friend.isNull("SHOWNAME") || friend.getString("SHOWNAME").length() == 0)
							&& (!friend.isNull("CUSTNAME") && friend.getString("CUSTNAME").length() > 0)) {
						friend.put("SHOWNAME", friend.getString("CUSTNAME"));
					}
					// A friend without an ID is dropped, since its ID is what temp1 uses to keep
					// ungrouped friends unique.
					if (friend.isNull("ID")) {
						continue;
					}
					int jId = friend.getInt("ID");

					// A friend with no GROUPID is added to temp2 only the first time it is seen;
					// temp1 holds the boxed IDs already taken.
					if (friend.isNull("GROUPID") && !temp1.contains(jId)) {
						temp1.add(jId);
						temp2.add(StringUtils2.toMap(friend));
						continue;
					}
					// optString turns both ids into strings, so a numeric 5 and a string "5"
					// match.
					if (strId.equals(friend.optString("GROUPID"))) {
						groupFriends.add(StringUtils2.toMap(friend));
					}
				}


				childFriendLists.add(groupFriends);
			}
			// Ungrouped friends form a last pseudo-group with id -1 and name 未分组. Its list is
			// appended to childFriendLists at the same time, so the indexes stay aligned.
			if (temp2.size() > 0) {
				Map tempMap = new HashMap();
				tempMap.put("id", -1);
				tempMap.put("name", "未分组");
				friendGroupLists.add(tempMap);
				childFriendLists.add(temp2);
			}
			// FriendGroupAdapter gets parent and child lists in which group i's friends are
			// childFriendLists[i].
			friendGroupAdapter = new FriendGroupAdapter(this, friendGroupLists, childFriendLists);
			friendExpandableList.setAdapter(friendGroupAdapter);
			friendGroupAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 第一个标签页的点击监听
	 */
	public final CouponSelectFriendClickListener firstTabListener = new CouponSelectFriendClickListener(this, 1);

	/**
	 * 第二个标签页的点击监听
	 */
	public final CouponSelectFriendClickListener secondTabListener = new CouponSelectFriendClickListener(this, 2);

}
