/*
 * Builds a three-group push-scope tree (friend circle, group chats, directed) in an
 * ExpandableListView and fills the second and third groups from a friend and cluster query.
 * groupItems and childItems are index-aligned lists shared with PushScopeAdapter, so they are
 * changed in place and followed by notifyDataSetChanged. Selection is held as an "isSellect"
 * string flag on each map. onGroupToggled edits those flags, and getSelectedItems reads them back.
 * Server replies reach handleResponse, matched by message tag, which also ends a pull-to-refresh.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.RefreshableView;
import com.dorlero.mc_android.view.TitleBarView;

import lib.client.core.activity.cession.ScopeChildClickListener;
import lib.client.core.activity.cession.ScopeGroupClickListener;
import lib.client.core.activity.cession.SelectScopeClickListener;
import lib.client.core.activity.cession.SelectScopeConfirmListener;
import lib.client.core.adapter.PushScopeAdapter;
import app.net.ApiResponse;
import lib.client.core.service.FriendBusiness;
import app.api.RequestSender;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishQualariaSelectScopeActivity extends BaseActivity {
	public ExpandableListView scopeListView = null;
	public static Map<String, Object> scopeParams = new HashMap<String, Object>();// 传入进来的参数
	public PushScopeAdapter scopeAdapter = null;
	public FriendBusiness friendService = null;
	/**
	 * Index i holds the children of groupItems.get(i): 0 stays empty, 1 gets CLUSTERLIST, 2 gets
	 * FRIENDLIST.
	 */
	public List<List<Map<String, Object>>> childItems = new ArrayList<List<java.util.Map<String, Object>>>();
	public List<Map<String, Object>> groupItems = new ArrayList<Map<String, Object>>();
	public RequestSender businessService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pubtransfercrdpushscope);
		super.onCreate(savedInstanceState);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
		titleBarView.setTitle("选择推送范围");


		// The adapter is given these same list objects, so later clear() and addAll() calls show
		// up once notifyDataSetChanged runs.
		scopeAdapter = new PushScopeAdapter(this,
				groupItems, childItems);
		friendService = new FriendBusiness(PublishQualariaSelectScopeActivity.this);
		scopeListView = (ExpandableListView) findViewById(R.id.pubtransferscope_rangelist);

		scopeListView.setOnGroupClickListener(new ScopeGroupClickListener(this));

		scopeListView.setOnChildClickListener(new ScopeChildClickListener(this));

		scopeListView.setDivider(null);
		scopeListView.setAdapter(scopeAdapter);

		findViewById(R.id.pub_transferCrd_SelectScope).setOnClickListener(new SelectScopeClickListener(this));

		findViewById(R.id.pub_crd_push_sure_selectrange_button).setOnClickListener(new SelectScopeConfirmListener(this));

		businessService = new RequestSender(this);


		// The order of adds sets each group's position, which must match the childItems index that
		// loadFriendAndClusterList fills.
		Map<String, Object> groupItem = null;

		groupItem = new HashMap<String, Object>();
		groupItem.put("ID", "3");
		groupItem.put("name", "朋友圈");
		groupItems.add(groupItem);

		groupItem = new HashMap<String, Object>();
		groupItem.put("ID", "4");
		groupItem.put("name", "群");
		groupItems.add(groupItem);

		groupItem = new HashMap<String, Object>();
		groupItem.put("ID", "2");
		groupItem.put("name", "定向");
		groupItems.add(groupItem);

		// Three empty child lists are created up front so childItems.get(1) and get(2) never go
		// out of range, even before the query returns.
		childItems.clear();
		childItems.add(new ArrayList<Map<String, Object>>());
		childItems.add(new ArrayList<Map<String, Object>>());
		childItems.add(new ArrayList<Map<String, Object>>());


		queryFriendList();
	}

	/**
	 * Only child maps are collected. A selected group with no children, such as friend circle,
	 * never shows up here. Only the exact string "true" counts as selected.
	 */
	public List<Map<String, Object>> getSelectedItems() {
		List<Map<String, Object>> selectedList = new ArrayList<Map<String, Object>>();

		for (List<Map<String, Object>> childList : childItems) {
			for (Map<String, Object> childItem : childList) {
				if ("true".equals(childItem.get("isSellect"))) {
					selectedList.add(childItem);
				}
			}
		}

		return selectedList;
	}

	public final void queryFriendList() {
		JSONObject requestJson = new JSONObject();
		friendService.sendRequest(requestJson, UrlConfig.getUrl("URL_queryFriendListAndCluserList"),
				"CustFirendBusiness.queryFriendListAndCluserList", false, false, false, true);
	}

	/**
	 * A missing or JSON-null list stays an empty array, so that group is cleared rather than
	 * keeping stale entries. Any parsing exception leaves the lists as they were and skips the
	 * refresh.
	 */
	public void loadFriendAndClusterList(JSONObject pJSONObject) {
		try {

			JSONArray clusterArray = new JSONArray();
			JSONArray friendArray = new JSONArray();

			if (!pJSONObject.isNull("CLUSTERLIST")) {
				clusterArray = pJSONObject.getJSONArray("CLUSTERLIST");
			}

			if (!pJSONObject.isNull("FRIENDLIST")) {
				friendArray = pJSONObject.getJSONArray("FRIENDLIST");
			}

			childItems.get(1).clear();
			childItems.get(1).addAll(StringUtils2.toMapList(clusterArray));// 加入群

			childItems.get(2).clear();
			childItems.get(2).addAll(StringUtils2.toMapList(friendArray));// 加入好友列表

			scopeAdapter.notifyDataSetChanged();



		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		// Stored so handleResponse can end the refresh animation once the reply arrives.
		this.refreshableView = refreshableView;
		queryFriendList();
	}

	@Override
	public void handleResponse(Object result, ResultCode mode) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse serverResponse = (ApiResponse) result;
				JSONObject errorJson = serverResponse.body;
				if (ApiResponse.isStatus1000Or1001(errorJson)) {
					if ("CustFirendBusiness.queryFriendListAndCluserList".equals(serverResponse.message)) {
						JSONObject bodyJson = (JSONObject) errorJson.getJSONObject("result");
						loadFriendAndClusterList(bodyJson);
					}

					if ("PublishQualariaBusiness.PublishCreditQualariaInfo".equals(serverResponse.message)) {
						showPopupMessage("发布转让信息成功！", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent();
								intent.setClass(PublishQualariaSelectScopeActivity.this, TransferableCrdListActivity.class);
								startActivity(intent);
								finish();
							}
						});
					}

				} else {
					sendHandlerMessage(errorJson.getString("msg"), ResultCode.SHOW_DIALOG);
				}
				// Reached after success and after a failure with a msg. It is skipped if getString
				// throws first.
				if (refreshableView != null) {
					refreshableView.finishRefresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A position of -1 toggles the scope section. When the section goes from GONE to VISIBLE,
	 * every group and child flag is reset to "false". Any other position hides the section. A
	 * group with children returns early, without calling notifyDataSetChanged. An empty group acts
	 * like a radio button: tapping an unselected one clears every group flag and marks it "true",
	 * and tapping it again clears it. For example, tapping friend circle (index 0, always empty)
	 * deselects groups 1 and 2. Its child loop has nothing to mark.
	 */
	public void onGroupToggled(int groupPosition) {
		View section = findViewById(R.id.pub_transferCrd_pushscope_section);

		if (groupPosition == -1) {
			boolean p = false;
			int visibility = section.getVisibility();

			p = (visibility == View.GONE);

			if (p == false) {
				section.setVisibility(View.GONE);
			} else {
				section.setVisibility(View.VISIBLE);
			}

			if (p != false) {
				for (List<Map<String, Object>> childList : childItems) {
					for (Map<String, Object> childItem : childList) {
						childItem.put("isSellect", "false");
					}
				}

				for (Map<String, Object> childItem : groupItems) {
					childItem.put("isSellect", "false");
				}
			}
		} else {
			section.setVisibility(View.GONE);
			Map<String, Object> groupItem = groupItems.get(groupPosition);
			List<Map<String, Object>> childList = childItems.get(groupPosition);

			if (childList.size() > 0) {
				return;
			}

			if (!"true".equals(groupItem.get("isSellect"))) {// 设置为选中 将所有设置为未选中 当前设置为选中，子节点全选
				// 将所有设置为未选中
				for (Map<String, Object> childList1 : groupItems) {
					Map<String, Object> groupItem1 = childList1;
					groupItem1.put("isSellect", "false");
				}
				groupItem.put("isSellect", "true");// 当前设置为选中
				for (Map<String, Object> childItem : childList) {
					childItem.put("isSellect", "true");
				}
			} else {
				groupItem.put("isSellect", "false");
			}

			// 需要通知所有界面刷新
		}
		scopeAdapter.notifyDataSetChanged();
	}

}
