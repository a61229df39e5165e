/*
 * Activity that shows the customer's share-authorisation list, with a header counting the entries
 * and a bottom add button. onCreate wires the title bar and the button, adds the header and then
 * calls loadData. loadData sends a getCustShareAuthlist request for the session's customer id, and
 * onRestart sends it again. handleResponse routes each reply by the request name it carries. A
 * list reply goes to the single-argument handleResponse before the header count is rewritten from
 * dataList, and a successful delete reply triggers another loadData.
 */
package com.dorlero.mc_android.activity.dorsaTix;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter2;
import app.dorsatix.ListActionClickListener;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ApiUrls;
import app.util2.ResultCode;

import compat.ColorUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 共享授权设置page
public class DorsaTixListActivity extends BaseListActivity {

	// 共享授权相关请求
	public CreditRequests authRequester;

	/**
	 * Inflated in onCreate before loadData runs, so handleResponse can always write the count into
	 * it.
	 */
	public View headerView = null;

	public boolean isEditMode = false;

	public Button addButton = null;

	public TitleBarView titleBar = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化请求对象
		authRequester = new CreditRequests(this, 23);

		// TitleBar表示設定
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("\u5171\u4eab\u6388\u6743\u8bbe\u7f6e");
		titleBar.setRightBtn1("\u7f16\u8f91");
		// The two ListActionClickListener instances differ only in their second argument: 0 for
		// this title button and 1 for the add button.
		titleBar.getRightBtn1().setOnClickListener(new ListActionClickListener(DorsaTixListActivity.this, 0));

		// create headerView
		headerView = getLayoutInflater().inflate(R.layout.item_list_header_auth_count, null);

		// 加入header
		listView.addHeaderView(headerView);
		// 显示底部按钮栏
		((LinearLayout) findViewById(R.id.container_bottom_button_lifawyer)).setVisibility(View.VISIBLE);
		findViewById(R.id.container_bottom_button_lifawyer).setBackgroundColor(ColorUtils.getColor(this, R.color._0C3291));
		addButton = (Button) findViewById(R.id.set_button);
		addButton.setText("\u589e\u52a0");
		addButton.setOnClickListener(new ListActionClickListener(DorsaTixListActivity.this, 1));

		// 初始化資料
		loadData();

	}

	@Override
	public final void beforeInitView() {
		// 读取列表模式，结果未使用
		int mode = MultiTypeListAdapter2.modeOrgList;
		// Registers the ORGID and ORGNAME keys in the inherited fieldNames list.
		fieldNames.add("ORGID");
		fieldNames.add("ORGNAME");
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);
		// host and data are set on the adapter directly, and data is the same dataList instance
		// that the response handler fills.
		final MultiTypeListAdapter2 adapter = new MultiTypeListAdapter2(this, 0, dataList, 0);
		adapter.host = this;
		adapter.data = dataList;
		return adapter;
	}

	// 画面加授权数量
	@Override
	public final void handleResponse(final Object response, final ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {
				final ApiResponse requestResult = (ApiResponse) response;
				final JSONObject message = requestResult.body;
				// if request succeeded
				if (ApiResponse.isStatus1000Or1001(message)) {
					// Replies are told apart by the request name passed to sendRequest, which
					// comes back in the response's message field.
					if ("SecuritySettingBusiness.getCustShareAuthlist".equals(requestResult.message)) {
						// The count is read only after this call fills dataList. With 3 rows, the
						// header shows the prefix, then 3, then the suffix.
						handleResponse(requestResult);
						// show share auth list item count
						((TextView) headerView.findViewById(R.id.user_auth_count))
								.setText("\u5df2\u6388\u6743\u5171\u4eab\u7684\u503a\u6743\u7ba1\u7406\u670d\u52a1\u673a\u6784 "
										+ dataList.size() + " \u4e2a");
					}
					// A delete reply on this screen refetches the whole list instead of removing
					// the row locally.
					if ("SecuritySettingBusiness.delDorsaTix".equals(requestResult.message)) {
						// 删除成功，刷新画面
						loadData();
					}
				}
				else {
					// If msg is absent, getString throws a JSONException, which the catch below
					// only prints, so the user sees no message.
					final String resMessage = message.getString("msg");
					// show error message
					showMessage(resMessage);
				}
			}
		}
		catch (final Exception e) {
			// Every exception, including a failed cast of the header's count view, is printed and
			// otherwise ignored.
			e.printStackTrace();
		}
	}

	/**
	 * Called when the activity is restarted
	 */
	@Override
	public final void onRestart() {
		// Refetches the list so that changes made while this activity was stopped, for example
		// added authorisations, appear on return.
		super.onRestart();
		// 再検索リクエストを行う
		loadData();
	}

	// 请求共享授权列表
	@Override
	public final void loadData() {
		// 请求参数
		JSONObject body = new JSONObject();
		// 取得当前帐户
		String custId = androidx.media.UserSession.getInstance().getCustId();
		try {
			// set param
			body.put("CUSTID", custId);

			JSONObject params = new JSONObject();
			// Only params is sent; body serves only as an intermediate holder for CUSTID.
			params.put("CUSTID", body.get("CUSTID"));
			authRequester.sendRequest(params, ApiUrls.getUrl("URL_getCustShareAuthlist"),
					"SecuritySettingBusiness.getCustShareAuthlist", false, false, false, false, false);

		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
	}

}
