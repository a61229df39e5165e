/*
 * Lists past profit records one page at a time, with a header that shows the profit total.
 * loadData posts the page number and a fixed page size of 20 under the message name
 * getHistoryProfitList. handleResponse writes result.SUMPROFIT into the header and then passes the
 * reply to the base class. Tapping a row opens MyHistoryProfitDetailActivity with five of the
 * row's fields as string extras.
 */
package com.dorlero.mc_android.activity.myCreditor;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：历史收益列表画面
 */
public class MyHistoryProfitListActivity extends BaseListActivity {
	// 列表顶部信息的View
	public View headerView = null;

	/**
	 * 创建adapter（需要子类实现）
	 * 
	 * @return
	 */
	@Override
	public final ArrayAdapter createAdapter() {
		MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(
				this, 0,
				dataList, 9);
		adapter.activity = MyHistoryProfitListActivity.this;

		return adapter;
	}

	/**
	 * 初始化前的准备工作
	 */
	@Override
	public final void beforeInitView() {
		// 显示字段
		ArrayList<String> fieldNames = this.fieldNames;
		// Eight keys in two groups are appended, in this order, to the inherited fieldNames list.
		TextUtil.addFields(fieldNames, "ORGNAME", "CRDCODE", "PROFIT", "SUMPROFIT");
		TextUtil.addFields(fieldNames, "TOTALBUYBALANCE", "TOTALSELLBALANCE", "BUYBACKAMOUNT", "BUYBACKBALANCE");
	}

	/**
	 * 加载数据函数
	 */
	@Override
	public final void loadData() {
		try {
			RequestSender request = new CreditRequests(MyHistoryProfitListActivity.this, 17);
			int page = this.page;
			JSONObject body = new JSONObject();
			// Both values are sent as strings; for example page 3 sends
			// {"CURRENTPAGE":"3","SHOWCOUNT":"20"}.
			body.put("CURRENTPAGE", String.valueOf(page));
			body.put("SHOWCOUNT", String.valueOf(20));
			// handleResponse compares against this message name to recognise the reply.
			request.send(body, ApiUrls.getUrl("URL_getHistoryProfitList"), "MyCreditorBusiness.getHistoryProfitList",
					false, false, false, false, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarView titlebar = findViewById(R.id.titlebar);
		titlebar.setTitle("历史收益");

		// headerView must be set before the first reply arrives, because handleResponse looks up
		// the sumProfit view inside it.
		headerView = getLayoutInflater().inflate(
				R.layout.activity_my_historyprofit_list_header, null);
		setTopView(headerView);

		applyThemeColor();

		// 开始加载数据
		loadData();
	}

	/**
	 * 接收获取画面数据的回调函数
	 */
	@Override
	public final void handleResponse(final Object tag, final ResultCode rc) {
		try {
			if (!(tag instanceof ApiResponse)) return;
			ApiResponse response = (ApiResponse) tag;
			JSONObject json = response.body;
			// Only the message name is tested here. If result or SUMPROFIT is absent, the lookup
			// throws and the catch prints the error. handleResponse(response) below is then
			// skipped, so the list is not updated from that reply.
			if ("MyCreditorBusiness.getHistoryProfitList".equals(response.message)) {

				JSONObject resultJO = json.getJSONObject("result");

				// 收益合计
				String sumProfit = resultJO.getString("SUMPROFIT");

				TextView totalprofit = (TextView) headerView
						.findViewById(R.id.sumProfit);
				totalprofit.setText(StringUtils2.formatMoney(sumProfit));

				handleResponse(response);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// The tapped position is shifted down by one before indexing dataList, so position 1 opens
		// entry 0.
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) dataList.get(i - 1);

		// 开始进入到详情画面
		Intent intent = new Intent();
		intent.setClass(MyHistoryProfitListActivity.this,
				MyHistoryProfitDetailActivity.class);

		// 传递参数给详情画面
		intent.putExtra("CRDCODE",
				String.valueOf(map.get("CRDCODE")));
		intent.putExtra("PROFIT",
				String.valueOf(map.get("PROFIT")));

		intent.putExtra("TOTALBUYBALANCE",
				String.valueOf(map.get("TOTALBUYBALANCE")));
		intent.putExtra("TOTALSELLBALANCE",
				String.valueOf(map.get("TOTALSELLBALANCE")));
		intent.putExtra("BUYBACKBALANCE",
				String.valueOf(map.get("BUYBACKBALANCE")));
		// 打开历史收益详情画面
		startActivity(intent);


	}
}
