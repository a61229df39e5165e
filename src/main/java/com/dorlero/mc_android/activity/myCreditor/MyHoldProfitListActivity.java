/*
 * Lists the user's held positions page by page, sorted on expiry date and holding amount, with a
 * title-bar button labelled for history profit. loadData calls queryMyHoldedCreditList for the
 * current page, and handleResponse passes only that request's reply on to the base class. Tapping
 * a row converts eight of its fields with textOf and sends them to MyHoldProfitDetailActivity as
 * extras.
 */
package com.dorlero.mc_android.activity.myCreditor;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.creditor.listener.DispatchClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import org.json.JSONException;

/**
 * @描述：持仓收益列表画面
 */
public class MyHoldProfitListActivity extends BaseListActivity {
	public static final int INITIAL_MODE = 0;

	// 列表顶部信息的View
	public View headerView = null;

	@Override
	public final void handleResponse(final Object tag, final ResultCode rc) {
		try {
			if (!(tag instanceof ApiResponse)) return;
			ApiResponse response = (ApiResponse) tag;
			 // No status is checked here. The whole queryMyHoldedCreditList reply goes to the base
			 // overload, and replies with other message names are ignored.
			 if ("MyCreditorBusiness.queryMyHoldedCreditList".equals(response.message)) {
				 handleResponse(response);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建adapter（需要子类实现）
	 *
	 * @return
	 */
	@Override
	public final ArrayAdapter createAdapter() {
		// The divider is removed before the adapter is built, so listView must already exist when
		// createAdapter is called.
		listView.setDivider(null);
		MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(
				this, 0,
				dataList, 10);
		adapter.activity = MyHoldProfitListActivity.this;
		return adapter;
	}

	/**
	 * 初始化前的准备工作
	 */
	@Override
	public final void beforeInitView() {
		// 显示字段
		ArrayList<String> fieldNames = this.fieldNames;
		// Ten keys are appended in order: eight through addFields, then two one at a time.
		TextUtil.addFields(fieldNames, "ORGNAME", "CRDCODE", "HOLDAMOUNT", "BACKBUYDATE");
		TextUtil.addFields(fieldNames,"COST","RATE", "INTEREST","INTERESTSTARTDAY");
		fieldNames.add("INTERESTSETTLEMODENAME");
		fieldNames.add("INTERESTSETTLEDATE");
	}



	/**
	 * 加载数据函数
	 */
	@Override
	public final void loadData() {
		try {
			CreditRequests requester = new CreditRequests(MyHoldProfitListActivity.this, 17);
			int page = this.page;
			// sortField lists two columns and already marks the first as descending, while
			// sortType is passed separately as "desc".
			String sortField = "A.crdexpiredate desc,A.holdamount";
			String sortType = "desc";
			requester.queryMyHoldedCreditList(
					"",
					page,
					sortField,
					sortType
			);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBarView titlebar = findViewById(R.id.titlebar);
		titlebar.setTitle("持有收益");

		headerView = getLayoutInflater().inflate(
				R.layout.activity_myhold_profit_list_header, null);
		setTopView(headerView);

		applyThemeColor();

		titlebar.setRightBtn1("历史收益");

		titlebar.getRightBtn1().setOnClickListener(
				new DispatchClickListener(0,
						MyHoldProfitListActivity.this));

		// 开始加载数据
		loadData();
	}

	/**
	 * Position i is shifted down by one before indexing dataList, so position 1 opens entry 0.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// 取得点击的行数据
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) dataList.get(i - 1);

		// A missing key becomes an empty string, and that is what the detail screen receives.
		String crdCode = textOf(map, "CRDCODE");
		String holdAmount = textOf(map, "HOLDAMOUNT");
		String cost = textOf(map, "COST");
		String rate = textOf(map, "RATE");
		String interest = textOf(map, "INTEREST");

		// 开始进入到详情画面
		Intent intent = new Intent();
		intent.setClass(MyHoldProfitListActivity.this,
				MyHoldProfitDetailActivity.class);

		// 传递参数给详情画面
		intent.putExtra("CRDCODE", crdCode);
		intent.putExtra("HOLDAMOUNT", holdAmount);
		intent.putExtra("COST", cost);
		intent.putExtra("RATE", rate);
		intent.putExtra("INTEREST", interest);
		// The detail screen reads these three interest extras only when RATE has a value there.
		intent.putExtra("INTERESTSTARTDAY",
				textOf(map, "INTERESTSTARTDAY"));
		intent.putExtra("INTERESTSETTLEMODENAME",
				textOf(map, "INTERESTSETTLEMODENAME"));
		intent.putExtra("INTERESTSETTLEDATE",
				textOf(map, "INTERESTSETTLEDATE"));

		// 打开持有收益详情画面
		startActivity(intent);
	}

	/**
	 * map.get returns null both for an absent key and for a key mapped to null, and both become
	 * "". Any other value goes through String.valueOf, so a Double 1500.0 becomes "1500.0".
	 */
	private static String textOf(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : String.valueOf(value);
	}
}
