/*
 * Security settings screen: onCreate masks the stored mobile number, sends a query for the five
 * service switches (codes 101–105) and wires the menu rows and switches to listeners.
 * handleResponse routes each reply by its message tag. The query reply restores the switches, and
 * the open and close replies flip a single switch. The trade-password check runs the pending
 * action, and a cancelled account shows a popup. setSrvCodeFromView and showTransferPwdDialog
 * write srvCode, srvName, dialog and button on the activity. handleResponse reads those fields,
 * together with action, when the trade-password check returns.
 */
package com.dorlero.mc_android.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.UserSession;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.activity.systemSettings.MobileEditActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import app.account.SecuritySettingDialogListener;
import app.account.SecuritySettingMenuListener;
import app.account.SecuritySettingNavListener;
import app.account.SecuritySettingSwitchRunnable;
import app.api.CreditRequests;
import app.listener.DialogClickListener;
import app.listeners3.MerchantListItemListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import org.json.JSONObject;

/**
 * 安全设置
 * 
 */
public class SecuritySettingActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance. onCreate sets it from the session's customer id,
	 * and it is sent as CUSTID and passed to openSecuritySetting.
	 */
	public static String custNo;
	public CreditRequests queryRequest;
	public CreditRequests accountRequest;

	public CreditRequests reopenRequest;
	public SwitchBtt phoneLoginSwitch;
	public SwitchBtt webLoginSwitch;
	public SwitchBtt webTransferSwitch;
	public SwitchBtt appLoginSwitch;
	public SwitchBtt appTransferSwitch;
	public String srvCode = "";
	public String srvName = "";
	/**
	 * Holds the session's customer name from construction time; this value is the last argument of
	 * openSecuritySetting. The local mobileNo in onCreate shadows it.
	 */
	public final String mobileNo = UserSession.getInstance().getCustName();

	/**
	 * Final and empty, so whenever a PWDTYPE extra is added below its value is the empty string.
	 */
	public final String pwdType = "";
	/**
	 * Created by showTransferPwdDialog and dismissed once the trade-password check replies,
	 * whatever the outcome.
	 */
	public ConfirmDialog dialog;
	public Button button = null;
	/**
	 * After a successful trade-password check, "1" opens mobile editing and "2" cancels the
	 * account, and both reset it to "". Any other value opens the service named by srvCode.
	 */
	public String action = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_security_settings);

		// ==1、初始化控件（必须做）－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
		TitleBarView titleBar = this.findViewById(R.id.titleBar);
		titleBar.setTitle("设置");

		phoneLoginSwitch = findViewById(R.id.cbxPhoneLogin);
		webLoginSwitch = findViewById(R.id.cbxWebLogin);
		webTransferSwitch = findViewById(R.id.cbxWebTransfer);
		appLoginSwitch = findViewById(R.id.cbxAppLogin);
		appTransferSwitch = findViewById(R.id.cbxAppTransfer);

		// Used only for cancelAccount after a passed trade-password check with action "2".
		reopenRequest = new CreditRequests(this, 13);

		// For the user whose number equals AppHelper.clusterId, the cancel row and rows rl1 and
		// rl2 are hidden.
		if (UserSession.getInstance().getUserNo().equals(AppHelper.clusterId)) {
			findViewById(R.id.rlCancel).setVisibility(View.GONE);
			findViewById(R.id.rl1).setVisibility(View.GONE);
			findViewById(R.id.rl2).setVisibility(View.GONE);
		}
		// 进入界面先执行查询，请求查询接口，设置按钮有关内容
		custNo = UserSession.getInstance().getCustId();

		TextView mobileNoTextView = (TextView) findViewById(R.id.lbMobileNo);
		String mobileNo = UserSession.getInstance().getMobile();
		if (StringUtils2.isNotEmpty(mobileNo)) {
			// Keeps the first three characters and everything from index 7, so "13812345678"
			// becomes "138****5678". This assumes a number at least seven characters long.
			mobileNo = mobileNo.substring(0, 3) + "****" + mobileNo.substring(7);
			mobileNoTextView.setText(mobileNo);
		}

		// The query is tagged "SecuritySettingBusiness.query" so that handleResponse can restore
		// the switches. A failure is only printed, and the screen still finishes setting up.
		queryRequest = new CreditRequests(this, 23);
		try {
			JSONObject param = new JSONObject();
			param.put("CUSTID", custNo);
			queryRequest.sendRequest(param, ApiUrls.lookupCode("URL_SecuritySetting_Query"), "SecuritySettingBusiness.query", false, false, false,
					false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ↓↓↓↓↓ 控件绑定Listener ↓↓↓↓↓

		findViewById(R.id.ll_pwd_manage).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 4));
		((RelativeLayout) findViewById(R.id.rl_smllnopwd)).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 5));
		((RelativeLayout) findViewById(R.id.rl_circulquota)).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 6));
		((RelativeLayout) findViewById(R.id.layout_NonConfirm)).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 0));
		((RelativeLayout) findViewById(R.id.layout_white)).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 1));
		((RelativeLayout) findViewById(R.id.rl_OffsetSpecialCrdSet)).setOnClickListener(new SecuritySettingNavListener(this, 0));
		((LinearLayout) findViewById(R.id.ll_dorsatix)).setOnClickListener(new SecuritySettingNavListener(this, 1));
		((RelativeLayout) findViewById(R.id.editmobile)).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 2));
		((RelativeLayout) findViewById(R.id.rlPwdManage)).setOnClickListener(new SecuritySettingMenuListener(SecuritySettingActivity.this, 3));

		// All five switches share one listener instance. Field initialisers run at construction,
		// before onCreate, so switchListener is already non-null here.
		phoneLoginSwitch.setOnStateChangedListener(switchListener);
		webLoginSwitch.setOnStateChangedListener(switchListener);
		webTransferSwitch.setOnStateChangedListener(switchListener);
		appLoginSwitch.setOnStateChangedListener(switchListener);
		appTransferSwitch.setOnStateChangedListener(switchListener);

		findViewById(R.id.sys_menu_btn_24).setOnClickListener(new SecuritySettingNavListener(this, 2));
		findViewById(R.id.sys_menu_btn_16).setOnClickListener(new SecuritySettingNavListener(this, 3));
		findViewById(R.id.sys_menu_btn_38).setOnClickListener(new SecuritySettingNavListener(this, 4));

		// ↑↑↑↑↑ 控件绑定Listener ↑↑↑↑↑
	}

	public final MerchantListItemListener switchListener = new MerchantListItemListener(5, this);

	@Override
	public final void handleResponse(Object requestSender, ResultCode resultCode) {
		try {
			if (requestSender instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) requestSender;
				JSONObject status = response.body;
				if (ApiResponse.isStatus1000Or1001(status)) {
					SafeJsonObject root = (SafeJsonObject) status;
					SafeJsonObject result = root.getSafeJsonObject("result");
					if ("SecuritySettingBusiness.query".equals(response.message)) {
						// 根据查出的数据进行回显
						restoreSwitchState("101", String.valueOf(result.opt("101")));
						restoreSwitchState("102", String.valueOf(result.opt("102")));
						restoreSwitchState("103", String.valueOf(result.opt("103")));
						restoreSwitchState("104", String.valueOf(result.opt("104")));
						restoreSwitchState("105", String.valueOf(result.opt("105")));
					} else if ("SecuritySettingBusiness.open".equals(response.message)) {
						// The SRVCODE echoed in the result picks the switch to turn on; the close
						// branch below turns one off the same way.
						applySwitchState(String.valueOf(result.opt("SRVCODE")), true);
					} else if ("SecuritySettingBusiness.close".equals(response.message)) {
						applySwitchState(String.valueOf(result.opt("SRVCODE")), false);
					} else if ("RegistBussiness.checkIfSettedTransferPwd".equals(response.message)) {
						String hasPwd = result.getString("HASTRANSPASSWORD");
						Intent intent = new Intent();
						intent.setClass(SecuritySettingActivity.this, EditPasswordActivity.class);
						// A flag of "0" opens the editor with no PWDTYPE extra at all.
						if (!"0".equals(hasPwd)) {
							// 已设置过转让密码时带上密码类型
							intent.putExtra("PWDTYPE", pwdType);
						}
						startActivity(intent);
					} else if ("AboutBussiness.checkTradePwd".equals(response.message)) {// 校验交易密码，通过后按action执行：1 修改手机号，2 注销，其他 开启安全设置
						// The outer check also lets status "1001" through, but only an exact
						// "1000" runs the action. The dialog is dismissed in either case.
						if (String.valueOf(root.opt("status")).equals("1000")) {
							if ("1".equals(action)) {
								action = "";
								Intent intent = new Intent();
								intent.setClass(SecuritySettingActivity.this, MobileEditActivity.class);
								startActivity(intent);
								// Finishing means that going back from mobile editing does not
								// return to this screen.
								finish();
							} else if ("2".equals(action)) {
								action = "";
								reopenRequest.cancelAccount();
							} else {
								// Uses whatever srvCode and srvName were last set by
								// setSrvCodeFromView; action is not reset on this path.
								queryRequest.openSecuritySetting(custNo, srvCode, srvName, mobileNo);
							}
						}
						if (dialog != null) {
							dialog.dismiss();
						}
					} else if ("LoginBusiness.CancelAccount".equals(response.message)) {
						showPopupMessage("您的债权账号已成功注销", new SecuritySettingDialogListener(this, 0));
 					}
				} else {
					// 如果返回的是校验交易密码
					if ("AboutBussiness.checkTradePwd".equals(response.message)) {
						// A failed trade-password check shows the server message in a popup whose
						// listener is built with code 1.
						showPopupMessage(status.getString("msg"), new SecuritySettingDialogListener(this, 1));
					} else if ("SecuritySettingBusiness.open".equals(response.message)) {
						showMessage(status.getString("msg"));
						// On a failed open, the switch is turned back off only for phone login
						// (101); other codes only show the message.
						SafeJsonObject result = ((SafeJsonObject) status).getSafeJsonObject("result");
						String srvCode = String.valueOf(result.opt("SRVCODE"));
						if ("101".equals(srvCode)) {// 手机号登录
							applySwitchState(srvCode, false);
						}
					} else {
						showMessage(status.getString("msg"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posting with zero delay queues the switch change on the view's message queue instead of
	 * applying it during this response. Unknown codes are ignored.
	 */
	public final void applySwitchState(String srvCode, boolean state) {
		if (srvCode.equals("101")) {
			phoneLoginSwitch.postDelayed(new SecuritySettingSwitchRunnable(this, state, 0), 0);
		} else if (srvCode.equals("102")) {
			webLoginSwitch.postDelayed(new SecuritySettingSwitchRunnable(this, state, 1), 0);
		} else if (srvCode.equals("103")) {
			webTransferSwitch.postDelayed(new SecuritySettingSwitchRunnable(this, state, 2), 0);
		} else if (srvCode.equals("104")) {
			appLoginSwitch.postDelayed(new SecuritySettingSwitchRunnable(this, state, 3), 0);
		} else if (srvCode.equals("105")) {
			appTransferSwitch.postDelayed(new SecuritySettingSwitchRunnable(this, state, 4), 0);
		}
	}

	/**
	 * Only the state "1" acts, and it only opens switches; any other value leaves the switch as it
	 * is.
	 */
	public final void restoreSwitchState(String SrvCode, String state) {
		if ("1".equals(state)) {
			if (SrvCode.equals("101")) {
				phoneLoginSwitch.setOpened(true);
			} else if (SrvCode.equals("102")) {
				webLoginSwitch.setOpened(true);
			} else if (SrvCode.equals("103")) {
				webTransferSwitch.setOpened(true);
			} else if (SrvCode.equals("104")) {
				appLoginSwitch.setOpened(true);
			} else if (SrvCode.equals("105")) {
				appTransferSwitch.setOpened(true);
			}
		}
	}

	/**
	 * Confirm goes to a DialogClickListener with code 19 and cancel to a
	 * SecuritySettingDialogListener with code 2. The dialog and its positive button are stored on
	 * the activity so later handlers can reach them.
	 */
	public static void showTransferPwdDialog(final SecuritySettingActivity context) {
		TradePwdDialogBuilder builder = new TradePwdDialogBuilder(context, 1);
		builder.message = "";
		builder.prompt = "请输入转让密码";
		DialogClickListener rightListener = new DialogClickListener(context, builder, 19);
		builder.confirmText = "确定";
		builder.confirmListener = rightListener;
		SecuritySettingDialogListener leftListener = new SecuritySettingDialogListener(context, 2);
		builder.cancelText = "取消";
		builder.cancelListener = leftListener;
		context.dialog = builder.create();
		context.dialog.show();
		context.button = (Button) context.dialog.findViewById(R.id.positiveButton);
	}

	/**
	 * View ids other than the five switches leave the previous srvCode and srvName unchanged.
	 */
	public static void setSrvCodeFromView(final SecuritySettingActivity context, int viewId) {
		switch (viewId) {
		case R.id.cbxPhoneLogin:
			context.srvCode = "101";
			context.srvName = "手机号登录";
			break;
		case R.id.cbxWebLogin:
			context.srvCode = "102";
			context.srvName = "网上登录";
			break;
		case R.id.cbxWebTransfer:
			context.srvCode = "103";
			context.srvName = "网上债权转让";
			break;
		case R.id.cbxAppLogin:
			context.srvCode = "104";
			context.srvName = "示例手机APP登录";
			break;
		case R.id.cbxAppTransfer:
			context.srvCode = "105";
			context.srvName = "示例手机APP债权转让";
			break;
		}
	}
}
