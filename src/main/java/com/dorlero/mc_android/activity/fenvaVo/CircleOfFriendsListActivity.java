/*
 * Shows the friends-circle list and opens a friend's creditor list from it. onCreate creates the
 * CustFriendRequest presenter, sets the title bar and an image-pausing scroll listener, then calls
 * loadData to ask the server for the list. handleResponse checks the status, copies the friend
 * fields into the keys the list expects, and hands the reply to the inherited one-argument
 * handleResponse. The static shouldReload flag decides whether returning to this screen reloads
 * the list.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import shared.mc.core.adapter.CircleOfFriendsAdapter;
import app.net.ApiResponse;
import shared.mc.core.request.CustFriendRequest;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 朋友圈列表画面
 * @class CircleOfFriendsListActivity
 */
public class CircleOfFriendsListActivity extends BaseListActivity {
	/**
	 * Created in onCreate before loadData runs, so loadData must not be called before onCreate.
	 */
	public CustFriendRequest presenter = null;

	// 标题
	public String title = "";

	// 重新进入时是否刷新
	public static boolean shouldReload = true;

	/**
	 * 服务响应
	 */
	@Override
	public void handleResponse(Object aResponse, ResultCode mode) {
		try {
			if (aResponse instanceof ApiResponse) {
				// 获得Http响应信息
				ApiResponse response = (ApiResponse) aResponse;
				JSONObject jsonObject = response.body;

				// Any status other than 1000 or 1001 shows the server's msg text in a dialog, and
				// the list is left unchanged.
				if (!ApiResponse.isStatus1000Or1001(jsonObject)) {
					sendHandlerMessage(jsonObject.getString("msg"),
							ResultCode.SHOW_DIALOG);
					return;
				}
				if ("CustFirendBusiness.queryCircleOFList".equals(response.message)) {
					// A reply with a null result is dropped, so the rows already shown stay as
					// they are.
					if (jsonObject.isNull("result")) {
						return;
					}
					
					// Rewrites rows inside response.body in place, so it must run before
					// fillData(response) to give each row the CUSTNO and CUSTMOBILE keys listed in
					// initFields.
					normalizeFriendFields(jsonObject);
					handleResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 标准化朋友接口字段
	 * @param jsonObject jsonObject
	 */
	public void normalizeFriendFields(JSONObject jsonObject) {
		try {
			// A result without dataList throws here and is caught below, so later rows are not
			// renamed. Rows already handled keep their new keys.
			JSONArray dataListJsonArray = jsonObject.getJSONObject("result").getJSONArray("dataList");
			for(int i = 0; i < dataListJsonArray.length(); i ++) {
				JSONObject dataJsonObject = dataListJsonArray.getJSONObject(i);
				// Copies the value and keeps the original key. A row {FRIENDCUSTNO: 7, MOBILE:
				// "138…"} gains CUSTNO 7 and CUSTMOBILE "138…".
				if(dataJsonObject.has("FRIENDCUSTNO")) {
					dataJsonObject.put("CUSTNO", dataJsonObject.get("FRIENDCUSTNO"));
				}
				if(dataJsonObject.has("MOBILE")) {
					dataJsonObject.put("CUSTMOBILE", dataJsonObject.get("MOBILE"));
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 载入处理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化本页面
		presenter = new CustFriendRequest(this);

		// 设置标题
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		titleBarView.setTitle("朋友圈");
		titleBarView.setBackButton("返回", this);

		// 设置滚动监听
		listView.setOnScrollListener(new PauseOnScrollListener(getImageLoader(), true,
				false));

		// 初始化加载数据
		loadData();
	}

	/**
	 * 点击条目信息
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Positions are one ahead of dataList, so position 3 reads entry 2. An index past the end
		// returns without acting. Position 0 gives index -1, whose get throws inside the try, so
		// nothing opens.
		int index = position - 1;
		if (index >= dataList.size()) {
			return;
		}

		try {
			Intent intent = new Intent();
			//卖出笔数
			String sellNumber = String
					.valueOf(dataList.get(index).get("SELLORDERNUM"));
			//如果卖出笔数大于0
			if (sellNumber.length() > 0 && !"0".equals(sellNumber)) {
				//将标题和需要查朋友圈的flag传递过去
				dataList.get(index).put("TITLE", title);
				// The TITLE and flag are written into the row itself, so they stay in dataList
				// after the next screen opens.
				dataList.get(index).put("ISQUERYCIRCLECRDINFO", "true");
				// The whole row, with the added keys, goes to FenvaVoCreditorListActivity as one
				// JSON string under "data".
				intent.putExtra("data",
						StringUtils2.mapToJson(dataList.get(index)));
				intent.setClass(this, FenvaVoCreditorListActivity.class);
				startActivity(intent);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行返回时的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens HomeActivity and closes this screen before the key is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 重新进入时按需刷新列表
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		// shouldReload is static and public, so it is shared by every instance. It starts true, so
		// the first restart reloads. It is cleared afterwards and stays false until something sets
		// it again.
		if (shouldReload) {
			reload();
			shouldReload = false;
			// Also tells FenvaVoClusterActivity, through its static restartAction, that it should
			// act on its own restart.
			FenvaVoClusterActivity.restartAction = 1;
		}
	}

	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		return new CircleOfFriendsAdapter(this,
				dataList);
	}

	/**
	 * 设置属性
	 */
	@Override
	public void beforeInitView() {
		
		// CUSTNO and CUSTMOBILE only reach these rows because normalizeFriendFields copies them
		// from FRIENDCUSTNO and MOBILE.
		fieldNames.add("ID");
		fieldNames.add("CUSTLOGO");
		fieldNames.add("CUSTNAME");
		fieldNames.add("SHOWNAME");
		fieldNames.add("CUSTNO");
		fieldNames.add("CUSTMOBILE");
		fieldNames.add("SELLORDERNUM");
		fieldNames.add("FRIENDCUSTID");
	}

	/**
	 * 查询处理
	 */
	@Override
	public void loadData() {
		// 查询服务器端数据
		try {
			// A failure is only printed, so the current list stays on screen.
			presenter.queryCircleOfFriends();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
