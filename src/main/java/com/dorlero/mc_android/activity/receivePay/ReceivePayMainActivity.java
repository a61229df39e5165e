/*
 * Hub screen for credit/debt offsetting. On creation it requests the customer's pending counts,
 * and handleResponse shows or hides a badge for each of three categories. showMsgList routes taps,
 * by view id, to the confirm, offset and declare list screens, passing TYPE "1" for receivables
 * and "2" for payables, plus a FROM tag where the target reads one. The message entry is handled
 * separately by DispatchClickListener 25.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.creditor.listener.DispatchClickListener;

import app.api.CreditRequests;
import app.api.RequestSender;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;

public class ReceivePayMainActivity extends BaseActivity {

	@Override
	public final void handleResponse(Object responseObj, ResultCode resultCode) {
		try {
			if (!(responseObj instanceof ApiResponse)) {
				return;
			}
			ApiResponse response = (ApiResponse) responseObj;
			JSONObject json = response.body;
			if (ApiResponse.isStatus1000Or1001(json)) {
				String msg = response.message;
				if ("ReceivePayBusiness.queryToConfirmReceivePayCount".equals(msg)) {
					json = json.getJSONObject("result");
					// optString returns "" for a missing key, and "" is not "0", so that badge is
					// shown with empty text. A count of "3" shows "3". Exactly "0" makes the badge
					// INVISIBLE, which still reserves its space. " 0" is shown and trimmed to "0".
					String recvCount = json.optString("RECVCOUNT");
					String payCount = json.optString("PAYCOUNT");
					String offsetCount = json.optString("OFFSETCOUNT");
					if (!"0".equals(recvCount)) {
						findViewById(R.id.ll_receivables_count).setVisibility(View.VISIBLE);
						TextView recvNum = (TextView) findViewById(R.id.tv_receivables_count);
						recvNum.setText(recvCount.trim());
					} else {
						findViewById(R.id.ll_receivables_count).setVisibility(View.INVISIBLE);
					}
					if (!"0".equals(payCount)) {
						findViewById(R.id.ll_payables_count).setVisibility(View.VISIBLE);
						TextView payNum = (TextView) findViewById(R.id.tv_payables_count);
						payNum.setText(payCount.trim());
					} else {
						findViewById(R.id.ll_payables_count).setVisibility(View.INVISIBLE);
					}
					if (!"0".equals(offsetCount)) {
						findViewById(R.id.ll_offset_count).setVisibility(View.VISIBLE);
						TextView offsetNum = (TextView) findViewById(R.id.tv_offset_count);
						offsetNum.setText(offsetCount.trim());
					} else {
						findViewById(R.id.ll_offset_count).setVisibility(View.INVISIBLE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with the
		// content view already in place.
		setContentView(R.layout.rp_index);

		super.onCreate(savedInstanceState);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.include_top);
		titleBar.setTitle("债权债务抵销");
		View message = findViewById(R.id.index_message);

		message.setOnClickListener(new DispatchClickListener(25,
				ReceivePayMainActivity.this));

		String custId = androidx.media.UserSession.getInstance().getCustId();
		try {
			RequestSender request = new CreditRequests(this, 21);
			JSONObject object = new JSONObject();
			object.put("CUSTID", custId);
			// The reply comes back through handleResponse and is matched by this message tag.
			request.sendRequest(object, ApiUrls.getUrl("URL_queryToConfirmReceivePayCount"),
					"ReceivePayBusiness.queryToConfirmReceivePayCount", false, false, false, true, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void showMsgList(View view) {
		Intent intent = new Intent();
		// FROM "ReceivePayMainActivity" is not "IndexMenuAllActivity", so pressing back in the
		// declare list reopens this screen. Offset records and offset confirm get no extras. Any
		// other view id starts nothing.
		switch (view.getId()) {
			case R.id.to_confirm_receivables:
				intent.putExtra("TYPE", "1");
				intent.putExtra("FROM", "ReceivePayMainActivity");
				intent.setClass(ReceivePayMainActivity.this, ToConfirmReceivePayListActivity.class);
				startActivity(intent);
				break;
			case R.id.to_confirm_payables:
				intent.putExtra("TYPE", "2");
				intent.putExtra("FROM", "ReceivePayMainActivity");
				intent.setClass(ReceivePayMainActivity.this, ToConfirmReceivePayListActivity.class);
				startActivity(intent);
				break;
			case R.id.offset_records:
				intent.setClass(ReceivePayMainActivity.this, ReceivePayOffsetListActivity.class);
				startActivity(intent);
				break;
			case R.id.to_confirm_offset:
				intent.setClass(ReceivePayMainActivity.this, ReceivePayOffsetConfirmListActivity.class);
				startActivity(intent);
				break;
			case R.id.chain_debt_assets:
				intent.putExtra("FROM", "ReceivePayMainActivity");
				intent.setClass(ReceivePayMainActivity.this, ChainDebtAssetsListActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_receivables_declare:
				intent.putExtra("TYPE", "1");
				intent.putExtra("FROM", "ReceivePayMainActivity");
				intent.setClass(ReceivePayMainActivity.this, ReceivePayDeclareListActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_debt_declare:
				intent.putExtra("TYPE", "2");
				intent.putExtra("FROM", "ReceivePayMainActivity");
				intent.setClass(ReceivePayMainActivity.this, ReceivePayDeclareListActivity.class);
				startActivity(intent);
				break;
		}
	}
}
