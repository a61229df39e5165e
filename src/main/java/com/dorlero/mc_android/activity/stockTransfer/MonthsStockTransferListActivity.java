/*
 * Lists stock transfer totals for recent months and opens a month's detail page when one is
 * tapped. loadData posts the month count to the server. handleResponse reshapes the reply with
 * wrapResultAsDataList, turning a flat result object whose keys end in 0, 1 or 2 into a
 * three-element dataList array, and hands it to the inherited handleResponse for display.
 * onItemClick forwards the tapped month's index, amounts, name and bill list as Intent strings to
 * MonthStockTransferDetailListActivity. If the session holds no customer id, it opens the login
 * page instead.
 */
package com.dorlero.mc_android.activity.stockTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.mobile.base.adapter.stock.MonthTransferAdapter;
import app.net.ApiResponse;
import androidx.media.UserSession;
import core.mobile.base.request.HttpRequest;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月列表
 */
public class MonthsStockTransferListActivity extends BaseListActivity {

	/**
	 * Replaced with a new HttpRequest on every loadData call.
	 */
	public HttpRequest request = null;
	/** 默认展示3个月 */
	public int monthCount = 3;
	public TitleBarView titleBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题设置
		titleBar = findViewById(R.id.title_bar);
		titleBar.setTitle("\u53d8\u52a8\u660e\u7ec6");
		titleBar.setBackButton("\u8fd4\u56de", this);
		titleBar.findViewById(R.id.author_title_content_text).setVisibility(View.GONE);

		// 请求网络 下载数据
		loadData();
	}

	/**
	 * 网络数据回调
	 */
	@Override
	public void handleResponse(Object object, ResultCode dialogMode) {
		try {
			if (object instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) object;
				// The reply is reshaped before its tag is checked; if result is missing or lacks
				// any suffixed key, JSONObject.get throws, the catch logs it and nothing is shown.
				response = wrapResultAsDataList(response);
				String threadId = response.message;
				// Only replies tagged with this page's request name are displayed; the tag is the
				// same string passed to send in loadData.
				if ("StockTransferBusiness.getMonthsStockTransferList"
						.equals(threadId)) {
					handleResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 字段赋值
	 * @see com.dorlero.mc_android.base.activity.BaseListActivity#initFieldKeys()
	 */
	@Override
	public void beforeInitView() {
		fieldKeys.add("OUTMONEY");
		fieldKeys.add("INMONEY");
		fieldKeys.add("BILLLIST");
		fieldKeys.add("CURRENTMONTHVALUE");
	}

	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		listView.setDivider(null);
		return new MonthTransferAdapter(MonthsStockTransferListActivity.this,
				dataList);
	}

	// 网络数据请求
	@Override
	public void loadData() {
		try {
			request = new HttpRequest(this);
			JSONObject params = new JSONObject();
			// MONTHAMOUNT carries monthCount to the server, while wrapResultAsDataList always
			// reads exactly three months from the reply.
			params.put("MONTHAMOUNT", monthCount);
			request.send(params, UrlConfig.getUrl("URL_getMonthsStockTransferList"),
					"StockTransferBusiness.getMonthsStockTransferList", false, false, false, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取返回的JSon数据值
	 */
	public ApiResponse wrapResultAsDataList(ApiResponse response)
			throws JSONException {
		// Example: a result holding OUTMONEY0, INMONEY0, BILLLIST0 and CURRENTMONTHVALUE0 through
		// the matching keys ending in 2 becomes result = {dataList: [three objects with the
		// unsuffixed keys]}, in index order 0, 1, 2.
		JSONObject jo = response.body;
		JSONObject result = (JSONObject) jo.get("result");
		JSONArray dataList = new JSONArray();
		for (int i = 0; i < 3; i++) {
			JSONObject data = new JSONObject();
			data.put("CURRENTMONTHVALUE", result.get("CURRENTMONTHVALUE" + i));
			data.put("OUTMONEY", result.get("OUTMONEY" + i));
			data.put("INMONEY", result.get("INMONEY" + i));
			data.put("BILLLIST", result.get("BILLLIST" + i));
			dataList.put(data);
		}
		JSONObject newResult = new JSONObject();
		newResult.put("dataList", dataList);
		// The new result replaces the old one inside the same body object, so the caller sees the
		// reshaped data through response.body.
		jo.put("result", newResult);
		response.body = jo;
		return response;
	}

	/**
	 * 月份列表点击事件 转到月份明细列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is shifted down by one, so position 1 maps to dataList index 0.
		final int myPosition = position - 1;
		// An empty customer id in the session sends the user to login instead of opening the
		// details.
		if (StringUtils2.isEmpty(UserSession.getInstance()
				.getCustId())) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			String monthTitleValue = String.valueOf(dataList.get(
					myPosition).get("CURRENTMONTHVALUE"));
			Intent transferDetailIntent = new Intent(this,
					MonthStockTransferDetailListActivity.class);

			// The row index, not the month value, is sent as MONTHVALUE; the detail page takes it
			// modulo 3 to choose its header colour.
			transferDetailIntent.putExtra("MONTHVALUE",StringUtils2.toSafeString(myPosition));
			transferDetailIntent.putExtra("OUTAMOUNT", StringUtils2.toSafeString(dataList.get(myPosition).get("OUTMONEY")));
			transferDetailIntent.putExtra("INAMOUNT", StringUtils2.toSafeString(dataList.get(myPosition).get("INMONEY")));
			transferDetailIntent.putExtra("MONTHNAME", monthTitleValue);
			// The bill list array travels as its JSON text and is parsed back into a JSONArray by
			// the detail page.
			transferDetailIntent.putExtra("BILLLIST", (Serializable) dataList.get(myPosition).get("BILLLIST").toString());
			startActivity(transferDetailIntent);
		}
	}
}
