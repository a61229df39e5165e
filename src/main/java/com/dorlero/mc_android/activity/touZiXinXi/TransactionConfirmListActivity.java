/*
 * Lists deals waiting for the seller's confirmation and opens TransactionConfirmDetailActivity for
 * the tapped one. beforeInitView names the record keys that detail screen later reads from the
 * passed map. loadData requests the current page through queryTransactionConfirmList, and
 * handleResponse passes only a successful reply for that message to the inherited handler. The
 * list reloads whenever the activity restarts, for example when coming back from the detail
 * screen.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.api.CreditRequests;
import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

import app.util2.AppHelper;
import app.util2.ResultCode;

public class TransactionConfirmListActivity extends BaseListActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBarView);
		titleBar.setTitle("成交确认");
		applyThemeColor();
		loadData();
	}

	@Override
	public final void handleResponse(final Object result, ResultCode result_code) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) result; 
				JSONObject jRet = response.body;
				if (ApiResponse.isStatus1000Or1001(jRet)) { // 执行成功
					if ("TouziXinXiBusiness.queryTransactionConfirmList".equals(response.message)) {
						// Success replies for any other message name are dropped, and a failure
						// shows the body's "msg" text.
						handleResponse(response);
					}
				} else {
					String errorMessage = jRet.getString("msg");
					showMessage(errorMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);
		return new MapListAdapter(
				this, 0, dataList, 17);
	}

	@Override
	public final void beforeInitView() {
			// The detail screen reads these keys from the passed row, including ORDERNO, which
			// decides whether it fills its fields. Each one it needs must stay in this list.
			TextUtil.addItems(fieldNames,
					"BUYORDERID", "CRDCODE", "CRDORGNAME","CRDNUMBER");
			TextUtil.addItems(fieldNames,
					"PRICE", "ORDERTIME", "PAYDUEDATE", "CRDEXPIREDATE");
			TextUtil.addItems(fieldNames,
					"ORDERNO", "INTEREST",
					"CANNUMBERANDINTEREST","SELLCUSTNO");
			TextUtil.addItems(fieldNames,
						"SELLCUSTNAME","BUYCUSTNO","BUYCUSTNAME","MOBILE");
			TextUtil.addItems(fieldNames,
						"FEE", "CRDFEE", "STTLTYPE", "FEEPAYER");

	}

	@Override
	public final void loadData() {	
		CreditRequests business = new CreditRequests(this, 24);	
		try {
			final int currentPage = this.page;
			String tradePwd = AppHelper.pendingText;
			business.queryTransactionConfirmList(currentPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The data index is one less than the list position.
		Map<String, Object> map=dataList.get(position-1);
		Intent intent = new Intent();
		intent.setClass(TransactionConfirmListActivity.this,
				TransactionConfirmDetailActivity.class);
		// The whole row map is passed as "TRANSDATA". The cast needs the row's map object to be
		// Serializable.
		intent.putExtra("TRANSDATA", (Serializable) map);
		startActivity(intent);
	}
	
	@Override
	public final void onRestart() {
		super.onRestart();
		// Reloads after super.onRestart so that confirmed deals drop out of the list when the user
		// comes back.
		this.reload();
	}
	
}
