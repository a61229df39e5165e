/*
 * Confirms a debt transfer to a buyer, using one row handed over in the "TRANSDATA" extra.
 * onCreate fills the screen from that map. verifyCustomer disables the confirm button and asks the
 * server for the customer's enabled security services. The reply reaches checkLimits, which
 * chooses among recording the deal directly, refusing with a limit message, handing off to the
 * verification-code screen, or asking for the transfer password. handleResponse chains the
 * replies: a password check with status 1000 and an exempt amount both lead to confirmTransfer
 * (insertDealRecord), and a stock-customer check leads to submitTransfer (creditProtocolTransfer).
 * A successful protocol transfer opens the success screen. transferParams is static, so its
 * contents are shared by every instance and stay across launches.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.media.UserSession;

import app.listener.DialogClickListener;

import app.api.CreditRequests;
import app.net.ApiResponse;

import app.touzi.handlers.TransactionClickListener;
import app.touzi.handlers.TransactionDialogListener;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.common.ValideCodeActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

import app.util2.AppHelper;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.util2.ResultCode;

public class TransactionConfirmDetailActivity extends BaseActivity {
	/**
	 * Sends both insertDealRecord and creditProtocolTransfer; it is built at the end of onCreate,
	 * so neither call can run before that.
	 */
	public CreditRequests transferBusiness = null;
	public CreditRequests queryBusiness = null;
	/**
	 * Set from the record's CRDFEE and shown on screen. fillTransferParams sends it as "FEE".
	 */
	public String fee = null;
	/**
	 * Set from the record's FEE key and sent as "CRDFEENOINTEREST", the reverse of the key names
	 * used for fee.
	 */
	public String feeNoInterest=null;
	public Button confirmButton=null;

	/**
	 * Static, so values put by one confirmation stay for the next. An ACCESSPWD already present is
	 * never replaced by fillTransferParams.
	 */
	public static final HashMap transferParams = new HashMap();
	public Map transData = null;
	/**
	 * Only set when checkLimits shows the transfer-password dialog; it holds that dialog's
	 * positive button.
	 */
	public Button dialogButton = null;
	public String sttlType = "";
	public ConfirmDialog dialog;

	public static void verifyCustomer(TransactionConfirmDetailActivity activity) {
		try {
			String custId = UserSession.getInstance().getCustId();
			CreditRequests creditRequests = new CreditRequests(activity, 23);
			creditRequests.getExemptOpenSrv(custId);
			// The confirm button stays disabled until a failure reply or an exception in
			// handleResponse enables it again, which blocks repeat taps while the service query is
			// in flight.
			activity.confirmButton.setEnabled(false);
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
	}

	@Override
	public final void handleResponse(final Object result, ResultCode result_code) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) result;
				JSONObject jRet = response.body;
				if (ApiResponse.isStatus1000Or1001(jRet)) { // 执行成功
					// The success body is cast to SafeJsonObject so that "result" can be read
					// through getSafeJsonObject. Each message name below is checked on its own, so
					// the order of these ifs does not matter.
					SafeJsonObject safeBody=(SafeJsonObject) jRet;
					JSONObject resultJson = safeBody.getSafeJsonObject("result");
					if ("SecuritySettingBusiness.getExemptOpenSrv".equals(response.message)) {
						JSONArray dataList = resultJson.getJSONArray("dataList");
						checkLimits(dataList);
					}
					if ("DeptQualariaBusiness.CreditTransferCheckStockCustInfoByNo".equals(response.message)) {
						submitTransfer();
					}
					if ("DeptQualariaBusiness.creditProtocolTransfer".equals(response.message)) {
						Intent intent = new Intent();
						// The whole static map is flattened into the "DATA" extra, so the success
						// screen also gets keys left there by earlier runs.
						String DATA = StringUtils2.mapToString(transferParams);
						intent.putExtra("SIGNID", String.valueOf(resultJson.get("ID")));
						intent.putExtra("INCUSTID", String.valueOf(resultJson.get("INCUSTID")));
						intent.putExtra("DATA", DATA);
						intent.putExtra("AUTOACCEPT", String.valueOf(resultJson.get("AUTOACCEPT")));
						intent.setClass(this, DeptQualariaSuccActivity.class);
						startActivity(intent);
						finish();
					}
					if ("AboutBussiness.checkTradePwd".equals(response.message)) {
						// isStatus1000Or1001 already passed, but only status "1000" goes on to
						// record the deal. A 1001 reply to the password check does nothing.
						String status1000=String.valueOf(safeBody.opt("status"));
						if(status1000.equals("1000")) {
							confirmTransfer();
						}
					}
					if ("DeptQualariaBusiness.insertDealRecord".equals(response.message)) {
						showPopupMessage("债权转让提交成功",
								new TransactionDialogListener(this, 0));
					}
				} else {
					String errorMessage = jRet.getString("msg");
					showMessage(errorMessage);
					// On any failed reply, both buttons are enabled again so the user can retry.
					confirmButton.setEnabled(true);
					dialogButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while handling a reply, including a failed parse in checkLimits, ends
			// here: it shows a failure message and re-enables only the confirm button.
			showMessage("转让失败!");
			confirmButton.setEnabled(true);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.buy_activity_transaction_detail);
		super.onCreate(savedInstanceState);
		TitleBarView titleBar = (TitleBarView) this
				.findViewById(R.id.titleBarView);
		titleBar.setTitle("确认债权转让");
		findViewById(R.id.btSendMoney).setOnClickListener(
				new TransactionClickListener(this, 0));
		findViewById(R.id.btContinMoney).setOnClickListener(
				new TransactionClickListener(this, 1));
		confirmButton=(Button) findViewById(R.id.btSendMoney);

		// The map comes from TransactionConfirmListActivity's row click, and every later read
		// takes its values from it.
		transData = (Map) getIntent().getSerializableExtra("TRANSDATA");

		// The screen fields are filled only when ORDERNO is non-empty. Otherwise the views keep
		// their layout text, although the request objects below are still created.
		if (!StringUtils2.isEmpty(StringUtils2.toStr(transData.get("ORDERNO")))) {
			sttlType = StringUtils2.toStr(transData.get("STTLTYPE"));
			fee = StringUtils2.toStr(transData.get("CRDFEE"));
			feeNoInterest = StringUtils2.toStr(transData.get("FEE"));
			TextView FEE_tv = (TextView) this.findViewById(R.id.FEE);
			FEE_tv.setText(AppHelper.formatAmount(fee));
			// Only "1" shows cash. Any other value, including empty, shows debt offset.
			if("1".equals(sttlType)){
				TextView STTLTYPE_tv = (TextView) this.findViewById(R.id.STTLTYPE);
				STTLTYPE_tv.setText("现金");
			}else{
				TextView STTLTYPE_tv = (TextView) this.findViewById(R.id.STTLTYPE);
				STTLTYPE_tv.setText("债权折抵");
			}
			// A FEEPAYER of "0" hides the fee-payer row; every other value shows it.
			if(TextUtil.valueEquals("FEEPAYER","0",transData)){
				this.findViewById(R.id.feepayer_ll).setVisibility(View.GONE);
			}else{
				this.findViewById(R.id.feepayer_ll).setVisibility(View.VISIBLE);
			}
			TextView productCode = (TextView) this.findViewById(R.id.tvProductCode);		
			TextUtil.setMapText(transData, "CRDCODE", productCode);
			String CRDORGNAME=StringUtils2.toStr(transData.get("CRDORGNAME"));
			TextView CRDORGNAME_tv = (TextView) this.findViewById(R.id.CRDORGNAME);
			CRDORGNAME_tv.setText(CRDORGNAME);		
			if(CRDORGNAME.contains("应收账款债权管理有限公司")){
		 		this.findViewById(R.id.wanshui).setVisibility(View.VISIBLE);				 		
	 		}else{
	 			this.findViewById(R.id.wanshui).setVisibility(View.GONE);	
	 		}						
			TextView CRDEXPIREDATE = (TextView) this.findViewById(R.id.CRDEXPIREDATE);
			CRDEXPIREDATE.setText(StringUtils2.toStr(transData.get("CRDEXPIREDATE")));
			TextView CRDNUMBER = (TextView) this.findViewById(R.id.tvStartProfit);
			// checkLimits reads this formatted amount back from the view, so the number shown here
			// is the amount it checks against each limit.
			CRDNUMBER.setText(AppHelper.formatAmount(StringUtils2.toStr(transData
					.get("CRDNUMBER"))));
			TextView NORMALINTEREST = (TextView) this.findViewById(R.id.NORMALINTEREST);
			NORMALINTEREST.setText(AppHelper.formatAmount(StringUtils2.toStr(transData
					.get("INTEREST"))));
			
			TextView CANNUMBERANDINTEREST = (TextView) this.findViewById(R.id.CANNUMBERANDINTEREST);
			CANNUMBERANDINTEREST.setText(AppHelper.formatAmount(StringUtils2.toStr(transData
					.get("CANNUMBERANDINTEREST"))));

			TextView price = (TextView) this.findViewById(R.id.price);
			price.setText(AppHelper.formatAmount(StringUtils2.toStr(transData.get("PRICE"))));

			TextView SELLCUSTNO = (TextView) this.findViewById(R.id.SELLCUSTNO);
			SELLCUSTNO.setText(StringUtils2.toStr(transData.get("SELLCUSTNO")));

			TextView SELLCUSTNAME = (TextView) this.findViewById(R.id.SELLCUSTNAME);
			SELLCUSTNAME.setText(StringUtils2.toStr(transData.get("SELLCUSTNAME")));
			
			TextView credittransferbuycustNo = (TextView) this.findViewById(R.id.tvBuyCustNo);
			credittransferbuycustNo.setText(StringUtils2.toStr(transData
					.get("BUYCUSTNO")));

			TextView credittransferbuycustName = (TextView) this.findViewById(R.id.tvBuyCustName);
			credittransferbuycustName.setText(StringUtils2.toStr(transData
					.get("BUYCUSTNAME")));
				
			TextView credittransferbuylinkmobile = (TextView) this.findViewById(R.id.LINKMOBILE);
			TextUtil.setMapText(transData, "MOBILE",
					credittransferbuylinkmobile);
		}

		transferBusiness =new CreditRequests(this, 11);
		queryBusiness =new CreditRequests(this, 3);
	}

	public final void checkLimits(JSONArray dataList) throws JSONException {
		TextView CRDNUMBER = (TextView) this.findViewById(R.id.tvStartProfit);
		// Commas are stripped before parsing, so a shown "12,000.00" becomes 12000.0. Non-numeric
		// text makes Double.valueOf throw, and that reaches the catch in handleResponse.
		double numbers = Double.valueOf(CRDNUMBER.getText().toString().replace(",", ""));
		boolean has106 = false, has109 = false, has108 = false;
		double limit106 = 0, limit109 = 0, limit108 = 0;
		// Only entries with OPENFLAG "1" count. If a code appears twice, the later entry's
		// SRVPARAM replaces the earlier limit.
		for (int i = 0; i < dataList.length(); i++) {
			JSONObject jObj = (JSONObject) dataList.get(i);
			String SRVCODE = (String) jObj.get("SRVCODE");
			String OPENFLAG = (String) jObj.get("OPENFLAG");
			if ("106".equals(SRVCODE) && "1".equals(OPENFLAG)) {
				String srvParam = jObj.optString("SRVPARAM");
				limit106 = Double.valueOf(srvParam.replace(",", ""));
				has106 = true;
			} else if ("109".equals(SRVCODE) && "1".equals(OPENFLAG)) {
				String srvParam = jObj.optString("SRVPARAM");
				limit109 = Double.valueOf(srvParam.replace(",", ""));
				has109 = true;
			} else if ("108".equals(SRVCODE) && "1".equals(OPENFLAG)) {
				String srvParam = jObj.optString("SRVPARAM");
				limit108 = Double.valueOf(srvParam.replace(",", ""));
				has108 = true;
			}
		}
		// The checks run in a fixed order. For example, an amount of 12000 with service 106 open
		// at 50,000 skips every other check and records the deal at once. With 106 absent and 109
		// at 10000, the same amount stops with the per-transfer limit message.
		if (has106 && numbers <= limit106) {
			confirmTransfer();
			return;
		}
		if (has109 && numbers > limit109) {
			showMessage("单笔转让金额超限（单笔限额最高" + limit109 + "）" + "，"
					+ "请调整额度或通过柜台办理转让。");
			return;
		}
		// Service 108 refuses an amount equal to its limit as well as one above it, unlike 109,
		// which refuses only amounts strictly above.
		if (has108 && numbers >= limit108) {
			showMessage("本次转让额度超限，" + "请使用CFCA证书通过PC客户端或示例网办理转让。");
			return;
		}
		// 金额达到限额时跳转验证码页面，否则弹出转让密码确认框
		float singleMax = UserSession.getInstance().getVerifyCodeLimit();
		// An amount at or above the user's verification-code limit fills the parameters and hands
		// them to ValideCodeActivity. Its static transferInfo is cleared first so no earlier keys
		// remain, and this screen then finishes.
		if (numbers >= singleMax) {
			fillTransferParams();
			Intent intent = new Intent();
			intent.setClass(TransactionConfirmDetailActivity.this,
					ValideCodeActivity.class);
			HashMap taParams = ValideCodeActivity.transferInfo;
			taParams.clear();
			taParams.putAll(transferParams);
			ValideCodeActivity.sourceFlag = "1";
			startActivity(intent);
			finish();
		} else {
			// Below that limit, the message built from the filled parameters is shown in a
			// password dialog. Its confirm action goes to DialogClickListener and its cancel
			// action to TransactionDialogListener.
			fillTransferParams();
			String TRANSFERAMOUNT = transferParams.get("TRANSFERAMOUNT")
					.toString();
			String INCUSTNO = transferParams.get("INCUSTNO").toString();
			String INCUSTNAME = transferParams.get("INCUSTNAME").toString();
			String msg = "确认将 " + TRANSFERAMOUNT + "元 "
					+ "债权转让给" + INCUSTNAME + "(" + INCUSTNO + ")" + " ？";
			TradePwdDialogBuilder builder = new TradePwdDialogBuilder(this, 1);
			builder.message = msg;
			builder.prompt =  "请输入转让密码";
			DialogClickListener positiveListener = new DialogClickListener(this, builder, 6);
			builder.confirmText = "转让";
			builder.confirmListener = positiveListener;
			TransactionDialogListener negativeListener = new TransactionDialogListener(this, 1);
			builder.cancelText = "取消";
			builder.cancelListener = negativeListener;
			dialog = builder.create();
			dialog.show();
			dialogButton = (Button) dialog.findViewById(R.id.positiveButton);
		}
	}

	public final void fillTransferParams() {
		// ACCESSPWD is only given an empty default here, so a value already in the static map is
		// kept.
		if (!transferParams.containsKey("ACCESSPWD")) {
			transferParams.put( 
					"ACCESSPWD", "");
		}
		transferParams.put( 
				"CRDCODE", StringUtils2.toStr(transData.get("CRDCODE")));
		transferParams.put( 
				"TRANSFERAMOUNT", StringUtils2.toStr(transData.get("CRDNUMBER")));
		transferParams.put( 
				"INCUSTNO", StringUtils2.toStr(transData.get("BUYCUSTNO")));
		transferParams.put( 
				"INCUSTNAME", StringUtils2.toStr(transData.get("BUYCUSTNAME")));
		transferParams.put( 
				"TRANSFERORMSG", "");
		transferParams.put( 
				"PRICE", StringUtils2.toStr(transData.get("PRICE")));
		transferParams.put( "ISDIFU", "0");
		transferParams.put("FEETYPE", "2");
		transferParams.put("CRDFEENOINTEREST", feeNoInterest);
		transferParams.put("FEE", fee);
		// The buyer's order ID is sent under both ORDERID and TRADEORDERID.
		transferParams.put(
				"ORDERID", StringUtils2.toStr(transData.get("BUYORDERID")));
		transferParams.put(
				"TRADEORDERID", StringUtils2.toStr(transData.get("BUYORDERID")));
		transferParams.put("FROM", "TransactionConfirmDetailActivity");
	}

	// 转让
	public final void submitTransfer() {
			// These keys are read with String.valueOf, so a key absent from transferParams is sent
			// as the text "null". The toString reads further down need fillTransferParams to have
			// run first.
			String crdcode = String.valueOf(transferParams.get("CRDCODE"));
			String custNo =UserSession.getInstance().getCustId();
			String keepPwd = UserSession.getInstance().getUserNo();
			String tranAmount = String.valueOf(transferParams.get("TRANSFERAMOUNT"));
			String inCustNo = String.valueOf(transferParams.get("INCUSTNO"));
			String orMsg = String.valueOf(transferParams.get("TRANSFERORMSG"));
			String inCustName = String.valueOf(transferParams.get("INCUSTNAME"));
			String custName =UserSession.getInstance().getCustName();
			String crdId = String.valueOf(transferParams.get("CRDID"));
			String expiredDate = String.valueOf(transferParams.get("CRDEXPIREDATE"));
			String orgName = String.valueOf(transferParams.get("ORGNAME"));
			String price = transferParams.get("PRICE").toString();
			String isDiFu = transferParams.get("ISDIFU").toString();
			String feetype = transferParams.get("FEETYPE").toString();
			String fee =transferParams.get("FEE").toString();
			String feenointerest = transferParams.get("CRDFEENOINTEREST").toString();
			String orderId=transferParams.get("ORDERID").toString();
			String feepayer=String.valueOf(transferParams.get("FEEPAYER"));
			// This local always sends settlement type "1" and hides the sttlType field read from
			// the record.
			String sttlType="1";		
			try {
				fee = StringUtils2.toStr(fee);
				transferBusiness.creditProtocolTransfer( crdcode, custNo, keepPwd,
						tranAmount, inCustNo, orMsg, inCustName, custName, crdId,
						expiredDate, orgName, price, isDiFu, feetype, fee, feenointerest, orderId,"","",feepayer,sttlType);
			} catch (Exception e) {
				showMessage("转让失败!");
			}
	}

	public final void confirmTransfer() {
		try {
			String orderId=StringUtils2.toStr(transData.get("BUYORDERID"));
			// This records the deal with the buyer's order ID and both fee values from onCreate.
			// Success is reported through the "insertDealRecord" branch of handleResponse.
			transferBusiness.insertDealRecord( orderId, fee, feeNoInterest);
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("转让失败!");
		}
	}
	
	
}
