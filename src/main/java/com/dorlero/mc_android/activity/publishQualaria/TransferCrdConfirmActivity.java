/*
 * Shows a read-only summary of the transfer passed as TRANSFERCRD (code, due date, amount, sale
 * price) plus a tail-number input. The confirm button is handed to TransferCrdConfirmListener. Its
 * reply reaches handleResponse, where success shows the server message. Pressing OK then closes
 * the earlier screens of the transfer flow and opens the creditor finance list.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.RunText;
import com.dorlero.mc_android.view.TitleBarView;

import lib.client.core.activity.cession.TransferCrdConfirmListener;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;
import lib.support.text.helper.TextHelper;

import java.util.Map;

import org.json.JSONObject;

public class TransferCrdConfirmActivity extends BaseActivity {

	public Map<String, Object> crdInfo = null;

	public RunText crdCodeText = null;// 债权编号
	public RunText dueDateText = null;// 到期日
	public RunText crdAmountText = null;// 债权金额
	public RunText salePriceText = null;// 转让价格
	public Button confirmButton = null;// confirm button
	public LoginFormEditText inputEdit = null;// 尾号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crd_transfer_line_info);

		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
		titleBarView.setTitle("债权融资确认");
		titleBarView.setBackButton("返回", this);

		// The rest of onCreate needs this map to be non-null. The amount lines call get on it
		// directly.
		crdInfo = (Map) getIntent().getSerializableExtra("TRANSFERCRD");

		crdCodeText = (RunText) findViewById(R.id.pub_transfercrd_crdcode);// 债权编号
		dueDateText = (RunText) findViewById(R.id.pb_transfercrdinfo_duedate);// 到期日
		crdAmountText = (RunText) findViewById(R.id.pb_transfercrdinfo_crdamount);// 债权金额
		salePriceText = (RunText) findViewById(R.id.pb_transfercrdinfo_saleprice);// 转让价格

		confirmButton = (Button) findViewById(R.id.pub_crd_push_sure_selectrange_button);// confirm button

		inputEdit = (LoginFormEditText) findViewById(R.id.pb_transfercrdinfo_tailnumber);// 尾号


		TextHelper.setTextFromMap(crdInfo, "CRDCODE", crdCodeText);
		TextHelper.setTextFromMap(crdInfo, "DUEDATE", dueDateText);
		// Amount and sale price go through formatAmount instead of being copied as raw text.
		crdAmountText.setText(AppConstants.formatAmount(crdInfo.get("CRDAMOUNT")));
		salePriceText.setText(AppConstants.formatAmount(crdInfo.get("SALEPRICE")));


		confirmButton.setOnClickListener(new TransferCrdConfirmListener(TransferCrdConfirmActivity.this));

	}

	@Override
	public void handleResponse(Object result, ResultCode mode) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse serverResponse = (ApiResponse) result;
				JSONObject responseJson = serverResponse.body;
				if (ApiResponse.isStatus1000Or1001(responseJson)) {
					if ("PublishQualariaBusiness.transferCrdConfirm".equals(serverResponse.message)) {
						// Only the transferCrdConfirm tag is handled. Other successful replies are
						// ignored.
						showPopupMessage(responseJson.getString("msg"), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								SystemApplication app = SystemApplication.getInstance();
								// If no application instance is available, pressing OK only
								// dismisses the popup, and this screen stays open.
								if (app != null) {
									// The push-scope, validation-code and transfer screens are
									// closed so back navigation from the finance list does not
									// return into this flow.
									app.finishActivity(TransferCrdPushScope.class);
									app.finishActivity(TransferCrdValideCodeActivity.class);
									app.finishActivity(TransferCrdActivity.class);

									Intent intent = new Intent();
									intent.setClass(TransferCrdConfirmActivity.this, CreditorFinanceList.class);
									startActivity(intent);
									finish();
								}
							}
						});
					}
				} else {
					// A failed response without "msg" throws here, and the catch below shows a
					// generic error.
					sendHandlerMessage(responseJson.getString("msg"), ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			// Any exception, including a cast or JSON error, is shown to the user as a generic
			// "operation failed, try again later" dialog.
			sendHandlerMessage("操作失败，请稍后重试", ResultCode.SHOW_DIALOG);
		}
	}

}
