/*
 * First step of a declaration: choose the counterparty, debtor for TYPE "1" or creditor for "2".
 * The name, customer number and mobile fields are static, so the static fillCustomer can fill them
 * from a selected customer map once onCreate has bound them. When FROM is "LIST", an existing
 * declaration is loaded and handleResponse hands its result to showDeclareDetail to fill the
 * fields. DeclareNextListener in modes 0, 1 and 2 is attached to the customer number field, the
 * select button and the next button.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.clicks.DeclareNextListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.JsonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 债权申报1</p>
 */
public class ReceivePayDeclareFirstActivity extends BaseActivity  {
	public String type = ""; // 1:债务人 2:债权人
	public String from = ""; // 从哪来 LIST:申报列表
	public String crdRecordId = ""; // ID
	public JSONObject dataItem = null;
	public String creditorType = ""; // 债权人客户类型
	public String debtorType = ""; // 债务人客户类型
	public Button confirmButton = null;
	// 客户名称
	public static EditText custNameEdit;
	// 客户号
	public static EditText custNoEdit;
	// 手机号
	public static EditText mobileEdit;
	/**
	 * The running screen is kept in this static field, which onCreate assigns.
	 */
	public static ReceivePayDeclareFirstActivity activityInstance = null;
	// 已选客户
	public static final HashMap selectedCustomer = new HashMap();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_pay_declare_first);

		activityInstance = this;
		// The selection map is static and outlives earlier screens, so each new screen starts with
		// it empty.
		selectedCustomer.clear();
		type = this.getIntent().getStringExtra("TYPE");
		from = this.getIntent().getStringExtra("FROM");
		crdRecordId = this.getIntent().getStringExtra("CRDRECORDID");

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		TextView mobileText = (TextView) findViewById(R.id.tv_mobile);
		confirmButton = (Button) findViewById(R.id.btn_next);
		custNoEdit = (EditText) findViewById(R.id.et_custNo);
		custNameEdit = (EditText) findViewById(R.id.et_custName);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);

		if ("1".equals(type)) {
			titleBar.setTitle("选择债务人");
			mobileText.setText("债务人手机号");
			custNoEdit.setHint("选择债务人");
			custNameEdit.setHint("输入债务人名称");
			mobileEdit.setHint("债务人手机号");
		}
		if ("2".equals(type)) {
			titleBar.setTitle("选择债权人");
			mobileText.setText("债权人手机号");
			custNoEdit.setHint("选择债权人");
			custNameEdit.setHint("输入债权人名称");
			mobileEdit.setHint("债权人手机号");
		}
		// 申报列表：修改申报
		if ("LIST".equals(from)) {
			// Only the edit path from the list fetches data. A new declaration starts with empty
			// fields.
			RequestSender loader = new CreditRequests(this, 21);
			try{
				String index = crdRecordId;
				JSONObject Request = new JSONObject();
				Request.put("ID", index);
				loader.send(Request, ApiUrls.lookupCode("URL_getDeclareDetail"), "ReceivePayBusiness.getDeclareDetail", false, false, false, true, true);
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}
		// 点击客户号
		custNoEdit.setOnClickListener(new DeclareNextListener(this,0));
		findViewById(R.id.btn_select_cust).setOnClickListener(new DeclareNextListener(this,1));
		confirmButton.setOnClickListener(new DeclareNextListener(this,2));
	}

	// 申报列表：修改申报返显
	public final void showDeclareDetail(SafeJsonObject data) throws JSONException {
		// The whole first record is kept in dataItem, together with both customer types, and is
		// not only used to fill the visible fields.
		dataItem = data.getJSONArray("dataList").getJSONObject(0);
		// 债务人姓名
		String debtorName = JsonUtils.optString(dataItem, "DEBTORNAME");
		// 债权人姓名
		String creditorName = JsonUtils.optString(dataItem, "CREDITORNAME");
		// 债务人客户号
		String debtorCustNo = JsonUtils.optString(dataItem, "DEBTORCUSTNO");
		// 债权人客户号
		String creditorCustNo = JsonUtils.optString(dataItem, "CREDITORCUSTNO");
		// 债务人手机号
		String debtorMobile = JsonUtils.optString(dataItem, "DEBTORMOBILE");
		// 债权人手机号
		String creditorMobile2 = JsonUtils.optString(dataItem, "CREDITORMOBILE");
		// 债权人客户类型
		creditorType = JsonUtils.optString(dataItem, "CREDITORTYPE");
		// 债务人客户类型
		debtorType = JsonUtils.optString(dataItem, "DEBTORTYPE");
		// 债务人
		if ("1".equals(type)) {
			custNoEdit.setText(debtorCustNo);
			custNameEdit.setText(debtorName);
			mobileEdit.setText(debtorMobile);
		}
		// 债权人
		if ("2".equals(type)) {
			custNoEdit.setText(creditorCustNo);
			custNameEdit.setText(creditorName);
			mobileEdit.setText(creditorMobile2);
		}
		// Once either side has a customer number, the name and mobile fields are locked so they
		// stay tied to that customer.
		if (JsonUtils.isNotEmpty(creditorCustNo) || JsonUtils.isNotEmpty(debtorCustNo)) {
			mobileEdit.setEnabled(false);
			custNameEdit.setEnabled(false);
		}
	}

	// 处理服务器响应
	@Override
	public final void handleResponse(Object target, ResultCode resultCode) {
		try {
			if(target instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) target;
				JSONObject result = response.body;
				if(ApiResponse.isStatus1000Or1001(result)) {
					// 获取债权申报详情
					if("ReceivePayBusiness.getDeclareDetail".equals(response.message)) {
						SafeJsonObject dataObj = (SafeJsonObject)result;
						dataObj = dataObj.getSafeJsonObject("result");
						showDeclareDetail(dataObj);
					}
				}else{
					showMessage(result.getString("msg"));
				}
			}
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void onRestart(){
		super.onRestart();
		// The next button is re-enabled each time the screen returns to the foreground.
		confirmButton.setEnabled(true);
	}

	// 选择值
	public static void fillCustomer(Map cust) {
		String custName = null;
		selectedCustomer.clear();
		selectedCustomer.putAll(cust);
		boolean selectable = MultiTypeListAdapter3.hideAddButton;
		custName = String.valueOf(selectedCustomer.get("CUSTNAME"));
		custNameEdit.setText(custName);
		custNoEdit.setText(String.valueOf(selectedCustomer.get("CUSTNO")));
		mobileEdit.setText(String.valueOf(selectedCustomer.get("MOBILE")));
		// After a pick, name and mobile can no longer be edited, matching the lock applied in
		// showDeclareDetail.
		mobileEdit.setEnabled(false);
		custNameEdit.setEnabled(false);
	}
}
