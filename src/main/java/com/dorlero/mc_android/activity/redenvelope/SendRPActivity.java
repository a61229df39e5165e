/*
 * Drives the form for sending a credit-backed red packet, with the shared RedPacketGroup in rpBean
 * carrying red type, form, group and credit fields through every step. The static onAmountChanged
 * and onCountChanged check typed input against fixed limits and debtLimit, then recompute the fee
 * and call checkDebtLimit, which enables submit only once a credit record and a group are both
 * set. Picker results come back through onActivityResult, where request 0 loads credit data (which
 * sets debtLimit) and request 1 loads group data. Server replies reach handleResponse, which
 * dispatches on the reply's message name: the exempt-service list leads to showTransferDialog, a
 * password check leads to submitGreetings, a created packet leads to sendRedPacketMessage, and a
 * sent chat message opens the chat screen.
 */
package com.dorlero.mc_android.activity.redenvelope;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.CreditRequests;
import view.DialogBuilder;
import eventbus.EventBusHolder;
import app.listener.DialogClickListener;
import app.net.ApiResponse;
import app.net.RedPacketGroup;
import redenvelope.SendRPClickListener;
import redenvelope.SendRPTextWatcher;
import ui.TextUtil;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ActionClickListener;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.RPTitleBar;
import com.jeremyliao.livedatabus.liveevent.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import net.gartania.RedPacketBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;
import app.util2.PatternInputFilter;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/** 发红包Activity */
public class SendRPActivity extends BaseActivity {

	public TextView titleText; // 标题
	public TextView cancelText;
	public EditText greetingsEdit; // 留言
	public EditText countEdit; // 红包几个
	public EditText amountEdit; // 输入金额
	public TextView memberCountText; // 群人数
	public TextView groupNameText; // 群名称
	public TextView amountText;
	public TextView crdCodeText; // 授信单编号
	public TextView memberNumText; // 本群人数
	public TextView feeText;
	public TextView amountLabel;
	public TextView countLabel;
	public TextView countHintText;
	public TextView availableText; // 可用债权
	
	
	public RelativeLayout errorLayout;
	public LinearLayout hintLayout;
	public TextView errorText;
	public RelativeLayout friendLayout;
	public RelativeLayout groupLayout;
	public RelativeLayout passwordLayout;
	public Button submitButton;
	public RelativeLayout typeLayout;
	public TextView typeDescText;
	public TextView typeText;
	public ImageView typeIcon;
	
	public CreditRequests requestHelper = null;
	public CreditRequests creditRequests;
	public RedPacketBusiness redPacketSender;
	/**
	 * Read from the launching intent's "SENDRPBEAN" extra in onCreate. Red type 1 treats the
	 * amount as per packet, so total = amount × count; red type 2 treats it as the total to be
	 * split.
	 */
	public RedPacketGroup rpBean;
	public JSONObject crdInfo;
	public JSONObject groupInfo;
	public final ArrayList<String> messages = new ArrayList<String>();
	public final int maxCount = 200;
	public final int minAmount = 1;
	/**
	 * Floor for the fee, applied in updateFee only when feeRate is above zero.
	 */
	public final double minFee = 0.01;
	/**
	 * The 0.05 default is always overwritten in onCreate by the session rate, or by 0 when the
	 * session has none.
	 */
	public double feeRate = 0.05;
	/**
	 * Zero until a credit record is loaded, and every debt check is skipped while it is zero or
	 * below.
	 */
	public double debtLimit = 0;
	public final double maxAmount = 100000;

	// 红包金额输入变化
	public static void onAmountChanged(SendRPActivity activity, String valuetmp) {
		if (TextUtils.isEmpty(valuetmp)) {
			return;
		}
		if (StringUtils2.isNumeric(valuetmp)) {
			double ddvalue = Double.valueOf(valuetmp);
			if (ddvalue < activity.minAmount) {
				activity.showErrorWarning(activity.amountEdit, "债权红包金额不能低于1元");
				return;
			} else if (ddvalue > activity.maxAmount) {
				activity.showErrorWarning(activity.amountEdit, "最多可发100000.00元");
				return;
			}

			String count = String.valueOf(activity.countEdit.getText());
			if (!StringUtils2.isEmpty(count)) {
				int ii = Integer.parseInt(count);
				// For the split type each packet needs at least 1, so amount 5 with count 6 fails.
				// Passing null as the view reddens every field.
				if (activity.rpBean.getRedType() == 2
						&& ddvalue < ii) {
					activity.showErrorWarning(null,
							"红包总金额和个数不匹配，单个红包金额不能低于1元");
					return;
				}
			}

			if (activity.debtLimit > 0 && !StringUtils2.isEmpty(count)) {
				if (activity.rpBean.getRedType() == 1) {
					// Example with debtLimit 25: type 1, amount 10 and count 3 gives 30, which is
					// over the limit.
					double moneyAmount = ddvalue
							* Integer.parseInt(count);
					if (moneyAmount > activity.debtLimit) {
						activity.showErrorWarning(activity.amountEdit,
								"债权金额不足或红包金额超限");
						return;
					}
				} else if (activity.rpBean.getRedType() == 2) {
					if (ddvalue > activity.debtLimit) {
						activity.showErrorWarning(activity.amountEdit,
								"债权金额不足或红包金额超限");
						return;
					}
				}
			}
			// Clears earlier red marks before the fee is recomputed and checkDebtLimit decides
			// whether submit can be enabled.
			activity.resetErrorColors();
			activity.updateFee();
			activity.checkDebtLimit();
		}
	}

	// 红包个数输入变化
	public static void onCountChanged(SendRPActivity activity, String countText) {
		if (TextUtils.isEmpty(countText)) {
			return;
		}

		boolean b = false;
		// "0" leaves b false. "007" fails the no-leading-zero pattern. "3000000000" passes the
		// ten-character length test and the pattern but fails the Long comparison.
		if (!"0".equals(countText.trim())) {
			b = countText.length() <= String
					.valueOf(0x7fffffff).length();
			b = b
					&& Pattern.compile("^(([1-9](\\d*)))?").matcher(
							countText).matches();
			b = b && Long.parseLong(countText) <= Integer.MAX_VALUE;
		}
		if (!b) {
			activity.countEdit.setText("");
			return;
		}

		int intTemp = Integer.valueOf(countText);
		// Count 201 is rejected here. Values up to 200 go on to the amount checks.
		if (intTemp > activity.maxCount) {
			activity.showErrorWarning(activity.countEdit,
					"一次最多发200个红包");
			return;
		}

		String amount = String.valueOf(activity.amountEdit.getText());
		if (!StringUtils2.isEmpty(amount)) {
			if (activity.rpBean.getRedType() == 2) {
				if (StringUtils2.toDouble(amount) < intTemp) {
					activity.showErrorWarning(
							null,
							"红包总金额和个数不匹配，单个红包金额不能低于1元");
					return;
				}
			}
		}

		// Repeats the debt test from onAmountChanged with the roles swapped, and still highlights
		// the amount field, since the amount is what must shrink.
		if (activity.debtLimit > 0 && !StringUtils2.isEmpty(amount)) {
			double money = StringUtils2.toDouble(amount);
			if (activity.rpBean.getRedType() == 1) {
				double totalMoney = money * intTemp;
				if (totalMoney > activity.debtLimit) {
					activity.showErrorWarning(
							activity.amountEdit,
							"债权金额不足或红包金额超限");
					return;
				}
			} else if (activity.rpBean.getRedType() == 2) {
				if (money > activity.debtLimit) {
					activity.showErrorWarning(
							activity.amountEdit,
							"债权金额不足或红包金额超限");
					return;
				}
			}
		}

		activity.resetErrorColors();
		activity.updateFee();
		activity.checkDebtLimit();
	}

	// 手续费
	public final double updateFee() {
		String redNumVal = TextUtil.getText(countEdit);
		String amountVal = TextUtil.getText(amountEdit);
		if (!StringUtils2.isEmpty(redNumVal) &&
				!StringUtils2.isEmpty(amountVal)) {
			int redNum = Integer.valueOf(redNumVal);
			double amount = StringUtils2.toDouble(amountVal);
			double fee = 0;
			double newAmount = 0;
			if (rpBean.getRedType() == 1) {
				newAmount = amount * redNum;
				fee = newAmount * feeRate;
			} else if (rpBean.getRedType() == 2) {
				newAmount = amount;
				fee = amount * feeRate;
			}

			if (fee < minFee && feeRate > 0) {
				fee = minFee;
			}

			// The computed fee is stored on rpBean so it travels with the packet request.
			rpBean.setFee(fee);
			feeText.setText(String.format("服务费：%.2f元，用等额债权抵付", fee));
			// Locale.US keeps a dot decimal separator, because showTransferDialog parses this text
			// back into a number after stripping commas.
			amountText.setText(String.format(java.util.Locale.US, "%.2f", newAmount));
			return fee;
		}
		return 0;
	}

	/**
	 * Never disables submit itself. It only re-tests the limit and, if that passes, enables submit
	 * when both requirements are present.
	 */
	public final void checkDebtLimit() {
		if (debtLimit <= 0) {
			return;
		}

		String amountValstr = amountEdit.getText().toString();
		String redNumstr = countEdit.getText().toString();
		if (StringUtils2.isEmpty(redNumstr) ||
				StringUtils2.isEmpty(amountValstr)) {
			return;
		}

		double amountVal = StringUtils2.toDouble(amountValstr);
		int redNum = Integer.valueOf(redNumstr);

		if (rpBean.getRedType() == 2) {
			if (amountVal > debtLimit) {
				showErrorWarning(null, "债权金额不足或红包金额超限");
				return;
			}
		} else if (rpBean.getRedType() == 1) {
			double totalMoney = amountVal * redNum;
			if (totalMoney > debtLimit) {
				showErrorWarning(null, "债权金额不足或红包金额超限");
				return;
			}
		}

		resetErrorColors();

		int num1 = StringUtils2.isEmpty(rpBean.getGroupId()) ? 0 : 1;
		int num2 = StringUtils2.isEmpty(rpBean.getCrdCode()) ? 0 : 1;
		// Each flag adds 1, so the sum reaches 2 only with both a group id and a credit code on
		// rpBean.
		if (num1 + num2 >= 2) {
			setSubmitEnabled(true);
		}
	}

	/**
	 * Kept so the password-check reply in handleResponse can dismiss the dialog and re-enable its
	 * confirm button.
	 */
	public ConfirmDialog popupDialog2;
	public Button confirmButton = null;

	/**
	 * Reads the total shown in amountText into payPwd, then reads thresholds for service codes
	 * "106", "109" and "108" from entries whose OPENFLAG is "1". Decides in fixed order: at or
	 * below the 106 threshold it submits without a dialog; above the 109 threshold or at/above the
	 * 108 threshold it refuses with a message; otherwise it shows the password dialog.
	 */
	public final void showTransferDialog(JSONArray array) throws JSONException {
		Float payPwd = Float
				.valueOf(amountText.getText().toString().replace(",", ""));
		float srvParam106 = 0;
		float srvParam109 = 0;
		float srvParam108 = 0;
		boolean isOpen106 = false;
		boolean isOpen109 = false;
		boolean isOpen108 = false;
		// A later entry with the same open code overwrites the threshold read from an earlier one.
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = (JSONObject) array.get(i);
			String srvCode = (String) item.get("SRVCODE");
			String openFlag = (String) item.get("OPENFLAG");
			if ("106".equals(srvCode) && "1".equals(openFlag)) {
				isOpen106 = true;
				srvParam106 = Float.valueOf(item.optString("SRVPARAM").replace(
						",", ""));
			} else if ("109".equals(srvCode) && "1".equals(openFlag)) {
				isOpen109 = true;
				srvParam109 = Float.valueOf(item.optString("SRVPARAM").replace(
						",", ""));
			} else if ("108".equals(srvCode) && "1".equals(openFlag)) {
				isOpen108 = true;
				srvParam108 = Float.valueOf(item.optString("SRVPARAM").replace(
						",", ""));
			}
		}
		
		// Example: 106 open at 500 and a total of 300 submits at once. A total of 800, with 109
		// open at 1000 and 108 closed, falls through to the dialog.
		if (isOpen106 && payPwd <= srvParam106) {
			submitGreetings();
			return;
		} else if (isOpen109 && payPwd > srvParam109) {
			showMessage("单笔转让金额超限（单笔限额最高" + srvParam109 + "）"
					+ "，请调整额度或通过柜台办理转让。");
			return;
		} else if (isOpen108 && payPwd >= srvParam108) {
			showMessage("本次转让额度超限，请使用CFCA证书通过PC客户端或示例平台办理转让。");
			return;
		}
		String title = feeText.getText().toString();
		String payPwd1 = AppHelper.formatAmount(payPwd);
		
		// The builder carries the formatted total as the message, the fee text as the title, and
		// later the password field, and it is handed to both click listeners.
		DialogBuilder builderI = new DialogBuilder(3);
		builderI.message = payPwd1;
		builderI.title = title;
		
		DialogClickListener dialogListener = new DialogClickListener(this, builderI, 2);

		builderI.positiveButtonText = "确认";
		builderI.positiveButtonListener = dialogListener;
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// instantiate the dialog with the custom Theme
		ConfirmDialog dialog = new ConfirmDialog(this,
				R.style.notitlebar_dialog, 3);
		// Inflated with no parent, so layout params are supplied explicitly when the view is added
		// to the dialog.
		View layout = inflater.inflate(R.layout.cust_dialog_confirm_pwd, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// set the dialog title
		((TextView) layout.findViewById(R.id.title)).setText("债权红包");
		// set the message
		((TextView) layout.findViewById(R.id.msg)).setText((String) builderI.message);
		// 交易密码输入框
		builderI.passwordField = (EditText) layout.findViewById(R.id.edittie_pwd);
		if (builderI.positiveButtonText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText((String) builderI.positiveButtonText);
			if (builderI.positiveButtonListener != null) {
				layout.findViewById(R.id.positiveButton).setOnClickListener(
						new ActionClickListener(builderI, dialog, 0));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if ((String) builderI.title != null) {
			((TextView) layout.findViewById(R.id.title_message))
					.setText((String) builderI.title);
		}

		// An empty fee text hides the title row rather than showing a blank line.
		if (StringUtils2.isEmpty((String) builderI.title)) {
			layout.findViewById(R.id.title_message).setVisibility(View.GONE);
		}

		dialog.setContentView(layout);
		popupDialog2 = dialog;

		popupDialog2.show();
		confirmButton = ((Button) popupDialog2
				.findViewById(R.id.positiveButton));
		((ImageButton) popupDialog2.findViewById(R.id.closeButton))
				.setOnClickListener(new SendRPClickListener(this, 0));
	}

	/**
	 * A blank greeting falls back to the edit's hint text. Form "2" is sent as packet type "2" and
	 * every other form as "1". Any exception is printed and swallowed, so nothing is shown to the
	 * user.
	 */
	public final void submitGreetings() {
		try {
			
			String greetings = greetingsEdit.getText().toString().trim();
			if (StringUtils2.isEmpty(greetings)) {
				greetings = greetingsEdit.getHint().toString();
			}

			rpBean.setGeetings(greetings);
			String sendPacketType = "2".equals(rpBean.getRpForm()) ? "2" : "1";
			redPacketSender.createRedPacket(rpBean, sendPacketType);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The background drawable is swapped together with the enabled state, so the button's look
	 * matches whether it responds.
	 */
	public final void setSubmitEnabled(boolean enable) {
		if (enable) {
			submitButton.setBackgroundResource(R.drawable.shape_button_radius);
			submitButton.setEnabled(true);
		} else {
			submitButton
					.setBackgroundResource(R.drawable.shape_button_gray_radius);
			submitButton.setEnabled(false);
		}
	}

	/**
	 * Ignores any response that is not an ApiResponse. On a body that isStatus1000Or1001 accepts,
	 * each branch reacts to one message name; on any other body it shows the server's msg and
	 * re-enables submit so the user can retry.
	 */
	@Override
	public final void handleResponse(final Object response, ResultCode code) {

		try {
			if (!(response instanceof ApiResponse))
			   return;
			ApiResponse res = (ApiResponse)response;
			JSONObject dto = res.body;
			if (ApiResponse.isStatus1000Or1001(dto)) {
				// Assumes the body is a SafeJsonObject, and the cast exception is caught below.
				SafeJsonObject safeDto = (SafeJsonObject) dto;
				JSONObject result = safeDto.getSafeJsonObject("result");
				if ("SecuritySettingBusiness.getExemptOpenSrv".equals(res.message)) {
					showTransferDialog(result.getJSONArray("dataList"));
				}

				if ("AboutBussiness.checkTradePwd".equals(res.message)) {
					// Only status "1000" submits the packet. A "1001" reply passes the outer test
					// but only closes the dialog.
					if (String.valueOf(safeDto.opt("status")).equals("1000"))
						submitGreetings();
					if (popupDialog2 != null)
						popupDialog2.dismiss();
				}
				
				if ("RedPacketBussiness.CREATEREDPACKET".equals(res.message)) {
					sendRedPacketMessage(StringUtils2.getString(result, "ID"));
				}
				
				if ("CustFirendBusiness.SENDCHATMESSGAE".equals(res.message)) {
					Intent intent = new Intent();
					JSONObject jsonObject = groupInfo;
					// Group info is forwarded to the chat screen, tagged with QUERYFROMTYPE 2
					// unless the form is "1". The tag is added to the stored groupInfo object
					// itself.
					if (!"1".equals(rpBean.getRpForm())) {
						jsonObject.put("QUERYFROMTYPE", 2);
					}
					intent.putExtra("data", jsonObject.toString());
					intent.setClass(SendRPActivity.this, FenvaVoChatActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// 异常处理
				showMessage(dto.getString("msg"));
				if ("AboutBussiness.checkTradePwd".equals(res.message)) {
					confirmButton.setEnabled(true);
				}
				setSubmitEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the error bar and restores the six views that showErrorWarning can redden to the
	 * normal text colour.
	 */
	public final void resetErrorColors() {
		errorLayout.setVisibility(View.GONE);
		titleText.setTextColor(getResources().getColor(
				R.color.cust_text));
		amountEdit.setTextColor(getResources().getColor(
				R.color.cust_text));
		countLabel.setTextColor(getResources().getColor(
				R.color.cust_text));
		amountLabel.setTextColor(getResources().getColor(
				R.color.cust_text));
		countHintText.setTextColor(getResources()
				.getColor(R.color.cust_text));
		countEdit.setTextColor(getResources().getColor(
				R.color.cust_text));
	}

	/**
	 * With null every watched view turns red. The amount edit reddens titleText, amountEdit and
	 * countLabel. The count edit reddens amountLabel, countHintText and countEdit. Any other view
	 * only shows the message.
	 */
	public final void showErrorWarning(View v, String error) {
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(error);
		if (v == null) {
			titleText.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			amountEdit.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			countLabel.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			amountLabel.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			countHintText.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			countEdit.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			return;
		}

		if (v.getId() == R.id.et_amount) {
			titleText.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			amountEdit.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			countLabel.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
		} else if (v.getId() == R.id.et_num) {
			amountLabel.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			countHintText.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
			countEdit.setTextColor(getResources().getColor(
					R.color.cust_capital_red));
		}
	}

	public final void sendRedPacketMessage(String redPackId) {
		if (StringUtils2.isEmpty(redPackId)) {
			return;
		}

		// Example: greeting "Hi" and id "42" give
		// !@#${"CONTENT":"Hi","REDBAGID":"42","TYPE":"1"}$#@!, with quote escaping any quotes in
		// the greeting.
		String redPacketJsonStr = "!@#${\"CONTENT\":" + JSONObject.quote(rpBean.getGeetings())
				+ ",\"REDBAGID\":" + JSONObject.quote(redPackId) + ",\"TYPE\":\"" + 1
				+ "\"}$#@!";

		// Forms "1" and "2" hand the string to the object the bus returns for AppHelper.imKey and
		// close right away. Form "0" closes only after the chat-send reply arrives in
		// handleResponse.
		if ("1".equals(rpBean.getRpForm()) || "2".equals(rpBean.getRpForm())) {
			c_2 rvc = (c_2) EventBusHolder.bus.b(AppHelper.imKey);
			rvc.f(redPacketJsonStr);
			finish();
		} else if ("0".equals(rpBean.getRpForm())) {
			try {
				if (groupInfo != null)  {
					// 群聊
					new CreditRequests(SendRPActivity.this, 8)
							.sendChatMessage(rpBean.getGroupName(), "",
									rpBean.getGroupId(),
									redPacketJsonStr, "2", true);

					// Records the sent packet as a local message row for the group, with a zero
					// message count.
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("MSGFROM", rpBean.getGroupId());
					hashMap.put("RECEIVETIME", StringUtils2.getCurrentTime());
					hashMap.put("MSGCOUNT", "0");
					hashMap.put("MSGFROMNAME", UserSession.getInstance().getCustName());
					hashMap.put("MSGCONTENT", redPacketJsonStr);
					hashMap.put("MSGSOURCE", "2");
					hashMap.put("SHOWNAME", rpBean.getGroupName());

					addReadMessage(hashMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Red type 2 gets the challenge title and tag icon, and every other type gets the lucky style.
	 * Form "2" fixes the count at 1 and hides the type, hint and group rows.
	 */
	public final void applyRedTypeUi() {
		if (rpBean.getRedType() == 2) {
			titleText.setText(R.string.cust_red_challenge);
			typeIcon.setImageResource(R.drawable.bg_tag_rp_zb);
			typeIcon.setVisibility(View.VISIBLE);
			typeText.setText(R.string.cust_red_zb);
			typeDescText.setText(R.string.cust_red_zb_hint);
		} else {
			titleText.setText(R.string.cust_red_luck);
			typeIcon.setVisibility(View.GONE);
			typeText.setText(R.string.cust_red_pt);
			typeDescText.setText(R.string.cust_red_pt_hint);
		}

		// 单聊
		if ("2".equals(rpBean.getRpForm())) {
			countEdit.setText("1");
			typeLayout.setVisibility(View.GONE);
			hintLayout.setVisibility(View.GONE);
			groupLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the available amount m into debtLimit. If m ≤ 21 the limit is m − 1; if m > 100000 it
	 * is 100000; otherwise it is m / (1 + feeRate), so the amount plus the fee fits. Example: m =
	 * 2100 with feeRate 0.05 gives 2000.00, and m = 10 gives 9.
	 */
	public final void loadCrdInfo() {
		String crdCode = StringUtils2.getString(
				crdInfo, "CRDCODE");
		String available = StringUtils2.getString(
				crdInfo, "AVAILABLENUMBER");
		String crdOrgId = StringUtils2.getString(crdInfo,
				"CRDORGID");
		String crdOrgName = StringUtils2.getString(crdInfo,
				"CRDORGNAME");

		findViewById(R.id.check_cr).setVisibility(View.VISIBLE);
		crdCodeText.setText(crdCode);
		
		// Commas are stripped, so "1,050.00" parses as 1050.
		double money = Double.valueOf(available.replace(",", ""));
		double limit = 0;
		if (money <= 21) {
			limit = money - 1;
		} else if (money > 100000) {
			limit = 100000;
		} else {
			limit = money / (feeRate + 1);
		}
		
		
		// Rounded to cents for the checks, while the display formats the unrounded limit to two
		// places.
		debtLimit = Math.round(limit*100)/100.0;
		availableText.setText(AppHelper.formatAmount(String.format(java.util.Locale.US, "%.2f",limit)));

		rpBean.setCrdCode(crdCode);
		rpBean.setCrdOrgId(crdOrgId);
		rpBean.setCrdOrgName(crdOrgName);
	}

	/**
	 * Copies group fields onto rpBean. The group id is one of the two values checkDebtLimit needs
	 * before it enables submit.
	 */
	public final void loadGroupInfo() {
		String customerCount = StringUtils2.getString(groupInfo,
				"CLUSTERFRIENDCOUNT");
		String groupId = StringUtils2.getString(groupInfo,
				"ID");
		String groupName = StringUtils2.getString(
				groupInfo, "NAME");
		String createCustId = StringUtils2.getString(
				groupInfo, "CREATECUSTID");
		String remark = StringUtils2.getString(
				groupInfo, "REMARK");
		memberCountText.setText("本群共" + customerCount + "人");
		groupNameText.setText(groupName);
		rpBean.setGroupId(groupId);
		rpBean.setGroupName(groupName);
		rpBean.setGroupCreateCustId(createCustId);
		rpBean.setGroupRemark(remark);
	}

	/**
	 * Cancelled results are ignored. Each accepted result reloads its data and then re-runs
	 * checkDebtLimit, so submit can turn on as soon as the second requirement arrives.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		try {
			Bundle extras = data.getExtras();
			if (requestCode == 0) {
				crdInfo = new JSONObject(extras.getString("data"));
				loadCrdInfo();
				checkDebtLimit();
			}
			
			if (requestCode == 1) {
				groupInfo = new JSONObject(extras.getString("data"));
				loadGroupInfo();
				checkDebtLimit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cust_activity_sendredpacket2);

		((RPTitleBar) findViewById(R.id.titlebar)).setTitle("发红包");

		UserSession session = UserSession.getInstance();
		JSONObject session_userinfo = (JSONObject) session.d;
		double savedRate = 0;
		if (session_userinfo != null
				&& session_userinfo.has("REDENVELOPEFEERATE")) {
			try {
				// The session value is a percentage, so "5" becomes 0.05. A missing key leaves 0,
				// which also turns off the minimum fee.
				savedRate = Double
						.parseDouble(((JSONObject) session.d).getString(
								"REDENVELOPEFEERATE")) / 100;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		feeRate = savedRate;

		crdCodeText = (TextView) findViewById(R.id.tv_credit_num);
		memberCountText = (TextView) findViewById(R.id.tv_member_num);
		groupNameText = (TextView) findViewById(R.id.tv_selected_people);
		amountText = (TextView) findViewById(R.id.tv_total_amount);
		availableText = (TextView) findViewById(R.id.tv_available_debit3);
		greetingsEdit = (EditText) findViewById(R.id.et_remarks);
		countEdit = (EditText) findViewById(R.id.et_num);
		amountEdit = (EditText) findViewById(R.id.et_amount);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
		friendLayout = (RelativeLayout) findViewById(R.id.rl_selected_self);
		groupLayout = (RelativeLayout) findViewById(R.id.rl_select_group_member);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_input_error);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.money_amount_layout);
		errorText = (TextView) findViewById(R.id.tv_input_error);
		typeLayout = (RelativeLayout) findViewById(R.id.rl_RPType);
		typeDescText = (TextView) findViewById(R.id.tv_RP_type_hint);
		submitButton = (Button) findViewById(R.id.bt_submit);
		typeText = (TextView) findViewById(R.id.tv_RPType);
		typeIcon = (ImageView) findViewById(R.id.iv_tag);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		countLabel = (TextView) findViewById(R.id.tv_redPacketNum);
		titleText = (TextView) findViewById(R.id.textview_red_all);
		countHintText = (TextView) findViewById(R.id.tv_red_hint);
		amountLabel = (TextView) findViewById(R.id.tv_total_m);
		crdCodeText = (TextView) findViewById(R.id.tv_credit_num);
		memberNumText = (TextView) findViewById(R.id.tv_member_person_num);
		feeText = (TextView) findViewById(R.id.tv_serve_fee);
		hintLayout = (LinearLayout) findViewById(R.id.ll_ad_layout);
		messages.add("恭喜发财，万事如意");
		messages.add("打赏喏");
		messages.add("约起来吧");
		messages.add("情绪不对，红包安慰");

		requestHelper = new CreditRequests(this, 23);

		redPacketSender = new RedPacketBusiness(this);
		// Submit starts disabled and is enabled only by checkDebtLimit or after a failed server
		// reply.
		setSubmitEnabled(false);
		applyStatusBar(R.color.cust_main);

		Intent intent = getIntent();
		// Must be read before applyRedTypeUi and before the watchers are attached, because both
		// rely on rpBean.
		rpBean = (RedPacketGroup)
				intent.getSerializableExtra("SENDRPBEAN");

		applyRedTypeUi();

		// When a group is already fixed for a non-one-to-one form, the group picker is hidden and
		// the member count is shown instead.
		if (!"2".equals(rpBean.getRpForm())) {
			if (!StringUtils2.isEmpty(rpBean.getGroupId())) {
				groupLayout.setVisibility(View.GONE);
				if (!StringUtils2.isEmpty(rpBean.getGroupCustCount())) {
					memberNumText.setVisibility(View.VISIBLE);
					memberNumText.setText("本群人数" + rpBean.getGroupCustCount() + "人");
				}
			}
		}

		friendLayout.setOnClickListener(new SendRPClickListener(this, 1));
		groupLayout.setOnClickListener(new SendRPClickListener(this, 2));
		Animation inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.cust_rp_tab_indicator_biger_anim);
		Animation outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.cust_right_out);
		
		typeDescText.setOnClickListener(new SendRPClickListener(this, 3));
		passwordLayout.setOnClickListener(new SendRPClickListener(this, 4));
		submitButton.setOnClickListener(new SendRPClickListener(this, 5));
		cancelText.setOnClickListener(new SendRPClickListener(this, 6));

		countEdit.addTextChangedListener(new SendRPTextWatcher(this, 0));
		// 金额最多5位整数、2位小数
		PatternInputFilter amountFilter = new PatternInputFilter();
		amountFilter.pattern = Pattern.compile(
				"[0-9]{0,5}+((\\.[0-9]{0,2})?)||(\\.)?");
		amountEdit.setFilters(new InputFilter[] { amountFilter });
		// The filter is installed before the watcher, so the watcher sees only text the pattern
		// allows, e.g. "12345.67" but not "123456".
		amountEdit.addTextChangedListener(new SendRPTextWatcher(this, 1));
	}

}
