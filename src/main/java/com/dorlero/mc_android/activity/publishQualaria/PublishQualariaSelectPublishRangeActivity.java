/*
 * Lets the user pick one of four publish ranges and then sends the publish request built from the
 * static publishParams map. A radio group listener keeps selectedRange in step with the checked
 * button, and a confirm button is handed to SelectRangeConfirmListener. Server replies come back
 * through handleResponse, matched by their message tag. A successful password check reply triggers
 * publishQualaria. A successful publish reply shows a success popup, which then opens the
 * transferable credit list and closes this screen.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.client.core.activity.cession.SelectRangeConfirmListener;
import app.net.ApiResponse;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.util2.ResultCode;
import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PublishQualariaSelectPublishRangeActivity extends BaseActivity {
	/**
	 * Static and shared by every instance, so callers must fill it before publishQualaria runs. The
	 * keys read there must be present.
	 */
	public static Map<String, Object> publishParams = new HashMap();
	public Dialog progressDialog;
	public static boolean needsRefresh = false;
	public CreditRequests publishBusiness = null;
	/**
	 * Defaults to "2", the code the listener assigns for rangeTwo, so the value is set even if the
	 * user never touches the group.
	 */
	public String selectedRange = "2";
	public RadioGroup rangeGroup = null;
	public RadioButton rangeOneButton = null;
	public RadioButton rangeTwoButton = null;
	public RadioButton rangeThreeButton = null;
	public RadioButton rangeFourButton = null;
	
	/**
	 * Maps each of the four button ids to the codes "1" to "4". Any other id matches no case and
	 * leaves selectedRange unchanged.
	 */
	public RadioGroup.OnCheckedChangeListener rangeChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (group.getCheckedRadioButtonId()) {
			case R.id.pub_transferCrd_rangeOne:
				selectedRange = "1";
				break;
			case R.id.pub_transferCrd_rangeTwo:
				selectedRange = "2";
				break;
			case R.id.pub_transferCrd_rangeThree:
				selectedRange = "3";
				break;
			case R.id.pub_transferCrd_rangeFour:
				selectedRange = "4";
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_crd_push_select_range);
		super.onCreate(savedInstanceState);
		publishBusiness = new CreditRequests(this, 0);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
		titleBarView.setTitle("选择推送范围");

		rangeGroup = (RadioGroup) findViewById(R.id.pub_transferCrd_selectRange);
		rangeOneButton = (RadioButton) findViewById(R.id.pub_transferCrd_rangeOne);
		rangeTwoButton = (RadioButton) findViewById(R.id.pub_transferCrd_rangeTwo);
		rangeThreeButton = (RadioButton) findViewById(R.id.pub_transferCrd_rangeThree);
		rangeFourButton = (RadioButton) findViewById(R.id.pub_transferCrd_rangeFour);

		findViewById(R.id.pub_crd_push_sure_selectrange_button).setOnClickListener(new SelectRangeConfirmListener(this));

		rangeGroup.setOnCheckedChangeListener(rangeChangeListener);
	}


	/**
	 * Every value is cast to String, so a non-String entry throws ClassCastException. ENDDATE is
	 * read with toString(), so a missing or null ENDDATE throws before the try block and is not
	 * turned into the error dialog.
	 */
	public void publishQualaria() {
		String PlantTransAmount = (String) publishParams.get("PLANTRANSAMOUNT");
		String Plantransmoney = (String) publishParams.get("PLANTRANSMONEY");
		String TradeReamrk = (String) publishParams.get("TRADEREMARK");
		String IsPublic = (String) publishParams.get("ISPUBLIC");
		String PublishCustNo = (String) publishParams.get("PUBLISHCUSTNO");
		String TransferorAccountId = (String) publishParams.get("TRANSFERORACCOUNTID");
		String CrdCode = (String) publishParams.get("CRDCODE");
		String CrdId = (String) publishParams.get("CRDID");
		String OrgId = (String) publishParams.get("ORGID");
		String ArrGroupId = (String) publishParams.get("ARRGROUPID");
		String EndDateObject = publishParams.get("ENDDATE").toString();
		
		try {

			// The argument order here differs from the order the values were read in. The reply
			// arrives later in handleResponse with the message tag
			// PublishQualariaBusiness.PublishCreditQualariaInfo.
			publishBusiness.publishCreditQualariaInfo(CrdCode, CrdId, OrgId, PlantTransAmount,
					Plantransmoney, TradeReamrk, EndDateObject, IsPublic,
					PublishCustNo, TransferorAccountId, ArrGroupId);
		} catch (Exception e) {
			// Any exception raised while building or sending the request becomes the generic
			// "unknown error" dialog.
			sendHandlerMessage("出现未知错误!", ResultCode.SHOW_DIALOG);
		}

	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (needsRefresh) {
			needsRefresh = false;
		}
	}

	@Override
	public void handleResponse(Object result, ResultCode mode) {
		try {
			if (result instanceof ApiResponse) {
				// The progress dialog is dismissed for every ApiResponse, whether it succeeded or
				// failed.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				ApiResponse serverResponse = (ApiResponse) result;
				JSONObject errorJson = serverResponse.body;
				if (ApiResponse.isStatus1000Or1001(errorJson)) {
					if ("PublishQualariaBusiness.checkTrandePwdBeforePublishQualaria".equals(serverResponse.message)) {
						publishQualaria();
					}
					
					if ("PublishQualariaBusiness.PublishCreditQualariaInfo".equals(serverResponse.message)) {
						showPopupMessage("发布转让信息成功！", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent();
								intent.setClass(PublishQualariaSelectPublishRangeActivity.this, TransferableCrdListActivity.class);
								startActivity(intent);
								finish();
							}
						});
					}

				} else {
					// A failed reply shows the server's msg. If msg is absent, getString throws
					// and the catch only prints the stack trace.
					sendHandlerMessage(errorJson.getString("msg"), ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
