/*
 * Shows one debt asset read-only, taking the row map that the list screen sends as TRANSDATA. Name
 * and creation time pass through StringUtils2.toSafeString, the price through
 * AppHelper.formatAmount, and the description through TextUtil.setTextFromMap with its column key.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.ChainDebtAssetsAdapter;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.Map;

import ui.TextUtil;

public class DebtAssetsDetailActivity extends BaseActivity{
	public Map transData;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debt_assets_detail);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setTitle("抵债资产详情");
		// TRANSDATA must be present; the lookups below use transData with no null check.
		transData = (Map)getIntent().getSerializableExtra("TRANSDATA");
		TextView tv = (TextView) findViewById(R.id.id_input3);
		int mode = ChainDebtAssetsAdapter.DEFAULT_MODE;
		tv.setText(StringUtils2.toSafeString(transData.get("ASSETNAME")));
		tv = (TextView) findViewById(R.id.id_input4);
		// PRICE goes through formatAmount instead of plain conversion, so it shows as a formatted
		// amount rather than the raw stored value.
		tv.setText(AppHelper.formatAmount(transData.get("PRICE")));
		tv = (TextView) findViewById(R.id.id_input6);
		tv.setText(StringUtils2.toSafeString(transData.get("CREATETIME")));
		tv = (TextView) findViewById(R.id.id_input2);
		// The description is filled by key from the map by the helper, unlike the three fields
		// above that are set directly.
		TextUtil.setTextFromMap(transData, "ASSETDESCRIPTION", tv);
	}
}
