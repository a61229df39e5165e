/*
 * Drives the login screen: onCreate wires the input fields, buttons and three request helpers, and
 * a tap on the login button runs attemptLogin. Login is a chain of requests whose replies all
 * arrive in handleResponse, which dispatches on response.message: first a K3 key fetch, then the
 * AI-show state, then the login itself, then the friend list, the cluster list and, for role R1,
 * the headquarters auth state, each reply sending the next call. A reset-password prompt or an R2
 * warning popup stops the chain inside handleResponse. The loginRequested flag tells the K3 reply
 * whether it belongs to this chain. After a successful login, session values and several settings
 * are saved to shared preferences, and navigateAfterLogin picks the next screen and closes this
 * one.
 */
package com.dorlero.mc_android.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.RegistSuccessActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdSuccessActivtiy;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdLockActivity;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CodeCountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.api.RequestSender;

import net.gartania.RegistBusiness;

import login.listeners.LoginDialogClickListener;
import login.listeners.LoginFocusChangeListener;
import login.listeners.LoginLinkClickListener;
import login.listeners.LoginTextWatcher;

import app.net.ApiResponse;

import ui.TextUtil;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public ImageView clearPhoneIcon, clearPwdIcon;
	/**
	 * Set from the login reply's RESETPWD field, true only for "1"; when true, the reply shows a
	 * two-button popup with updateWarning instead of continuing to the friend list.
	 */
	public boolean needResetPwd;
	public String updateWarning;

	/**
	 * Preferences key under which the customer number of the last successful login is saved and
	 * read back in onCreate.
	 */
	public final String custNoKey = "CustNo";
	public EditText custNoEditText = null;
	public EditText pwdEditText = null;
	/**
	 * Replaced by a new timer on every verification-code reply.
	 */
	public CodeCountDownTimer countDownTimer;

	// 获取K3的接口是否由登录操作调用
	public boolean loginRequested = false;

	// 是否强制登陆
	public boolean forceLogin = false;

	// 登录事务对象
	public CreditRequests loginRequests = null;
	
	// 获取K3事务对象
	public CreditRequests k3Requests = null;
	
	// 获取朋友关系
	public CreditRequests friendRequests = null;
	/**
	 * Preferences keys last written by the friend-list and cluster replies, built from the
	 * customer id plus a fixed suffix; null until the matching reply arrives.
	 */
	public static String fenvaVoDataKey2;
	public static String clusterDataKey;
	// 绑定设备弹出框
	public View bindDialogView = null;
	// 绑定设备弹出框
	public AlertDialog bindDialog = null;

	@Override
	public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_login);
		this.applyStatusBar(0);
		// 禁用菜单键功能
		this.menuEnabled = false;

		// 设置绑定设备弹出框
		this.bindDialogView = null;
		this.bindDialog = null;
		// 创建登录事务对象
		this.loginRequests = new CreditRequests(this, 13);
		
		// 创建获取K3事务对象
		this.k3Requests = new CreditRequests(this, 0);
		// 获取朋友关系
		this.friendRequests = new CreditRequests(this, 8);
		this.custNoEditText = (EditText) this.findViewById(R.id.loginPhoneEditText);
		this.pwdEditText = (EditText) this.findViewById(R.id.loginPwdEditText);
		clearPhoneIcon = (ImageView) this.findViewById(R.id.iv_clear_phone);
		clearPwdIcon = (ImageView) this.findViewById(R.id.iv_clear_pwd);
		ImageView showPasswordIcon = (ImageView) this.findViewById(R.id.iv_show_pwd);
		ImageView hidePasswordIcon = (ImageView) this.findViewById(R.id.iv_hide_pwd);

		custNoEditText.setOnFocusChangeListener(new LoginFocusChangeListener(this, 0));
		pwdEditText.setOnFocusChangeListener(new LoginFocusChangeListener(this, 1));

		// 编辑框文本改变事件处理
		custNoEditText.addTextChangedListener(new LoginTextWatcher(this, 0));
		pwdEditText.addTextChangedListener(new LoginTextWatcher(this, 1));

		// 获取存储在配置文件里面的客户号
		String custNo = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE).getString(this.custNoKey, "");
		// A saved customer number is restored only when non-empty; the "phonenumber" extra
		// replaces it, but is only checked inside this branch.
		if (!custNo.equals("")) {
			this.custNoEditText.setText(custNo);
			String phoneNumber = getIntent().getStringExtra("phonenumber") != null ? getIntent().getStringExtra("phonenumber") : "";
			if (!phoneNumber.equals("")) {
				this.custNoEditText.setText(phoneNumber);
			}
			this.custNoEditText.requestFocus();
			this.pwdEditText.requestFocus();
		}

		// 修改登录按钮的状态
		this.updateLoginButton();
		// The password field always starts empty; only the customer number is restored.
		pwdEditText.setText("");

		// 找回密码绑定事件
		this.findViewById(R.id.loginFindPwdBtn).setOnClickListener(new LoginLinkClickListener(this, 5));
		// 注册绑定事件
		this.findViewById(R.id.loginRegisterBtn).setOnClickListener(new LoginLinkClickListener(this, 4));
		// 微信登录绑定事件
		this.findViewById(R.id.loginWeixinBtn).setOnClickListener(new LoginLinkClickListener(this, 3));

		// 扫码登录绑定事件
		this.findViewById(R.id.loginScanBtn).setOnClickListener(new LoginLinkClickListener(this, 4));
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.iv_clear_phone).setOnClickListener(this);
		findViewById(R.id.iv_clear_pwd).setOnClickListener(this);
		findViewById(R.id.btnProxyLogin).setOnClickListener(new LoginLinkClickListener(this, 5));

		// These watchers are added after the restored text and the password reset above, so they
		// see only later edits, unlike the watchers tagged 0 and 1 added earlier.
		custNoEditText.addTextChangedListener(new LoginTextWatcher(this, 2));
		pwdEditText.addTextChangedListener(new LoginTextWatcher(this, 3));
	}

	/**
	 * Enables the button and swaps its background only when both fields are non-empty; the text is
	 * not trimmed, so a lone space counts as input.
	 */
	public final void updateLoginButton() {
		String custNoText = this.custNoEditText.getText().toString();
		String pwdText = this.pwdEditText.getText().toString();
		if (custNoText.equals("") || pwdText.equals("")) {
			this.findViewById(R.id.loginBtn).setEnabled(false);
			this.findViewById(R.id.loginBtn).setBackgroundResource(R.drawable.background_login_button_disabled);
		} else {
			this.findViewById(R.id.loginBtn).setEnabled(true);
			this.findViewById(R.id.loginBtn).setBackgroundResource(R.drawable.background_login_button);
		}
	}
	
	/**
	 * Single callback for every request made from this screen. Data that is not an ApiResponse is
	 * ignored, and any exception raised while reading a reply, such as a missing JSON key, is
	 * caught and printed at the end, so a malformed reply stops the chain with no message.
	 */
	@Override
	public final void handleResponse(Object data, ResultCode resultCode) {
		try {
			if (!(data instanceof ApiResponse)) {
				return;
			}
			ApiResponse response = (ApiResponse) data;

			// Success replies are routed by message name; the else branches below handle failures.
			if (ApiResponse.isStatus1000Or1001(response.body)) {
				// Second step of the chain: saves AISHOWSTATE, then sends the real login with the
				// trimmed field values and the current forceLogin flag.
				if ("CommonBusiness.getAiShowState".equals(response.message)) {
					JSONObject result = response.body.getJSONObject("result");
					String str = result.getString("AISHOWSTATE");
					this.settingsPrefs.edit().putString("AISHOWSTATE", str).apply();

					try {
						String phoneNumber = this.custNoEditText.getText().toString().trim();
						String password = this.pwdEditText.getText().toString().trim();
						loginRequests.login(phoneNumber, password, forceLogin, false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return;
				}

				if ("LoginBusiness.login".equals(response.message)) {
					// 更新登录信息
					JSONObject result = response.body.getJSONObject("result");
					UserSession.getInstance().d = result;
					String token = result.getString("LOGINTOKEN");
					String tokenKey = result.getString("LOGINTIME");
					// The session token is derived from LOGINTOKEN and LOGINTIME through buildKey,
					// the same way the K3 reply derives its key from Key1 and Key2.
					String loginToken = StringUtils2.buildKey(token, tokenKey);
					UserSession.getInstance().b = token;
					UserSession.getInstance().a = loginToken;

					// 更新现金货仓信息
					this.updateCashCrdFlag();

					// 更新配置信息
					this.settingsPrefs.edit().putString("CurrentCountyName", "").apply();
					this.settingsPrefs.edit().putString("CurrentCityName", "").apply();
					this.settingsPrefs.edit().putString("CurrentOrgName", UserSession.getInstance().getOrgName()).apply();
					// This saved customer number is what onCreate puts back into the field on the
					// next launch.
					this.settingsPrefs.edit().putString(this.custNoKey, this.custNoEditText.getText().toString()).apply();
					this.settingsPrefs.edit().putString("CUSTNOPWD", this.custNoEditText.getText().toString() + "_" + result.getString("LOGINPWD")).apply();
					this.settingsPrefs.edit().putString("CUSTID", UserSession.getInstance().getCustId()).apply();
					this.settingsPrefs.edit().putString("CUSTLOGO", UserSession.getInstance().getCustLogo()).apply();
					// A missing PANHUO key is stored as an empty string, so a value saved by an
					// earlier login is always overwritten.
					if (result.has("PANHUO")) {
						this.settingsPrefs.edit().putString("PANHUO", result.getString("PANHUO")).apply();
					} else {
						this.settingsPrefs.edit().putString("PANHUO", "").apply();
					}

					// getJSONObject throws when either strategy object is absent, which skips the
					// rest of this branch through the outer catch.
					this.settingsPrefs.edit().putString("PWDSTRATEGY", result.getJSONObject("PWDSTRATEGY").toString()).apply();
					this.settingsPrefs.edit().putString("PWDSTRATEGY2", result.getJSONObject("PWDSTRATEGY2").toString()).apply();

					this.needResetPwd = result.getString("RESETPWD").equals("1");
					this.updateWarning = result.getString("UPDATEWARNING");

					// 判断是否需要重置密码
					if (this.needResetPwd) {
						// A reset prompt takes priority, and role R2 with a non-empty warning gets
						// a one-button popup; only in the remaining case does this method continue
						// to the friend-list query.
						this.showPopupTwoButtons(updateWarning, "", "重置密码", new LoginDialogClickListener(this, 1));
					} else {
						if ("R2".equals(UserSession.getInstance().getRoleType()) && StringUtils2.isNotEmpty(updateWarning)) {
							this.showPopupMessage(updateWarning, new LoginDialogClickListener(this, 2));
						}else{
							try {
								//调用接口查询用户是否有朋友关系
								friendRequests.queryFenvaVoFriendsSilently();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				else if ("CustFirendBusiness.QueryCustFirendFriendList".equals(response.message)){ // 获取朋友关系
					// The friend list is saved under the customer id plus "FenvaVo_DATA" (customer
					// "A1" gives "A1FenvaVo_DATA") with a synchronous commit, and then the cluster
					// list is requested.
					JSONObject result = response.body.getJSONObject("result");
					//将获取结果和用户信息相结合
					fenvaVoDataKey2 = UserSession.getInstance().getCustId() + "FenvaVo_DATA";
					getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE).edit().putString(fenvaVoDataKey2,result.toString()).commit();
					try {
						friendRequests.queryClusterList();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("CustFirendBusiness.QueryCluserList".equals(response.message)){ // 获取集团信息
					JSONObject result = response.body.getJSONObject("result");
					//将获取结果和用户信息相结合
					clusterDataKey = UserSession.getInstance().getCustId() + "Cluster_DATA";
					getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE).edit().putString(clusterDataKey,result.toString()).commit();
					// Role R1 asks for the headquarters auth state before moving on; every other
					// role navigates right away.
					if ("R1".equals(UserSession.getInstance().getRoleType())) {
						try {
							//调用接口查询用户总部是否认证
							new RegistBusiness(this,0).requestAuthInfo(UserSession.getInstance().getMobile());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						this.navigateAfterLogin();
					}
				} else if ("RegistBussiness.getAuthInfo".equals(response.message)) { //总部是否认证完成
					JSONObject result = response.body.getJSONObject("result");
					// AUDITSTATE is copied to AppHelper.pendingText before navigating.
					String pending = result.getString("AUDITSTATE"); //判断是否有等待审核记录
					AppHelper.pendingText = pending;
					this.navigateAfterLogin();
				} 	else if ("LoginBusiness.bindDevice".equals(response.message)) {
					// A successful bind or rebind both lead straight to navigateAfterLogin.
					UserSession.getInstance().getToken();
					this.navigateAfterLogin();
				} else if ("LoginBusiness.reBindDevice".equals(response.message)) {
					UserSession.getInstance().getToken();
					this.navigateAfterLogin();
				} else if ("CommonBusiness.GetYanZhengMa".equals(response.message)) { // 获取验证码
					JSONObject result = response.body.getJSONObject("result");
					long sendTime = result.getLong("millisInFuture");
					// Remaining countdown = server send time + clock offset − now + duration; for
					// example, send time 10,000, offset 0, now 15,000 and duration 60,000 give
					// 55,000 ms. showBindDialog must have inflated bindDialogView first, or the
					// lookup below throws and the outer catch swallows it.
					long needTime = (result.getLong("sendTime") + StringUtils2.timeOffset) - System.currentTimeMillis() + sendTime;
					this.countDownTimer = new CodeCountDownTimer(needTime);
					this.countDownTimer.getCodeButton = (TextView) this.bindDialogView.findViewById(R.id.getVerificationCode);
					this.countDownTimer.start();
				} else if ("CommonBusiness.GetK3".equals(response.message)) { // 获取K3
					JSONObject result = response.body.getJSONObject("result");
					String token = result.getString("Key1");
					String tokenKey = result.getString("Key2");
					UserSession.getInstance().a = StringUtils2.buildKey(token, tokenKey);
					
					// When attemptLogin started the fetch, the chain continues with the
					// AI-show-state request; otherwise the stored login info, if any, gets
					// USERROLE "R0" and the screen navigates on.
					if (this.loginRequested) {
						try {
							RequestSender sender = k3Requests;
							sender.send(new JSONObject(), ApiUrls.getUrl("URL_getAiShowState"), "CommonBusiness.getAiShowState", false, false, false, false, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						JSONObject loginInfo = (JSONObject) UserSession.getInstance().d;
						if (loginInfo != null) {
							try {
								loginInfo.put("USERROLE", "R0");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						this.navigateAfterLogin();
					}
				}
			} else if ("LoginBusiness.reBindDevice".equals(response.message)) {
				// A failed rebind shows the server message in a popup rather than a plain message.
				String message = response.body.getString("msg"); // 获取信息描述
				this.showPopupMessage(message, new LoginDialogClickListener(this, 3));
			} else if ("LoginBusiness.login".equals(response.message)) { // 登录
				String message = response.body.getString("msg"); // 获取信息描述
				String status = response.body.getString("status");
				// optString returns "" for missing keys, so only code "200" with subCode "05"
				// offers the force-login confirmation; any other login failure shows the server
				// message.
				if ("200".equals(response.body.optString("code")) && "05".equals(response.body.optString("subCode"))) { //该客户号已登录，是否强制登录
					this.showConfirmDialog("您的客户号已经登录或上次没有正常退出系统，是否强制登录？", new LoginDialogClickListener(this, 4));
				} else {
					this.showMessage(response.body.getString("msg"));
				}
			} else {
				// Any other failed reply just shows its msg.
				this.showMessage(response.body.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录成功后路由到合适的页面
	 */
	public final void navigateAfterLogin() {
		BaseActivity.idleHandler.idleHandled = false;
		// Counts as the same user when no customer was remembered yet or the remembered one
		// matches the new session.
		boolean isMainActivity = SystemApplication.getInstance().tag.isEmpty() || SystemApplication.getInstance().tag.equals(UserSession.getInstance().getCustId());
		Class<?> cls = HomeActivity.class;
		Intent intent = null;
		if (isMainActivity) {
			Activity secondActivity = null;
			// With more than two tracked activities, the item at index 2 is a candidate to return
			// to, unless it is this screen or one of the three excluded classes; otherwise
			// HomeActivity opens with a fresh Intent.
			if (SystemApplication.getInstance().activities.size() > 2) {
				secondActivity = (Activity) TextUtil.getItem(SystemApplication.getInstance().activities, 2);
			}
			if (secondActivity != null && secondActivity != this && secondActivity.getClass() != GesturePwdLockActivity.class&&secondActivity.getClass()!= ResetpwdSuccessActivtiy.class&&secondActivity.getClass()!=
					RegistSuccessActivity.class) {
				cls = secondActivity.getClass();
				intent = secondActivity.getIntent();
			}
		}
		// Remembers this customer, so a later login by a different customer goes to HomeActivity.
		SystemApplication.getInstance().tag = UserSession.getInstance().getCustId();

		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(this, cls);
		this.startActivity(intent);
		// Closing the login screen keeps it out of the back stack.
		finish();
	}

	/**
	 * 获取现金货仓标志
	 */
	public final void updateCashCrdFlag() {
		String orgNo = UserSession.getInstance().getOrgId();

		// HasCashCrd is "1" only for the five listed org ids and "0" otherwise, so each login
		// overwrites the previous customer's flag.
		if (StringUtils2.isNotEmpty(orgNo) && ("1518".equals(orgNo) || "1510".equals(orgNo) || "1431".equals(orgNo) || "1539".equals(orgNo) || "1293".equals(orgNo))) {
			this.settingsPrefs.edit().putString("HasCashCrd", "1").apply();
		} else {
			this.settingsPrefs.edit().putString("HasCashCrd", "0").apply();
		}
	}

	/**
	 * 客户登录
	 */
	public final void attemptLogin() {
		// Checks run in order: customer number, password, agreement checkbox; the first failure
		// shows a message and stops without any request.
		String custNo = TextUtil.textOf(this.custNoEditText);
		String password = TextUtil.textOf(this.pwdEditText);

		if (StringUtils2.isEmpty(custNo)) {
			this.custNoEditText.requestFocus();
			this.showMessage("请输入客户号或手机号后再登录");
			return;
		}
		if (StringUtils2.isEmpty(password)) {
			pwdEditText.requestFocus();
			this.showMessage("请输入密码后再登录");
			return;
		}
		boolean isChecked=((CheckBox)findViewById(R.id.cb_personal_agreement)).isChecked();
		if(!isChecked){
			this.showMessage("请阅读并同意《隐私政策》和《服务协议》");
			return;
		}
		// Tells the GetK3 reply in handleResponse to continue into the login chain instead of
		// navigating.
		this.loginRequested = true;
		
		// 获取K3
		try {
			k3Requests.getK3Data(CommonUtils.getVersionName(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//按钮的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.loginBtn:
			//登录按钮
			this.forceLogin = false;
			this.attemptLogin();
			break;
		case R.id.iv_clear_phone:
			//清除输入框
			this.custNoEditText.setText("");
			break;
		case R.id.iv_clear_pwd:
			this.pwdEditText.setText("");
			break;
		case R.id.head_title_iv_left:
			this.finish();
			break;
		}
	}

	public void reBindDevice(View v) {
		// v is the dialog view that holds the code field; an empty code shows a popup and sends
		// nothing.
		EditText verifyCode = (EditText) v.findViewById(R.id.deviceVerificationCodeText);
		String verifyCode2 = verifyCode.getText().toString();

		if (StringUtils2.isEmpty(verifyCode2)) {
			this.showPopupMessage("请输入验证码", new LoginDialogClickListener(this, 0));
			return;
		}
		try {
			loginRequests.reBindDevice(verifyCode2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * type "0" drives the phone clear icon and "1" the password one; other types change nothing.
	 * The text is trimmed, so a field holding only spaces hides its icon.
	 */
	public static void setClearIconVisibility(LoginActivity activity, boolean hasFocus, String type) {
		if ("0".equals(type)) {
			if (hasFocus && activity.custNoEditText.getText().toString().trim().length() > 0) {
				activity.clearPhoneIcon.setVisibility(View.VISIBLE);
			} else {
				activity.clearPhoneIcon.setVisibility(View.GONE);
			}
		} else if ("1".equals(type)) {
			if (hasFocus && activity.pwdEditText.getText().toString().trim().length() > 0) {
				activity.clearPwdIcon.setVisibility(View.VISIBLE);
			} else {
				activity.clearPwdIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The view and dialog are built once and reused on later calls, so the user number is set only
	 * at first inflation; the GetYanZhengMa reply also reads its code button from this view.
	 */
	public final void showBindDialog() {
		try {

			if (this.bindDialogView == null) {
				this.bindDialogView = getLayoutInflater().inflate(R.layout.activity_login_dialogview, null);

				TextView pak = (TextView) this.bindDialogView.findViewById(R.id.userPhoneText);
				pak.setText(UserSession.getInstance().getUserNo());

				View getCodeButton = this.bindDialogView.findViewById(R.id.getVerificationCode);
				getCodeButton.setOnClickListener(new LoginLinkClickListener(this, 1));
			}

			if (this.bindDialog == null) {
				this.bindDialog = new AlertDialog.Builder(this).setTitle("申请绑定").setView(this.bindDialogView).setPositiveButton("确定", new LoginDialogClickListener(this, 6))
						.setNegativeButton("取消", new LoginDialogClickListener(this, 5)).create();
			}
			this.bindDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
