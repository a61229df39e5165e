/*
 * Lists the current customer's unfinished orders page by page and opens the order detail screen on
 * a tap. onCreate calls loadData, which queries the current page through CreditRequests. The list
 * reply is forwarded to the single-argument handleResponse, and the rows end up in dataList, which
 * the adapter displays. onItemClick copies chosen keys of the tapped row into extras for
 * UnfinishedOrderDetailActivity, renaming SELLMOBILE to SELLCUSTMOBILE and RATE to YEARRATE.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.creditor.listener.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.media.UserSession;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnfinishedOrderListActivity extends BaseListActivity {
	public CreditRequests request = null;
	public static final int DEFAULT_FLAG = 0;

	public TitleBarView titleBar = null;

	@Override
	public ArrayAdapter createAdapter() {

		// The adapter is built over the shared dataList, so rows added to that list are what the
		// screen shows.
		listView.setDivider(null);
		MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this,
				0, dataList, 13);
		adapter.activity = this;

		return adapter;
	}

	@Override
	public void beforeInitView() {
		// These are the row keys this list declares. onItemClick forwards most of them, but it
		// does not forward CRDID or ORGNAME.
		fieldNames.add("ID");
		fieldNames.add("CRDID");
		fieldNames.add("CRDCODE");
		fieldNames.add("CRDNUMBER");

		fieldNames.add("PRICE");
		fieldNames.add("PAYDUEDATE");
		fieldNames.add("SELLCUSTNAME");
		fieldNames.add("ORDERDATE");

		fieldNames.add("ORDERNO");
		fieldNames.add("ORDERSTATUS");
		fieldNames.add("SELLMOBILE");
		fieldNames.add("ORGNAME");


		fieldNames.add("RATE");
		fieldNames.add("INTEREST");
		fieldNames.add("FEE");
		fieldNames.add("FEEPAYER");
		fieldNames.add("STTLTYPE");

	}


	@Override
	public void loadData() {


		try {
			// A new request helper is made on each load, and the base class's page value selects
			// which page is fetched.
			request = new CreditRequests(this, 24);
			String userid = UserSession.getInstance().getCustId();
			request.queryUnfinishedOrderList(page, userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyThemeColor();
		titleBar = (TitleBarView) findViewById(com.dorlero.mc_android.R.id.title);
		titleBar.setTitle("未完成的订单");
		titleBar.setRightButton("受让记录", new ClickDispatcher(18, this));

		// This loads the first page as soon as the screen is created.
		loadData();
	}

	/**
	 * Turns null into an empty string and anything else into its String.valueOf text; for example,
	 * a number 1000 becomes "1000".
	 */
	private static String valueOrEmpty(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		position = position - 1; // 列表首行不是数据项

		// A missing key is passed on as an empty string, so the detail screen shows an empty
		// value.
		String orderId = valueOrEmpty(((Map) dataList.get(position)).get("ID"));
		String crdCode = valueOrEmpty(((Map) dataList.get(position)).get("CRDCODE"));
		String crdNumber = valueOrEmpty(((Map) dataList.get(position)).get("CRDNUMBER"));
		String price = valueOrEmpty(((Map) dataList.get(position)).get("PRICE"));
		String payDueDate = valueOrEmpty(((Map) dataList.get(position)).get("PAYDUEDATE"));

		String orderNo = valueOrEmpty(((Map) dataList.get(position)).get("ORDERNO"));
		String sellCustName = valueOrEmpty(((Map) dataList.get(position)).get("SELLCUSTNAME"));
		// The detail screen reads this value under the SELLCUSTMOBILE key, so it is renamed here.
		String sellCustMobile = valueOrEmpty(((Map) dataList.get(position)).get("SELLMOBILE"));
		String orderDate = valueOrEmpty(((Map) dataList.get(position)).get("ORDERDATE"));
		String orderStatus = valueOrEmpty(((Map) dataList.get(position)).get("ORDERSTATUS"));


		// Forwarded as YEARRATE. The detail screen formats it and also compares the raw text
		// against "0.0000".
		String yearRate = valueOrEmpty(((Map) dataList.get(position)).get("RATE"));
		String interest = valueOrEmpty(((Map) dataList.get(position)).get("INTEREST"));

		Intent intent = new Intent(this, UnfinishedOrderDetailActivity.class);

		intent.putExtra("ID", orderId);
		intent.putExtra("CRDCODE", crdCode);
		intent.putExtra("CRDNUMBER", crdNumber);
		intent.putExtra("PRICE", price);
		intent.putExtra("PAYDUEDATE", payDueDate);

		intent.putExtra("ORDERNO", orderNo);
		intent.putExtra("ORDERDATE", orderDate);
		intent.putExtra("ORDERSTATUS", orderStatus);
		intent.putExtra("SELLCUSTNAME", sellCustName);
		intent.putExtra("SELLCUSTMOBILE", sellCustMobile);

		intent.putExtra("YEARRATE", yearRate);
		intent.putExtra("INTEREST", interest);

		String fee = valueOrEmpty(((Map) dataList.get(position)).get("FEE"));
		String feePayer = valueOrEmpty(((Map) dataList.get(position)).get("FEEPAYER"));
		String feeType = valueOrEmpty(((Map) dataList.get(position)).get("STTLTYPE")); // 1现金，否则债权折抵

		intent.putExtra("FEE", fee);
		intent.putExtra("FEEPAYER", feePayer);
		intent.putExtra("STTLTYPE", feeType);

		startActivity(intent);
	}

	@Override
	public void handleResponse(Object responseObject, ResultCode resultCode) {
		try {
			if (responseObject instanceof ApiResponse) {
				ApiResponse d = (ApiResponse) responseObject;

				JSONObject body = d.body;
				// This uses the same success check as the detail screen; any other status shows
				// the body's "msg".
				if (ApiResponse.isStatus1000Or1001(body)) {
					SafeJsonObject result = ((SafeJsonObject) body).getSafeJsonObject("result");


					if ("TouziXinXiBusiness.queryUnfinishedOrderList".equals(d.message)) {
						// The whole reply is passed to the single-argument overload rather than
						// only the extracted result.
						handleResponse(d);
					}


					if ("TouziXinXiBusiness.cancelOrder".equals(d.message)) {
						showPopupMessage("订单取消成功", new ActionClickListener(
								27, this));
					}
				} else {
					showMessage(body.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
