/*
 * Activity listing organisations that can be added to the customer's share authorisation, with
 * per-row and select-all selection. loadData requests the organisation list for the session's
 * customer and organisation. handleResponse passes that reply to the single-argument handler,
 * first appending the session's own organisation to the returned dataList when the isfirst extra
 * is true. Tapping a row toggles the string flag isSellect in its map, shows or hides the bottom
 * button bar according to getSelectedItems, and on selection also enqueues an OkHttp request
 * through OrgSelectCallback. submitAuthList sends a list through addDorsaTix; a delete reply
 * resubmits the authList field, and an add reply schedules a TaskRunnable for one second later.
 */
package com.dorlero.mc_android.activity.dorsaTix;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.adapter.MultiActionClickListener;

import app.clicks.ActivityClickListener;

import app.callback2.TaskRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.OrgSelectAdapter;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ApiUrls;
import app.util2.HttpClientHolder;
import app.util2.ResultCode;

import app.dorsatix.SelOrgClickListener;
import app.dorsatix.OrgSelectCallback;

import okhttp3.Request;



/**
 * Class：DorsaTixSelOrgActivity<br/>
 * Description：选择未授权机构
 */
public class DorsaTixSelOrgActivity extends BaseListActivity {

	public static final int DEFAULT_MODE;

	static {
		DEFAULT_MODE = 0;
	}

	public CreditRequests authRequester;
	/**
	 * Read from the isfirst extra and defaults to false. When it is true, the session's own
	 * organisation is appended to the fetched list.
	 */
	public boolean isFirstSetup = false;
	/**
	 * Read from the FROM extra, so it is null when the extra is absent.
	 */
	public String fromPage;
	/**
	 * Read when a delete reply arrives and passed as is to submitAuthList.
	 */
	public JSONArray authList;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		authRequester = new CreditRequests(this, 23);

		((TitleBarView) findViewById(R.id.titleBar)).setTitle("\u6dfb\u52a0");
		fromPage = this.getIntent().getStringExtra("FROM");
		isFirstSetup = this.getIntent().getBooleanExtra("isfirst", false);
		final View headerView = getLayoutInflater().inflate(R.layout.sel_org_list_header, null);
		listView.addHeaderView(headerView);
		final CheckBox selectAllCB = (CheckBox) findViewById(R.id.cb_select_all);
		// The select-all checkbox passes itself and code 3 to its MultiActionClickListener.
		selectAllCB.setOnClickListener(new MultiActionClickListener(this, selectAllCB, 3));
		findViewById(R.id.btn_add_org).setOnClickListener(new ActivityClickListener(13, this));
		findViewById(R.id.btn_cancel).setOnClickListener(new SelOrgClickListener(this, 0));
		findViewById(R.id.btn_confirm).setOnClickListener(new SelOrgClickListener(this, 1));
		loadData();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_sel_org;
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);
		final OrgSelectAdapter adapter = new OrgSelectAdapter(this, 0, dataList, 0);
		adapter.orgs = dataList;
		return adapter;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The code assumes two list positions above the first data row, one of them the header
		// added in onCreate: position 2 maps to dataList index 0.
		final Map selectedOrg = (Map) dataList.get(position - 2);
		int type = OrgSelectAdapter.TYPE_NORMAL;
		// Selection is stored as the strings "true" and "false". A row without the key counts as
		// unselected, because equals on null is false.
		if ("true".equals(selectedOrg.get("isSellect"))) {
			selectedOrg.put("isSellect", "false");
		}
		else {
			// The bar is shown on any selection and hidden again below only when no row remains
			// selected.
			findViewById(R.id.container_bottom_button_lifawyer).setVisibility(View.VISIBLE);
			selectedOrg.put("isSellect", "true");
			// 根据客户端类型选择请求地址
			String name = "";
			// User type "1" picks one string resource and any other type picks the second. The
			// chosen string is used directly as the request URL.
			if ("1".equals(androidx.media.UserSession.getInstance().getUserType()))
				name = getResources().getString(R.string.privacy_credit_name);
			else
				name = getResources().getString(R.string.privacy_credit_name_2);
			final HttpClientHolder holder = HttpClientHolder.getInstance();
			final OrgSelectCallback selectOrgCB = new OrgSelectCallback();
			// The callback keeps a reference to the row map, so the asynchronous reply can act on
			// this row.
			selectOrgCB.selectedOrg = selectedOrg;
			final Request.Builder builder = new Request.Builder();
			builder.url(name);
			builder.header("User-Agent", "ok");
			final Request request = builder.build();
			final OkHttpClient client = holder.client;
			// enqueue returns at once, and the callback runs later on an OkHttp thread. The notify
			// and the bar check below do not wait for it.
			client.newCall(request).enqueue(selectOrgCB);
		}
		adapter.notifyDataSetChanged();
		// After the last selected row is deselected, the list is empty and the bar is hidden.
		if (getSelectedItems().size() == 0)
			findViewById(R.id.container_bottom_button_lifawyer).setVisibility(View.GONE);
	}

	@Override
	public final void beforeInitView() {
		// 读取列表类型，结果未使用
		int type = OrgSelectAdapter.TYPE_NORMAL;
		fieldNames.add("ORGID");
		fieldNames.add("ORGNAME");
	}

	@Override
	public final void loadData() {
		try {
			final JSONObject body = new JSONObject();
			// 取得当前帐户
			final String custId = androidx.media.UserSession.getInstance().getCustId();
			// 取得共享方机构
			final String custOriId = androidx.media.UserSession.getInstance().getOrgId();
			// set param
			body.put("CUSTID", custId);
			// The session organisation id is sent to the server under the key CUSTORGID.
			body.put("ORGID", custOriId);
			final JSONObject params = new JSONObject();
			params.put("CUSTID", body.get("CUSTID"));
			params.put("CUSTORGID", body.get("ORGID"));
			authRequester.sendRequest(params, ApiUrls.getUrl("URL_getShareAuthOrgList"),
					"SecuritySettingBusiness.getShareAuthOrgList", false, false, false, false, false);
		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Description：添加授权
	 */
	public final void submitAuthList(final JSONArray authList) {
		// The body carries CUSTID, ORGID, CREATEUSER (taken from the session's customer name) and
		// the given AUTHLIST array.
		final JSONObject body = new JSONObject();
		try {
			// 取得当前帐户
			final String custId = androidx.media.UserSession.getInstance().getCustId();
			// 取得共享方机构
			final String custOriId = androidx.media.UserSession.getInstance().getOrgId();
			// 取得当前用户
			final String userId = androidx.media.UserSession.getInstance().getCustName();
			// set param
			body.put("CUSTID", custId);
			body.put("ORGID", custOriId);
			body.put("CREATEUSER", userId);
			body.put("AUTHLIST", authList);
			// handleResponse reacts to a successful reply named
			// SecuritySettingBusiness.addDorsaTix.
			authRequester.addDorsaTix(body);
		}
		catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Description：检查网络请求结果并进行相关处理
	 */
	@Override
	public final void handleResponse(final Object response, final ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {
				final ApiResponse requestResult = (ApiResponse) response;
				final JSONObject message = requestResult.body;
				// request success
				if (ApiResponse.isStatus1000Or1001(message)) {
					if ("SecuritySettingBusiness.getShareAuthOrgList".equals(requestResult.message)) {
						if (isFirstSetup) {
							// 显示当前机构
							final JSONArray orgs = ((JSONObject) message.get("result")).getJSONArray("dataList");
							final JSONObject org = new JSONObject();
							org.put("ORGID", androidx.media.UserSession.getInstance().getOrgId());
							org.put("ORGNAME", androidx.media.UserSession.getInstance().getOrgName());
							orgs.put(org);
							handleResponse(requestResult);
						}
						else {
							handleResponse(requestResult);// 更新列表
						}

					}
					// 添加共享授权成功
					if ("SecuritySettingBusiness.addDorsaTix".equals(requestResult.message)) {
						// new Handler() binds to the calling thread's Looper, and TaskRunnable
						// code 6 runs on it 1000 ms later.
						new Handler().postDelayed(new TaskRunnable(6, this), 1000L);
					}
					// 删除授权成功
					if ("SecuritySettingBusiness.delDorsaTix".equals(requestResult.message)) {
						// After a successful delete, the stored authList is submitted through the
						// add path.
						submitAuthList(authList);
					}
				}
				else {
					// This is the same error path as the list screen: a missing msg throws and is
					// only printed.
					final String resMessage = message.getString("msg");
					showMessage(resMessage);
				}
			}
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans dataList on every call and returns, in list order, the row maps whose isSellect is
	 * "true". The result is empty when nothing is selected.
	 */
	public final List getSelectedItems() {
		final List ret = new ArrayList();
		for (final Object item : dataList) {
			final Map s = (Map) item;
			int type = OrgSelectAdapter.TYPE_NORMAL;
			if ("true".equals(s.get("isSellect"))) {
				ret.add(s);
			}
		}
		return ret;
	}
}
