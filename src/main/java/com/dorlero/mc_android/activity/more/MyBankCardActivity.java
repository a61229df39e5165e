/*
 * Shows the customer's bank cards in one list, split into receiving and withholding groups. The
 * bank info is requested on creation, on restart and in loadData. handleResponse gets the replies,
 * tags every row with its group label, flags each group's first row, and then passes the reply on
 * to the base list handling. Tapping a row opens MyBankCardRelieveActivity and hands it that row's
 * map as TRANSDATA.
 */
package com.dorlero.mc_android.activity.more;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.RecordAdapter;
import app.api.CreditRequests;
import app.listeners3.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import image.loader.ImageSampleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 我的银行卡
public class MyBankCardActivity extends BaseListActivity {
	/**
	 * Builds the card list adapter. Every card row shares one set of image options, which are
	 * built here and handed over as the adapter's kind.
	 */
	@Override
	public final ArrayAdapter createAdapter() {

		// Passing null removes the divider that the ListView draws between rows.
		listView.setDivider(null);

		RecordAdapter adapter = new RecordAdapter(this, 0, dataList);
		adapter.currentView = null;
		adapter.source = this;
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		options.showImageOnLoading(R.mipmap.icon_bank_null);
		options.showImageForEmptyUri(R.mipmap.icon_bank_null);
		options.showImageOnFail(R.mipmap.icon_bank_null);
		options.cacheInMemory(false);
		options.cacheOnDisk(false);
		options.displayer(new RoundedBitmapDisplayer(0));// 图片显示的样式
		adapter.kind = options.build();

		return adapter;
	}

	@Override
	public final void beforeInitView() {

		fieldNames.add("ISFIRST");// 每组的第一张卡
		// Row keys the list works with; ISFIRST and ACCOUNTTYPENAME are written into each row by
		// handleResponse before the rows reach the list.
		TextUtil.addAll(fieldNames, "ACCOUNTTYPENAME", "BANKBRANCHNAME", "BANKACCOUNTNO", "BANKACCOUNTNAME");
		TextUtil.addAll(fieldNames, "ISMASTER", "BANKICON", "BANKNAME", "ID");
		fieldNames.add("STATE");
	}

	@Override
	public final void loadData() {
		try {
			// A refresh starts again from page 1 before the bank info is requested.
			page = 1;
			new CreditRequests(this, 16).getBankInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyThemeColor();

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title);
		titleBar.setTitle("我的银行卡");

		titleBar.setRightIcon(R.mipmap.bank_add, new ActionClickListener(6, this));

		try {
			// The list is requested at creation, and onRestart repeats the request, so coming back
			// from another screen such as MyBankCardRelieveActivity shows the current cards.
			new CreditRequests(this, 16).getBankInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one before dataList is indexed, so position 1
		// opens the first card; the cast requires the row map to be Serializable for it to travel
		// as TRANSDATA.
		Map data = (Map) dataList.get(position - 1);

		Intent intent = new Intent();
		intent.setClass(this, MyBankCardRelieveActivity.class);
		intent.putExtra("TRANSDATA", (Serializable) data);

		startActivity(intent);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onRestart() {
		super.onRestart();

		try {
			new CreditRequests(this, 16).getBankInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object response, ResultCode result) {
		try {
			if (response instanceof ApiResponse) {
				// 收款账户
				if ("MyBankCardBusiness.getBankInfoByCustIdNew"
						.equals(((ApiResponse) response).message)) {
					// Each JSON row is edited in place inside the response body, so the tags are
					// still there when the one-argument handleResponse reads it. With three rows,
					// all three get ACCOUNTTYPENAME '收款账户', but only index 0 gets ISFIRST '1'; the
					// others have no ISFIRST key.
					JSONArray array = ((ApiResponse) response).body
							.getJSONObject("result").getJSONArray("dataList");
					for (int i = 0; i < array.length(); ++i) {
						JSONObject json = array.getJSONObject(i);
						json.put("ACCOUNTTYPENAME", "收款账户");
						if (i == 0) {
							json.put("ISFIRST", "1");
						}
					}

					handleResponse((ApiResponse) response);
				}
				// 代扣账户
				if ("MyBankCardBusiness.getBankInfoByCustIdNew_2"
						.equals(((ApiResponse) response).message)) {
					// Withholding rows get the same treatment with the label '代扣账户', so this group
					// has its own first row flagged.
					JSONArray array = ((ApiResponse) response).body
							.getJSONObject("result").getJSONArray("dataList");
					for (int i = 0; i < array.length(); ++i) {
						JSONObject json = array.getJSONObject(i);
						json.put("ACCOUNTTYPENAME", "代扣账户");
						if (i == 0) {
							json.put("ISFIRST", "1");
						}
					}

					handleResponse((ApiResponse) response);
				}

			}
		} catch (Exception e) {
			// A missing result or dataList throws before the reply is passed on; the exception is
			// only printed.
			e.printStackTrace();
		}

	}
}
