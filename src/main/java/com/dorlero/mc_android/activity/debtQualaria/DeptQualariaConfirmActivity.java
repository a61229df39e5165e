/*
 * Shows one debt transfer offer passed in as JSON, lets the receiving customer accept it, and
 * submits the acceptance. onCreate fills the screen from the DATA extra into detail and sends a
 * discount request. handleResponse then dispatches each reply by its message name; when the payer
 * code is "1" it chains a fee query, and a reply named SecuritySettingBusiness.queryTransferFee
 * fills fee, STTLTYPE and the settlement radio buttons. FEEPAYER, STTLTYPE, rawSettlementType and
 * fee are state shared with submitTransfer, which copies them into detail. A service-list reply
 * runs checkTransferLimit, which submits directly, refuses the amount, or opens a password dialog.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.listener.DialogClickListener;
import app.listener.RadioChangeListener;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import app.adapter.MultiTypeListAdapter2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.qualaria.listener.QualariaConfirmDialogListener;
import app.qualaria.listener.QualariaConfirmClickListener;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.util2.ResultCode;

public class DeptQualariaConfirmActivity extends BaseActivity {
	/**
	 * Parsed from the DATA extra and read for display and request parameters; submitTransfer
	 * rewrites it in place and sends it as the request body.
	 */
	public JSONObject detail;
	/**
	 * Sends the discount and transfer requests, built with code 11.
	 */
	public CreditRequests creditRequests = null;
	/**
	 * Rebuilt with code 23 on every fee query.
	 */
	public CreditRequests feeRequests = null;
	public Button okButton = null;
	public Button cancelButton = null;
	public Button dialogButton = null;
	/**
	 * Payer code from the offer, later replaced by the fee reply. With "0", onCreate takes fee and
	 * STTLTYPE straight from the offer; with "1", the fee query runs and the fee row can show.
	 */
	public String FEEPAYER;
	/**
	 * Settlement type sent on submission; a raw "3" from the fee reply is stored here as "2".
	 */
	public String STTLTYPE;
	/**
	 * Settlement code as received, before the "3" to "2" mapping; it decides which radio buttons
	 * are shown.
	 */
	public String rawSettlementType;
	/**
	 * Fee sent on submission: from the offer for payer "0", otherwise FEE or CRDFEE from the fee
	 * reply depending on STTLTYPE.
	 */
	public String fee;
	public String noInterestFee;
	public ConfirmDialog confirmDialog;
	public String price = null;
	public String transferAmount = null;
	/**
	 * RESULT object of the last fee reply.
	 */
	public SafeJsonObject resultData = null;
	public String rate = null;
	public static final int DEFAULT_CODE = 0;

	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_dept_qualaria_confirm);
		creditRequests = new CreditRequests(DeptQualariaConfirmActivity.this, 11);

		TitleBarView titleBarView = (TitleBarView) this
				.findViewById(R.id.title_bar_view);
		// Only the title depends on PAGETAG: "DETAIL" gives a view-only title, and any other value
		// or none gives the confirm title.
		String state = getIntent().getStringExtra("PAGETAG");
		if ("DETAIL".equals(state)) {
			titleBarView.setTitle("详细查看");
		} else {
			titleBarView.setTitle("受让确认");
		}

		// 确认按钮
		okButton = (Button) this.findViewById(R.id.ok_button);
		// 取消按钮
		cancelButton = (Button) this.findViewById(R.id.cancel_button);
		// 选择结算方式
		((RadioGroup) findViewById(R.id.rbg_sttlType))
				.setOnCheckedChangeListener(new RadioChangeListener(3,
						DeptQualariaConfirmActivity.this));
		// 设置返回按钮；
		TextView backText = (TextView) this.findViewById(R.id.left_back_label);
		// The number picks the action inside the shared listener: 0 back, 1 cancel, 2 confirm, 3
		// the other back control.
		backText.setOnClickListener(new QualariaConfirmClickListener(
				DeptQualariaConfirmActivity.this, 0));
		// 取消按钮
		cancelButton.setOnClickListener(new QualariaConfirmClickListener(
				DeptQualariaConfirmActivity.this, 1));
		// 确定按钮
		okButton.setOnClickListener(new QualariaConfirmClickListener(
				DeptQualariaConfirmActivity.this, 2));

		View rebackButton = this.findViewById(R.id.reback_button);
		rebackButton.setOnClickListener(new QualariaConfirmClickListener(
				DeptQualariaConfirmActivity.this, 3));

		// A JSONException from any required getString ends this block early and leaves the later
		// labels and fields unset, but the discount request below is still sent.
		try {
			String data = getIntent().getStringExtra("DATA");
			detail = new JSONObject(data);

			TextView idTitle = (TextView) this.findViewById(R.id.crd_id);
			int adapterMode = MultiTypeListAdapter2.listMode;
			String crdCode = StringUtils2.getValue(detail, "CRDCODE");
			idTitle.setText("债权代码：" + crdCode);
			TextView outCustNameLabel = (TextView) this
					.findViewById(R.id.out_cust_name);
			outCustNameLabel.setText(StringUtils2.getValue(detail, "OUTCUSTNAME"));
			((TextView) this.findViewById(R.id.out_cust_no)).setText(StringUtils2.getValue(detail, "OUTCUSTNO"));
			TextView transferOrMsg = (TextView) this.findViewById(R.id.debt_qualaria_confirm_transferormsg);
			transferOrMsg.setText(StringUtils2.getValue(detail, "TRANSFERORMSG"));
			// 收购约定类型
			String crdPayType = StringUtils2.getValue(detail, "CRDPAYTYPE");
			// A value other than 1, 2 or 3 leaves the layout's own background, label and tip
			// visibility. Only type 3 shows the tip about settlement in non-cash assets.
			switch (crdPayType) {
				case "1":
					findViewById(R.id.ll_detail_).setBackgroundResource(R.drawable.bg_zhaiquanzhuanrang_qita);
					((TextView) this.findViewById(R.id.crd_pay_type)).setText("其他债权");
					((TextView) this.findViewById(R.id.crd_pay_type)).setTextColor(this.getResources().getColor(
																	R.color.text_blue_bg));
					this.findViewById(R.id.nopayment_typetips).setVisibility(View.GONE);
					break;
				case "2":
					findViewById(R.id.ll_detail_).setBackgroundResource(R.drawable.bg_shengou_zhaiquanzhuanrang_7);
					((TextView) this.findViewById(R.id.crd_pay_type)).setText("有收购约定的债权");
					((TextView) this.findViewById(R.id.crd_pay_type)).setTextColor(this.getResources().getColor(R.color.color_shcrdzh_common));
					this.findViewById(R.id.nopayment_typetips).setVisibility(View.GONE);
					break;
				case "3":
					findViewById(R.id.ll_detail_).setBackgroundResource(R.drawable.bg_zhaiquanzhuanrang_4);
					((TextView) this.findViewById(R.id.crd_pay_type)).setText("无收购约定的债权");
					((TextView) this.findViewById(R.id.crd_pay_type)).setTextColor(this.getResources().getColor(
																	R.color.text_grade_D_));
					this.findViewById(R.id.nopayment_typetips).setVisibility(View.VISIBLE);
					((TextView) this.findViewById(R.id.nopayment_typetips)).setText(Html.fromHtml(
															"<b><font color=\"#FC644D\">温馨提示：</font></b> "
																	+ "该债权为无收购约定的债权，最终由债务人以非货币性资产进行清偿，不兑现金、不计利息。"));
					break;
			}

			String feePayer = detail.getString("FEEPAYER");
			FEEPAYER = feePayer;
			// For payer "0" the offer carries its own fee and settlement type; for other payers
			// both stay null until a fee reply sets them.
			if ("0".equals(FEEPAYER)) {
				fee = detail.getString("FEE");
				STTLTYPE = detail.getString("STTLTYPE");
				rawSettlementType = STTLTYPE;
			}

			transferAmount = detail.getString("TRANSFERAMOUNT");
			TextView transferAmountLabel = (TextView) this
					.findViewById(R.id.transfer_amount_label);
			transferAmountLabel.setText(AppHelper
					.formatAmount(transferAmount));
			detail.getString("ISDIFU");
			price = detail.getString("PRICE");
			TextView priceLabel = (TextView) this.findViewById(R.id.price);
			priceLabel.setText(AppHelper.formatAmount(price));

			rate = detail.getString("RATE");
			String transferInterest = detail.getString("TRANSFERINTEREST");
			StringUtils2.getValue(detail, "CRDREGDATE");
			// The interest row and total appear only when a rate is present; otherwise the row is
			// hidden and its texts cleared.
			if (!StringUtils2.isEmpty(rate)) {
				findViewById(R.id.ll_interest).setVisibility(View.VISIBLE);
				((TextView) this.findViewById(R.id.rate)).setText(AppHelper.formatAmount(rate) + "%");
				((TextView) this.findViewById(R.id.interest)).setText(AppHelper.formatAmount(transferInterest) + "元");

				// A value that fails to parse counts as 0. For example, amount "1000" with
				// interest "12.5" totals 1012.5, while an unparsable interest gives 1000.
				double i = 0.0;
				try {
					i = Double.parseDouble(transferInterest);
				} catch (Exception e) {
				}
				double t_ = 0.0;
				try {
					t_ = Double.parseDouble(transferAmount);
				} catch (Exception e) {
				}
				double total = i + t_;
				((TextView) this.findViewById(R.id.total)).setText(StringUtils2.amountFormat.format(Double.valueOf(total))); // 受让合计
			} else {
				findViewById(R.id.ll_interest).setVisibility(View.GONE);
				((TextView) this.findViewById(R.id.rate)).setText("");
				((TextView) this.findViewById(R.id.interest)).setText("");
			}

			TextView expireTime = (TextView) this
					.findViewById(R.id.tv_expire_time_alert);
			// The expiry time is put in bold red inside the auto-cancel warning.
			expireTime.setText(Html.fromHtml("若 <b><font color=\"#ED1c24\">"
					+ StringUtils2.getValue(detail, "EXPIRETIME") + "</font></b> 前未确认将自动取消"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		creditRequests = new CreditRequests(DeptQualariaConfirmActivity.this, 11);
		// The discount request identifies the debt, the receiving customer and the organisation.
		JSONObject params = new JSONObject();
		try {
			int adapterMode = MultiTypeListAdapter2.listMode;
			params.put("CRDCODE", StringUtils2.getValue(detail, "CRDCODE"));
			params.put("INCUSTNO", StringUtils2.getValue(detail, "INCUSTNO"));
			params.put("INCUSTNAME", StringUtils2.getValue(detail, "INCUSTNAME"));
			params.put("CRDORGID", StringUtils2.getValue(detail, "CRDORGID"));
			int secUrl = ApiUrls
					.lookupCode("URL_getTransferDiscount");
			// handleResponse matches the reply by this message name and, for payer "1", follows it
			// with the fee query.
			creditRequests.sendRequestWithOptions(params, secUrl,
					"DeptQualariaBusiness.getTransferDiscount", false, false, false,
					false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object response, ResultCode resultCode) {
		// Any exception, including a failed cast or a missing key, is only printed; the screen
		// stays as it was.
		try {
			if (response instanceof ApiResponse) {
				// 业务请求
				JSONObject res = ((ApiResponse) response).body;
				// The body is cast to SafeJsonObject; its result object is read only by the
				// branches below that need it.
				SafeJsonObject body = ((SafeJsonObject) res).getSafeJsonObject("result");
				// 各类请求逻辑：
				if (ApiResponse.isStatus1000Or1001(res)) {

					if ("DeptQualariaBusiness.CreditProtocoledTransfer"
							.equals(((ApiResponse) response)
									.message)) {
						if (confirmDialog != null) {
							confirmDialog.dismiss();
						}

						String btnTxt = "债权受让成功，您可以在“持有明细”中查询此债权信息";
						// STATE "5" means the transferor still owes the service fee and "6" means
						// this user does; any other state keeps the completed-transfer text.
						String state = body.getString("STATE");
						if ("5".equals(state)) {
							btnTxt = "受让提交成功，债权转让尚未最终完成，请等待出让人支付服务费，出让人支付完成时该笔债权才实际转让成功。";
						} else if ("6".equals(state)) {
							btnTxt = "受让提交成功，债权转让尚未最终完成，请您支付服务费，支付完成时该笔债权才实际转让成功。";
						}

						QualariaConfirmDialogListener qualariaDialogListener = new QualariaConfirmDialogListener(
								DeptQualariaConfirmActivity.this, 1);
						showPopupMessage(btnTxt, qualariaDialogListener);
					}
					if ("DeptQualariaBusiness.CreditProtocolNotAgree"
							.equals(((ApiResponse) response)
									.message)) {
						QualariaConfirmDialogListener qualariaDialogListener2 = new QualariaConfirmDialogListener(
								DeptQualariaConfirmActivity.this, 2);
						showPopupMessage("受让债权已成功取消", qualariaDialogListener2);
					}
					if ("DeptQualariaBusiness.queryList"
							.equals(((ApiResponse) response)
									.message)) {
					}
					// The service list feeds checkTransferLimit, which decides between direct
					// submission, a limit message and the password dialog.
					if ("SecuritySettingBusiness.getExemptOpenSrv"
							.equals(((ApiResponse) response)
									.message)) {
						JSONArray jsonArray = body.getJSONArray("dataList");
						checkTransferLimit(jsonArray);
					}
					if ("DeptQualariaBusiness.getTransferDiscount"
							.equals(((ApiResponse) response)
									.message)) {//债权转让获取服务费折扣
						//查询转让服务费
						if ("1".equals(FEEPAYER)) {
							queryTransferDiscount(transferAmount);
						}
					}
					if ("SecuritySettingBusiness.queryTransferFee"
							.equals(((ApiResponse) response)
									.message)) {
						resultData = body.getSafeJsonObject("RESULT");
						rawSettlementType = resultData.getString("STTLTYPE");
						String settlementType = rawSettlementType;
						// 类型3按类型2处理
						if ("3".equals(settlementType)) {
							settlementType = "2";
						}

						STTLTYPE = settlementType;
						if ("1".equals(STTLTYPE)) {
							fee = resultData.getString("FEE");
						} else if ("2".equals(STTLTYPE)) {
							fee = resultData.getString("CRDFEE");
						}

						FEEPAYER = resultData.optString("FEEPAYER");
						// parseFloat throws when fee is null or not numeric; the outer catch
						// absorbs it and the rest of this branch, including the radio setup, is
						// skipped.
						if ("1".equals(FEEPAYER)
								&& Float.parseFloat(fee) >= 0) {
							findViewById(R.id.ll_ff).setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.ll_ff).setVisibility(View.GONE);
						}

						((TextView) findViewById(R.id.tv_fee)).setText(StringUtils2
								.formatValue(fee));

						// 需要结算方式
						if ("1".equals(rawSettlementType)) {
							findViewById(R.id.rb_t0).setVisibility(View.GONE);
							findViewById(R.id.rb_t1).setVisibility(View.VISIBLE);
							((RadioButton) findViewById(R.id.rb_t1))
									.setChecked(true);
						} else if ("2".equals(rawSettlementType)) {
							findViewById(R.id.rb_t1).setVisibility(View.GONE);
							findViewById(R.id.rb_t0).setVisibility(View.VISIBLE);
							((RadioButton) findViewById(R.id.rb_t0))
									.setChecked(true);
						} else if ("3".equals(rawSettlementType)) {
							if ("1".equals(STTLTYPE)) {
								findViewById(R.id.rb_t0).setVisibility(View.VISIBLE);
								findViewById(R.id.rb_t1).setVisibility(View.VISIBLE);
								((RadioButton) findViewById(R.id.rb_t1))
										.setChecked(true);
							} else {
								findViewById(R.id.rb_t0).setVisibility(View.VISIBLE);
								findViewById(R.id.rb_t1).setVisibility(View.VISIBLE);
								((RadioButton) findViewById(R.id.rb_t0)).setChecked(true);
							}
						}

					}
				} else {

					// Failure status: subCode 1500 gets a popup with its own listener mode, and
					// any other code gets a plain message.
					if ("DeptQualariaBusiness.CreditProtocolNotAgree"
							.equals(((ApiResponse) response)
									.message)) {

						if ("1500".equals(res.getString("subCode"))) {
							QualariaConfirmDialogListener dialogListener = new QualariaConfirmDialogListener(
									DeptQualariaConfirmActivity.this, 3);
							showPopupMessage(res.getString("msg"), dialogListener);
						} else {
							showMessage(res.getString("msg"));
						}
					} else if ("DeptQualariaBusiness.CreditProtocoledTransfer"
							.equals(((ApiResponse) response).message)) {
						if ("1500".equals(res.getString("subCode"))) {
							QualariaConfirmDialogListener dialogListener = new QualariaConfirmDialogListener(
									DeptQualariaConfirmActivity.this, 4);
							showPopupMessage(res.getString("msg"), dialogListener);
						} else {
							showMessage(res.getString("msg"));
							// On other transfer failures the password dialog is closed and the
							// confirm button is enabled again.
							if (confirmDialog != null) {
								confirmDialog.dismiss();
							}
							okButton.setEnabled(true);
						}
					} else if ("DeptQualariaBusiness.CreditProtocolNotAgree"
							.equals(((ApiResponse) response).message)) {
						QualariaConfirmDialogListener dialogListener = new QualariaConfirmDialogListener(
								DeptQualariaConfirmActivity.this, 5);
						showPopupMessage(res.getString("msg"), dialogListener);
					} else {
						// Failures of any other request get a popup of the server message with
						// listener mode 6.
						QualariaConfirmDialogListener dialogListener = new QualariaConfirmDialogListener(
								DeptQualariaConfirmActivity.this, 6);
						showPopupMessage(res.getString("msg"), dialogListener);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the open services and routes the acceptance. An open code 107 with amount at or under
	 * its SRVPARAM submits with no password. Otherwise an open code 111 with the amount above its
	 * SRVPARAM refuses with a limit message. Otherwise it asks for the password. Example: with 107
	 * at 500 and 111 at 600, amount 300 submits, 800 is refused, and 550 opens the dialog.
	 */
	public final void checkTransferLimit(JSONArray jsonArray) throws JSONException {
		float a = 0.0f;
		boolean haveA = false;
		float s = 0.0f;
		boolean haveS = false;
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			HashMap map = StringUtils2.toMap(object);
			// A later entry with the same open code overwrites an earlier one's limit.
			if ("107".equals(map.get("SRVCODE")) && "1".equals(map.get("OPENFLAG"))) {
				// A SRVPARAM that does not parse as a number throws out of this method into
				// handleResponse's catch.
				a = Float.parseFloat(StringUtils2.formatValue(map.get("SRVPARAM")));
				haveA = true;

			} else if ("111".equals(map.get("SRVCODE"))
					&& "1".equals(map.get("OPENFLAG"))) {
				s = Float.parseFloat(StringUtils2.formatValue(map.get("SRVPARAM")));
				haveS = true;
			}
		}
		// The 107 check comes first, so an amount within that limit is submitted without the 111
		// check.
		if (haveA && Float.parseFloat(transferAmount) <= a) {
			submitTransfer();
		} else if (haveS
				&& Float.parseFloat(transferAmount) > s) {
			showMessage("单笔受让金额超限（单笔限额最高" + s + "），请调整额度或通过柜台办理转让");
			okButton.setEnabled(true);
		} else {
			// The dialog text uses the label texts, so the amount appears formatted.
			String amount = (String) ((TextView) this.findViewById(R.id.transfer_amount_label)).getText();
			String customNo = (String) ((TextView) this.findViewById(R.id.out_cust_no)).getText();

			String name = (String) ((TextView) this.findViewById(R.id.out_cust_name)).getText();
			String confirmInfo = StringUtils2.formatMessage(String.format(
					"确认接受%1$s(%2$s)转让的￥%3$s 元债权", name,
					customNo, amount));
			// The dialog's positive button goes to DialogClickListener mode 12, and cancel goes to
			// QualariaConfirmDialogListener mode 8.
			TradePwdDialogBuilder builder = new TradePwdDialogBuilder(DeptQualariaConfirmActivity.this, 1);
			builder.message = confirmInfo;
			builder.prompt = "请输入受让密码";
			DialogClickListener ulistener = new DialogClickListener(
					DeptQualariaConfirmActivity.this,
					builder,
					12);
			builder.confirmText = "受让";
			builder.confirmListener = ulistener;

			QualariaConfirmDialogListener notionUlistener = new QualariaConfirmDialogListener(
					DeptQualariaConfirmActivity.this, 8);
			builder.cancelText = "取消";
			builder.cancelListener = notionUlistener;
			// confirmDialog is kept so that handleResponse can dismiss it when the transfer reply
			// arrives.
			confirmDialog = builder.create();
			confirmDialog.show();
			dialogButton = (Button) confirmDialog
					.findViewById(R.id.positiveButton);
		}
	}

	/**
	 * 转让确认
	 */
	public final void submitTransfer() throws JSONException {
		// Mutates detail in place: formatted amount and price, the shared fee fields, and STATE
		// forced to "1". It is then sent under the CreditProtocoledTransfer name that
		// handleResponse matches.
		int adapterMode = MultiTypeListAdapter2.listMode;
		String transferamount = detail.getString("TRANSFERAMOUNT");
		transferamount = AppHelper.formatAmount(transferamount);
		detail.put("TRANSFERAMOUNT", transferamount);

		String price = detail.getString("PRICE");
		price = AppHelper.formatAmount(price);
		detail.put("PRICE", price);

		detail.put("FEE", fee);
		detail.put("FEEPAYER", FEEPAYER);
		detail.put("STTLTYPE", STTLTYPE);
		detail.put("CRDFEENOINTEREST", noInterestFee);

		detail.remove("STATE");
		detail.put("STATE", "1");

		int secUrl = ApiUrls.lookupCode("URL_CreditProtocoledTransfer");
		creditRequests.sendRequest(detail, secUrl, "DeptQualariaBusiness.CreditProtocoledTransfer",
				true, false);
	}

	/**
	 * Gathers the ids from detail and asks for the transfer fee for the given amount. Any
	 * exception is dropped, so a failed call leaves the fee fields and row unchanged.
	 */
	public final void queryTransferDiscount(String tranAmount) {
		int adapterMode = MultiTypeListAdapter2.listMode;
		String crdId = StringUtils2.getValue(detail, "CRDID");
		String crdCode = StringUtils2.getValue(detail, "CRDCODE");
		String outCustId = StringUtils2.getValue(detail, "OUTCUSTID");
		String crdOrgId = StringUtils2.getValue(detail, "CRDORGID");
		String inCustNo = StringUtils2.getValue(detail, "INCUSTNO");
		String ticket = StringUtils2.getValue(detail, "ID");
		feeRequests = new CreditRequests(DeptQualariaConfirmActivity.this, 23);
		try {
			feeRequests.queryTransferFee(crdId, crdCode, crdOrgId, outCustId, tranAmount,
					inCustNo, "intansfer", "", "SIGN", ticket, "");
		} catch (Exception e) {

		}
	}
}
