/*
 * Shows one paged list screen that switches between a financing list (tabType "01") and an
 * investment list (tabType "02") through a two-button bar. Each button sets tabType, rebuilds the
 * adapter through initView and then calls loadData, and both of those pick their branch from
 * tabType. Server replies come back through handleResponse(Object, ResultCode), which passes the
 * two list-query replies to the base handleResponse(ApiResponse). Tapping a row opens a detail
 * screen whose class and extras also follow tabType, so tabType must stay in step with what
 * dataList currently holds.
 */
package com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceHistory.CreditorFinanceHistoryDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.HistoryOrderDetailActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.ChangeViewBarUnfinishedOrder;
import com.dorlero.mc_android.view.TitleBarView;

import common.client.core.adapter.RecordKeys;
import common.client.core.adapter.RecordListAdapter;
import common.client.core.business.ListLoader;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state (page), the shared dataList, listView and fieldNames come from BaseListActivity and
 * are used here without being declared.
 */
public class QualariaHistoryRecordList extends BaseListActivity {
	
	/** 记录列表加载器。 */
	public ListLoader pageLoader = null;
	/** 融资记录与投资记录切换按钮条。 */
	public ChangeViewBarUnfinishedOrder tabBar = null;
	/** 融资列表标识。融资列表：01；投资列表：02。 */
	public String tabType = "01";
	
	/**
	 * Only ApiResponse replies are handled and anything else is ignored. Both list-query messages
	 * go to the same one-argument handleResponse, so financing and investment replies are
	 * processed alike. Any exception during handling is printed and shown as a short load-failure
	 * toast instead of crashing the screen.
	 */
	@Override
	public void handleResponse(Object src, ResultCode showDialog) {
		try {
			// ApiResponse
			if (src instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) src;
				JSONObject json = response.body;

				//流转记录-融资记录列表查询
				if ("CreditQualariaBusiness.queryRongziList"
						.equals(response.message)) {
					// 处理流转记录
					this.handleResponse(response);
				}
				//流转记录-投资记录列表查询
				if ("CreditQualariaBusiness.queryTouziList"
						.equals(response.message)) {
					// 处理流转记录
					this.handleResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TitleBarView titleBar = (TitleBarView) this
				.findViewById(R.id.titleBar);
		titleBar.setTitle("流转记录");
		// 初始化Adapter
		initView();
		titleBar.setLeftButton("返回", this);

		// The tab bar is built after the first initView, so the first adapter is created with the
		// default tabType "01".
		tabBar = new ChangeViewBarUnfinishedOrder(this);
		tabBar.leftButton.setText("融资记录");
		tabBar.rightButton.setText("投资记录");	
		
		this.setTopView(tabBar);
		// Selecting the left button at start matches the default tabType "01", so the highlighted
		// tab and the first loaded list agree.
		tabBar.setLeftSelect(true);
		// 融资记录按钮设置监听器
		tabBar.setLeftBtnOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 默认选择左边Button
				tabBar.setLeftSelect(true);
				// tabType must be set before initView and loadData, because createAdapter and
				// loadData both read it to pick the list type.
				tabType = "01";
				// 初始化Adapter
				initView();
				// 加载数据
				loadData();
			}
		});

		// Mirrors the left listener with "02", and it sets tabType before initView and loadData
		// for the same reason.
		tabBar.setRightBtnOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 默认选择右Button
				tabBar.setLeftSelect(false);
				tabType = "02";
				// 初始化Adapter
				initView();
				// 加载数据
				loadData();
			}
		});
		
		// 加载数据
		loadData();
	}

	/**
	 * Rows start at position 1 because position 0 is the header. For example, position 3 reads
	 * dataList index 2. Position 0, or a tabType other than "01" or "02", does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 说明：ListView增加了Header，position值需要减一，才是正确值
		// 融资列表
		if ("01".equals(tabType) && position > 0) {
			// The whole row map is handed over under TRANSDATA, and
			// CreditorFinanceHistoryDetailActivity reads it back from that key. The cast requires
			// the map object to be Serializable.
			Map<String, Object> map = (Map<String, Object>) dataList.get(position - 1);
			// 跳转到详情画面
			Intent intent = new Intent();
			intent.setClass(this, CreditorFinanceHistoryDetailActivity.class);
			// 传递数据
			intent.putExtra("TRANSDATA", (Serializable) map);
			// 启动
			startActivity(intent);
		} else if ("02".equals(tabType) && position > 0) {
			// The investment detail gets single string extras instead of the row map.
			// String.valueOf turns a missing key's null into the text "null".
			Intent intent = new Intent(this, HistoryOrderDetailActivity.class);
			String id_key = String.valueOf(dataList.get(position - 1).get(RecordKeys.ID));
			String crdCode = String.valueOf(dataList.get(position - 1).get(RecordKeys.CRDCODE));
			String crdNumber = String.valueOf(dataList.get(position - 1).get(RecordKeys.CRDNUMBER));
			String price = String.valueOf(dataList.get(position - 1).get(RecordKeys.PRICE));
			String orderDate = String.valueOf(dataList.get(position - 1).get(RecordKeys.ORDERDATE));
			String orderStatus = String.valueOf(dataList.get(position - 1).get(RecordKeys.ORDERSTATUS));
			String sellCustMobile=String.valueOf(dataList.get(position - 1).get(RecordKeys.SELLMOBILE));
			String orderNo=String.valueOf(dataList.get(position - 1).get(RecordKeys.ORDERNO));
			String sellCustName =String.valueOf(dataList.get(position - 1).get(RecordKeys.SELLCUSTNAME));
			String payDueDate =String.valueOf(dataList.get(position - 1).get(RecordKeys.PAYDUEDATE));
			intent.putExtra(RecordKeys.ID, id_key);
			intent.putExtra(RecordKeys.CRDCODE, crdCode);
			intent.putExtra(RecordKeys.CRDNUMBER, crdNumber);
			intent.putExtra(RecordKeys.PRICE, price);
			intent.putExtra(RecordKeys.ORDERDATE, orderDate);
			intent.putExtra(RecordKeys.ORDERSTATUS, orderStatus);
			intent.putExtra(RecordKeys.ORDERNO, orderNo);
			// The mobile number goes under the literal key "SELLCUSTMOBILE" rather than a
			// RecordKeys constant, so the receiving screen must read that literal.
			intent.putExtra("SELLCUSTMOBILE", sellCustMobile);
			intent.putExtra(RecordKeys.SELLCUSTNAME, sellCustName);
			intent.putExtra(RecordKeys.PAYDUEDATE, payDueDate);
			// 启动
			startActivity(intent);
		}
	}

	/**
	 * This runs on every tab switch through initView, so each list type gets its own adapter
	 * over the shared dataList.
	 */
	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		// 设置分割线为null
		listView.setDivider(null);
		// 融资列表
		if ("01".equals(tabType)) {
			// Only "01" selects RongziList, and every other tabType value falls to TouziList.
			return new RecordListAdapter(this, dataList, RecordListAdapter.ListType.RongziList);
		} else {
			return new RecordListAdapter(this, dataList, RecordListAdapter.ListType.TouziList);
		}
	}

	/**
	 * One fieldNames list carries the keys for both list types, so the same list serves whichever
	 * tab is active. ID_KEY is added in both groups.
	 */
	@Override
	public void beforeInitView() {
		// 融资列表
		fieldNames.add(RecordListAdapter.ID_KEY);
		fieldNames.add(RecordListAdapter.CRDCODE_KEY);
		fieldNames.add(RecordListAdapter.TRANSFERAMOUNT_KEY);
		fieldNames.add(RecordListAdapter.REGDATE_KEY);
		fieldNames.add(RecordListAdapter.OUTCUSTNO_KEY);
		fieldNames.add(RecordListAdapter.OUTCUSTNAME_KEY);
		fieldNames.add(RecordListAdapter.SOURCETYPE_KEY);
		fieldNames.add(RecordListAdapter.SOURCEID_KEY);
		
		// 投资列表
		fieldNames.add(RecordListAdapter.ID_KEY);

		fieldNames.add(RecordListAdapter.SALESTATUSDESC_KEY);
		fieldNames.add(RecordListAdapter.SALEPRICE_KEY);
		fieldNames.add(RecordListAdapter.SALENUMBER_KEY);
		fieldNames.add(RecordListAdapter.ISSUEDATE_KEY);
		fieldNames.add(RecordListAdapter.DUEDATE_KEY);
		fieldNames.add(RecordListAdapter.PRICE_KEY);
		fieldNames.add(RecordListAdapter.CRDNUMBER_KEY);
		fieldNames.add(RecordListAdapter.ORDERDATE_KEY);
		fieldNames.add(RecordListAdapter.ORDERSTATUS_KEY);
		fieldNames.add(RecordListAdapter.ORDERNO_KEY);
		fieldNames.add(RecordListAdapter.SELLMOBILE_KEY);
		fieldNames.add(RecordListAdapter.SELLCUSTNAME_KEY);
		fieldNames.add(RecordListAdapter.PAYDUEDATE_KEY);
	}

	@Override
	public void loadData() {
		try {
			// A new loader is built on every call. The page number comes from page, and the
			// page size is the shared AppConstants value.
			pageLoader = new ListLoader(this);
			// 融资列表
			if ("01".equals(tabType)) {
				pageLoader.loadRongziPage(page, AppConstants.PAGE_SIZE);
			} else {
				pageLoader.loadTouziPage(page, AppConstants.PAGE_SIZE);
			}
		} catch (JSONException e) {
			// A request-building failure is only printed here, with no toast, unlike a failure in
			// handleResponse.
			e.printStackTrace();
		}
	}
}
