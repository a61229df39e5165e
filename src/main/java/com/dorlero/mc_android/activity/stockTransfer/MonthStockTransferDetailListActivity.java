/*
 * Shows one month's stock transfer entries as a fixed list built entirely from strings handed over
 * in the launching Intent, with no network call of its own. onCreate reads the month index, the
 * out and in amounts, the month name and the bill list JSON. The amounts and name go straight into
 * the header views, and the index picks the header colour. The bill list is wrapped in an
 * ApiResponse and passed to the inherited handleResponse as though it came from the server, with
 * TransferDetailAdapter drawing the rows from dataList.
 */
package com.dorlero.mc_android.activity.stockTransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.mobile.base.adapter.stock.TransferDetailAdapter;
import app.net.ApiResponse;
import app.util2.StringUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 月明细列表
 */
public class MonthStockTransferDetailListActivity extends BaseListActivity {

	/** 选中的月份index ， 从零开始 */
	public String monthValue = null;
	public TitleBarView titleBar = null;

	/**
	 * 创建列表适配器
	 *
	 * @see com.dorlero.mc_android.base.activity.BaseListActivity#createAdapter()
	 */
	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		// Dividers are removed before the adapter is attached, and the adapter is given the
		// inherited dataList.
		listView.setDivider(null);
		return new TransferDetailAdapter(this, dataList);
	}

	/**
	 * 字段赋值
	 * @see com.dorlero.mc_android.base.activity.BaseListActivity#initFieldKeys()
	 */
	@Override
	public void beforeInitView() {
		fieldKeys.add("REGDATE");
		fieldKeys.add("BILLTYPE");
		fieldKeys.add("TRANSFERAMOUNT");
		fieldKeys.add("CRDCODE");
	}

	/**
	 * Body布局文件
	 *
	 * @see com.dorlero.mc_android.base.activity.BaseListActivity#getLayoutId()
	 */
	@Override
	public int getLayoutId() {
		return R.layout.activity_body_monthstock_transfer_detail_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题设置
		titleBar = findViewById(R.id.title_bar);
		titleBar.setTitle("\u53d8\u52a8\u660e\u7ec6");
		titleBar.findViewById(R.id.author_title_content_text).setVisibility(View.GONE);

		// body布局
		monthValue = StringUtils2.toSafeString(getIntent().getStringExtra("MONTHVALUE"));
		String outAmount = StringUtils2.toSafeString(getIntent().getStringExtra("OUTAMOUNT"));
		String inAmount = StringUtils2.toSafeString(getIntent().getStringExtra("INAMOUNT"));
		String monthName = StringUtils2.toSafeString(getIntent().getStringExtra("MONTHNAME"));
		String billList = StringUtils2.toSafeString(getIntent().getStringExtra("BILLLIST"));
		TextView valueMinusView = (TextView) this
				.findViewById(R.id.stocktransfer_month_value_minus);
		TextView valueReduceView = (TextView) findViewById(R.id.stocktransfer_month_value_reduce);
		TextView monthTextView = (TextView) findViewById(R.id.stocktransfer_month_name_tv);
		valueMinusView.setText(outAmount);
		valueReduceView.setText(inAmount);
		monthTextView.setText(monthName);
		LinearLayout monthLayout = (LinearLayout) findViewById(R.id.stocktransfer_month_title_layout);
		int one = getResources().getColor(R.color.soildJ1);
		int two = getResources().getColor(R.color.soildJ2);
		int three = getResources().getColor(R.color.soildJ3);
		// monthValue is the row index picked on the month list, so taking it modulo 3 gives each
		// of the three months its own colour; for example, index 1 selects soildJ2 for both the
		// month text and the header strip.
		int monthIntValue = Integer.valueOf(monthValue);
		// 按月份序号轮换月份标题的颜色
		switch (monthIntValue % 3) {
			case 0:
				monthTextView.setTextColor(one);
				monthLayout.setBackgroundColor(one);
				break;
			case 1:
				monthTextView.setTextColor(two);
				monthLayout.setBackgroundColor(two);
				break;
			case 2:
				monthTextView.setTextColor(three);
				monthLayout.setBackgroundColor(three);
				break;
			default:
				break;
		}
		// The bill list arrives as a JSON array string; if it does not parse, the exception is
		// only logged, handleResponse is never called and the header still shows the amounts.
		try {
			JSONArray jsonArray = new JSONArray(billList);
			ApiResponse response = ApiResponse.fromDataList(jsonArray);
			handleResponse(response);
			// 关闭刷新和加载更多
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
