/*
 * Shows a paged list of debt-transfer quotations and opens a detail screen for the tapped row.
 * beforeInitView registers the record keys, loadData requests the current page through
 * CreditRequests.queryQuotationList, and handleResponse passes only a successful quotation-list
 * reply on to the inherited single-argument handleResponse. onItemClick reads the tapped record at
 * index position minus one. For a "转让" row it copies that record's fields into a
 * TouziXinXiDetailActivity intent, unless the current customer is the seller. Any other row opens
 * QuotationDetailActivity with only its ID.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.MapListAdapter;
import androidx.appcompat.widget.ListItemClickListener;
import androidx.media.UserSession;

import app.api.CreditRequests;
import app.clicks.ActivityClickListener;
import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.util2.ResultCode;

public class TouziXinXiListActivity extends BaseListActivity {
	public DropdownPopup listHelper;
	public TitleBarView titleBar = null;
	/**
	 * Three tab labels, indexed 0 to 2, so the default tabIndex of 2 points at the last label,
	 * "全部债权".
	 */
	public final String[] tabTitles = { "受让中", "受让记录","全部债权" };
	/**
	 * Starts at 2 and is set back to 2 in onRestart.
	 */
	public int tabIndex = 2;
	public Button actionButton = null;
	public final ListItemClickListener dataLoader = new ListItemClickListener(13,this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyThemeColor();
		// The title bar keeps only the buy-in button: the sell-out button is hidden and the buy-in
		// button is kept in actionButton.
		titleBar = (TitleBarView) findViewById(R.id.titleBarView);
		titleBar.setTitle("债权转受让信息");
		titleBar.findViewById(R.id.btn_right_sellout).setVisibility(View.GONE);
		actionButton = (Button) titleBar.findViewById(R.id.btn_right_buyin);
		titleBar.setPop(new ActivityClickListener(8, this));
		// Requests the current page as soon as the screen is built, so the list fills without user
		// action.
		loadData();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.list_common;
	}

	@Override
	public final void handleResponse(final Object result, ResultCode result_code) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) result;
				JSONObject jRet = response.body;
				// A status of 1000 or 1001 counts as success. The reply is then routed by its
				// message name, and success replies for any other message are dropped.
				if (ApiResponse.isStatus1000Or1001(jRet)) { // 执行成功
					if ("TouziXinXiBusiness.queryQuotationList".equals(response.message)) {
						handleResponse(response);
					}
				} else {
					// A failed reply shows the server's "msg" text. If the body has no "msg",
					// getString throws, and the catch below only logs it, so no message appears.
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
		// The divider is removed before the adapter is built and returned, so rows draw with no
		// separator.
		listView.setDivider(null);
		return new MapListAdapter(
				this, 0, dataList, 16);
	}

	@Override
	public final void beforeInitView() {
		// These are the keys kept from each quotation record. onItemClick reads most of them back,
		// so a key it needs must stay in this list.
		TextUtil.addItems(fieldNames,
				"ID", "CRDID", "CRDCODE","CRDMONEY");
		TextUtil.addItems(fieldNames,
				"CRDMONEYANDINTEREST","YEARRATE", "RATE","INTEREST");
		TextUtil.addItems(fieldNames,
				"CRDREGDATE",  "PLANTRANSMONEY",
				"INVESTDAY", "SELLORDERNO");
		TextUtil.addItems(fieldNames,
				 "SELLCUSTID", "SELLCUSTNO","SELLCUSTNAME", "SELLCUSTMOBILE");
		TextUtil.addItems(fieldNames,
				 "GUALIST","CANNUMBER", "TRANSFERTYPENAME",  "CRDORGID");
		TextUtil.addItems(fieldNames,
				 "CRDORGNAME","BACKBUYDATE", "LINKMAN",  "MOBILE");
		TextUtil.addItems(fieldNames,
				"CANNUMBERINTEREST", "CANNUMBERANDINTEREST","MINIBUY","OPENPART");
		TextUtil.addItems(fieldNames,
				 "ADDINFO","DISCOUNT","STTLTYPE","FEE");	
		fieldNames.add("FEEPAYER");	
	}

	@Override
	public final void loadData() {
		
		try {
			CreditRequests business = new CreditRequests(this, 24);
			// The base class keeps page, so paging works by changing that field and calling
			// loadData again.
			final int currentPage = this.page;
			String tradePwd = AppHelper.pendingText;
			// If building the request throws JSONException, it is only logged, so no request is
			// sent and the list stays as it was.
			business.queryQuotationList(currentPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Data index is one less than the list position, so list position 1 maps to
		// dataList.get(0).
		Map<String, Object> map=dataList.get(position-1);
		// String.valueOf turns a missing key into the text "null", so these extras can hold "null"
		// where the toStr-based ones below use StringUtils2's conversion instead.
		final String ID=String.valueOf(map.get("ID"));
		final String CRDCODE = String
				.valueOf(dataList.get(position - 1).get("CRDCODE"));
		final String CRDMONEY = String.valueOf(dataList.get(position - 1).get(
				"CRDMONEY"));
		final String YEARRATE = String.valueOf(dataList.get(position - 1).get(
				"YEARRATE"));

		final String RATE = String.valueOf(dataList.get(position - 1).get("RATE"));

		final String INTEREST = String.valueOf(dataList.get(position - 1).get(
				"INTEREST"));

		final String CRDREGDATE = String.valueOf(dataList.get(position - 1).get(
				"CRDREGDATE"));

		final String PLANTRANSMONEY = String.valueOf(dataList.get(position - 1).get(
				"PLANTRANSMONEY"));
		final String INVESTDAY = String.valueOf(dataList.get(position - 1).get(
				"INVESTDAY"));
		final String SELLORDERNO = String.valueOf(dataList.get(position - 1).get(
				"SELLORDERNO"));

		final String SELLCUSTID = String.valueOf(dataList.get(position - 1).get(
				"SELLCUSTID"));
		final String SELLCUSTNO = String.valueOf(dataList.get(position - 1).get(
				"SELLCUSTNO"));

		final String SELLCUSTNAME = String.valueOf(dataList.get(position - 1).get(
				"SELLCUSTNAME"));

		final String SELLCUSTMOBILE = String.valueOf(dataList.get(position - 1).get(
				"SELLCUSTMOBILE"));
		final String CANNUMBER = String.valueOf(dataList.get(position - 1).get(
				"CANNUMBER"));
		final String CANNUMBERANDINTEREST = String.valueOf(dataList.get(position - 1)
				.get("CANNUMBERANDINTEREST"));
			
			final String TRANSFERTYPENAME = StringUtils2.toStr(dataList.get(position - 1).get(
					"TRANSFERTYPENAME"));
			final String LINKMAN=StringUtils2.toStr(dataList.get(position-1).get("LINKMAN"));
			final String MOBILE=StringUtils2.toStr(dataList.get(position-1).get("MOBILE"));		
					
				// Only a transfer type exactly equal to "转让" leads to the accept-transfer detail.
				// An empty or different type goes to the quotation detail in the else branch.
				if ("转让".equals(TRANSFERTYPENAME)) {
					// A row whose SELLCUSTID equals UserSession.getInstance().getCustId() shows the "cannot accept your own
					// listing" message and opens nothing.
					if (UserSession.getInstance().getCustId().equals(SELLCUSTID)) {
						showMessage("无法受让自己发布的债权！");
						return;
					} else {
						// Each extra is put as a String under the same key as the record field, so
						// the detail screen reads them back by these field names.
						Intent intent = new Intent(TouziXinXiListActivity.this,
								TouziXinXiDetailActivity.class);
						intent.putExtra("ID", ID);
						intent.putExtra("CRDID", StringUtils2.toStr(dataList.get(position-1)
								.get("CRDID")));
						intent.putExtra("CRDCODE", CRDCODE);
						intent.putExtra("CRDMONEY", CRDMONEY);
						intent.putExtra("YEARRATE", YEARRATE);
						intent.putExtra("RATE", RATE);
						intent.putExtra("INTEREST", INTEREST);
						intent.putExtra("CRDREGDATE", CRDREGDATE);
						intent.putExtra("PLANTRANSMONEY", PLANTRANSMONEY);
						intent.putExtra("INVESTDAY", INVESTDAY);
						intent.putExtra("SELLORDERNO", SELLORDERNO);
						intent.putExtra("SELLCUSTID", SELLCUSTID);
						intent.putExtra("SELLCUSTNO", SELLCUSTNO);
						intent.putExtra("SELLCUSTNAME", SELLCUSTNAME);
						intent.putExtra("SELLCUSTMOBILE", SELLCUSTMOBILE);
						intent.putExtra("CANNUMBER", CANNUMBER);
						intent.putExtra("CANNUMBERINTEREST", StringUtils2.toStr(dataList.get(position-1)
								.get("CANNUMBERINTEREST")));
						intent.putExtra("CANNUMBERANDINTEREST",
								CANNUMBERANDINTEREST);
						intent.putExtra("LINKMAN", LINKMAN);
						intent.putExtra("MOBILE", MOBILE);	
						intent.putExtra("MINIBUY", StringUtils2.toStr(dataList.get(position-1)
								.get("MINIBUY")));
						intent.putExtra("OPENPART", StringUtils2.toStr(dataList.get(position-1)
								.get("OPENPART")));	
						intent.putExtra("CRDMONEYANDINTEREST", StringUtils2.toStr(dataList.get(position-1)
								.get("CRDMONEYANDINTEREST")));	
						intent.putExtra("ADDINFO", StringUtils2.toStr(dataList.get(position-1)
								.get("ADDINFO")));					
						intent.putExtra("CRDORGID", StringUtils2.toStr(dataList.get(position-1)
								.get("CRDORGID")));		
						intent.putExtra("CRDORGNAME", StringUtils2.toStr(dataList.get(position-1)
								.get("CRDORGNAME")));		
						intent.putExtra("DISCOUNT", StringUtils2.toStr(dataList.get(position-1)
								.get("DISCOUNT")));						
						
						intent.putExtra("STTLTYPE", StringUtils2.toStr(dataList.get(position-1)
								.get("STTLTYPE")));
						intent.putExtra("FEE", StringUtils2.toStr(dataList.get(position-1)
								.get("FEE")));
						intent.putExtra("FEEPAYER", StringUtils2.toStr(dataList.get(position-1)
								.get("FEEPAYER")));
					
						
						startActivity(intent);

					}
				} else {
					// Non-transfer rows pass only the ID, so the quotation detail screen depends
					// on that ID alone to find the rest of the row.
					Intent intent = new Intent(this,
							QuotationDetailActivity.class);
					intent.putExtra("ID", ID);
					startActivity(intent);
					
				}
			

		
	}

	@Override
	public final void onRestart() {
		// tabIndex goes back to the last tab before the inherited onRestart runs, so a screen
		// coming back to the front always starts on tab 2.
		tabIndex = 2;
		super.onRestart();
	}

}
