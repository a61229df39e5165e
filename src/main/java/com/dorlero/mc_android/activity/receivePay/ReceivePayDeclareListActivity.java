/*
 * Lists the current customer's credit or debt declarations, one page at a time, and routes a tap
 * on a row to an editable form or to a read-only detail screen. onCreate reads the customer id and
 * the TYPE and FROM extras, sets the title from TYPE, wires the two DeclareListClickListener
 * actions, then calls loadData. Responses reach handleResponse, which forwards only the
 * getDeclareList reply to the inherited one-argument overload. The back key decides whether the
 * main receive/pay screen is reopened before this one finishes.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.net.ApiResponse;

import app.clicks.DeclareListClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import util.ListUtils;

import app.api.CreditRequests;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ResultCode;

public class ReceivePayDeclareListActivity extends BaseListActivity {

	public CreditRequests request = null;

	public String type = null;

	public String bizState = "";

	public String custId = "";

	public String from = null;

	@Override
	public final void handleResponse(Object responseObj, ResultCode resultCode) {
		try {
			if (!(responseObj instanceof ApiResponse)) {
				return;
			}
			ApiResponse response = (ApiResponse) responseObj;
			JSONObject json = response.body;
			if (!ApiResponse.isStatus1000Or1001(json)) {
				showMessage(json.getString("msg"));
				return;
			}
			String msg = response.message;
			if ("ReceivePayBusiness.getDeclareList".equals(msg)) {
				handleResponse(response);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void beforeInitView() {
		// Registers the keys read from each row map, before the view is initialised.
		ListUtils.addAll(fieldNames, "FROMFLAG", "AMOUNT", "CREDITORNAME", "DEBTORNAME");
		ListUtils.addAll(fieldNames, "BIZSTATE", "BIZSTATEVAL", "ID", "CREATETIME");
	}

	@Override
	public final void loadData() {
		// A new CreditRequests is built for every load, including later pages.
		request = new CreditRequests(this, 21);
		// A bizState of "7" is sent as "" instead, and the field keeps that "" for every later
		// page.
		if ("7".equals(bizState)) {
			bizState = "";
		}
		try {
			request.getDeclareList(bizState, page, custId, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		custId = androidx.media.UserSession.getInstance().getCustId();
		type = getIntent().getStringExtra("TYPE");
		from = getIntent().getStringExtra("FROM");
		applyThemeColor();
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.include_top);
		if ("1".equals(type)) {
			titleBar.setTitle(R.string.rp_title_declare_receipt);
		} else {
			titleBar.setTitle(R.string.rp_title_declare_pay);
		}
		titleBar.setRightButton("立即填报",
				new DeclareListClickListener(ReceivePayDeclareListActivity.this, 0));
		View onlineService = findViewById(R.id.ll_online_declare);
		onlineService
				.setOnClickListener(new DeclareListClickListener(
						ReceivePayDeclareListActivity.this, 1));
		loadData();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		int pos = position - 1; // 列表位置减一得到数据索引
		Map map = (Map) dataList.get(pos);
		String recordId = String.valueOf(map.get("ID")); // 列表字段id
		// This local shadows the bizState field. A row whose BIZSTATEVAL is "0" reopens the first
		// declare step with FROM=LIST so it can be edited. Any other value goes to the detail
		// screen, including "null" when the key is missing.
		String bizState = String.valueOf(((Map) dataList.get(pos)).get("BIZSTATEVAL"));
		Intent intent = new Intent();
		intent.putExtra("TYPE", type);
		intent.putExtra("CRDRECORDID", recordId);
		if ("0".equals(bizState)) {
			intent.putExtra("FROM", "LIST");
			intent.putExtra("SOURCE", "ReceivePayDeclareListActivity");
			intent.setClass(ReceivePayDeclareListActivity.this,
					ReceivePayDeclareFirstActivity.class);
		} else {
			intent.setClass(ReceivePayDeclareListActivity.this,
					ReceivePayDeclareDetailActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null); // 不显示分割线

		return new MapListAdapter(this, 0, dataList, 10);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// A null FROM also reopens the main screen. Only a launch from IndexMenuAllActivity skips
		// it. The event is still passed to super after finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!"IndexMenuAllActivity".equals(from)) {
				Intent intent = new Intent();
				intent.setClass(ReceivePayDeclareListActivity.this,
						ReceivePayMainActivity.class);
				startActivity(intent);
			}
			ReceivePayDeclareListActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
