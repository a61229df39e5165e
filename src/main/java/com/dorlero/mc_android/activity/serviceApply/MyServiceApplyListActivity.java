/*
 * Shows the logged-in customer's service applications page by page, opens a detail screen for a
 * tapped row and offers an add button leading to the submit form. Requests go through
 * ServiceApplyRequester with the customer ID from UserSession. handleResponse passes replies for
 * the list message on to the single-argument handleResponse. The back key is redirected to
 * HomeActivity.
 */
package com.dorlero.mc_android.activity.serviceApply;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.client.app.adapter.ServiceApplyListAdapter;
import app.net.ApiResponse;
import androidx.media.UserSession;
import core.client.app.listener.serviceapply.GoToSubmitListener;
import core.client.app.service.ServiceApplyRequester;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.util.Map;

import org.json.JSONException;

/**
 * 业务申请列表
 */
public class MyServiceApplyListActivity extends BaseListActivity {
	// 业务申请
	public ServiceApplyRequester listService = null;

	// 申请
	public Button addButton = null;

	/** 服务访问回调方法 */
	@Override
	public void handleResponse(Object json, ResultCode dialogMode) {
		try {
			if (json instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) json;

				// No status check happens here: the whole reply is handed on, and any other
				// message name is ignored.
				if ("ServiceApplyBusiness.getMyServiceApplyList".equals(response.message)) {
					handleResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 页面构造方法 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.app_titlebar);
		titleBarView.setTitle("业务申请");
		titleBarView.setBackButton("返回", this);

		addButton = (Button) titleBarView.findViewById(R.id.btn_titlebar_main);
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);

		addButton.setOnClickListener(new GoToSubmitListener(MyServiceApplyListActivity.this));

		listService = new ServiceApplyRequester(this);
		try {
			// The first page request passes true as its last argument, while loadData passes
			// false.
			listService.requestList(UserSession.getInstance().getCustId(), page, 10, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 转到业务申请提交页面 */
	public static void goToSubmit(MyServiceApplyListActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SubmitServiceApplyActivity.class);
		activity.startActivity(intent);
	}

	/** 列表行点击事件 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// position is one ahead of the dataList index, so position 1 reads entry 0.
		Map<String, Object> data = dataList.get(position - 1);

		String applyId = String.valueOf(data.get("ID"));

		// StringUtils2.isEmpty decides whether the tap opens anything. A missing map value has
		// already become the string "null" through String.valueOf before this check.
		if (StringUtils2.isEmpty(applyId)) {
			return;
		}

		// 显示详情
		Intent intent = new Intent();
		intent.setClass(this, MyServiceApplyDetailInfoActivity.class);
		intent.putExtra("applyId", applyId);
		startActivity(intent);
	}

	/** 自建 Adapter 对象 */
	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		listView.setDivider(null);
		return new ServiceApplyListAdapter(MyServiceApplyListActivity.this, dataList);
	}

	/** 明确告诉父类, 在请求结果数据中, 各字段的顺序 */
	@Override
	public void beforeInitView() {
		// ID must stay here because onItemClick reads it to open the detail screen.
		keyList.add("ID");
		keyList.add("AMOUNT");
		keyList.add("SENDDATE");
		keyList.add("DEBTORNAME");
		keyList.add("DESCRIPTION");
	}

	/** 发送查询请求 */
	@Override
	public void loadData() {
		listService = new ServiceApplyRequester(this);

		try {
			listService.requestList(UserSession.getInstance().getCustId(), page, 10, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent();
			myIntent.setClass(this, HomeActivity.class);
			startActivity(myIntent);

			// finish removes this list so that back does not return to it, and the key event still
			// goes on to the superclass afterwards.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on first display and every time the activity becomes visible again, such as
		// after the submit form closes, so the base class's reload runs each of those times.
		reload();
	}

}
