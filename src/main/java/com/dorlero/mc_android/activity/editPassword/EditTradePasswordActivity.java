/*
 * Lets the user change a trade-related password whose kind comes from the PWDTYPE intent extra:
 * "2" and "3" relabel the title, the hints and the tip text, and any other value keeps the
 * layout's own labels. onCreate gives each of the three input fields its own FormTextWatcher. It
 * also puts a ForgotPasswordListener on the title bar's right button and a ConfirmClickListener on
 * the confirm button, and both listeners are given this activity. handleResponse later receives
 * the server reply and picks its action by the reply's message name. Both a successful reply and
 * the back key open SecuritySettingActivity and close this screen.
 */
package com.dorlero.mc_android.activity.editPassword;

import com.dorlero.mc_android.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.TitleBarView;

import lib.mc.app.util.DialogHelper;
import app.client.core.listener.password.ConfirmClickListener;
import app.client.core.listener.password.ForgotPasswordListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.client.core.widget.watcher.FormTextWatcher;

import org.json.JSONObject;

/**
 * 
 * <p>修改密码页面</p>
 */
public class EditTradePasswordActivity extends BaseActivity {
	
	public DialogHelper dialogHelper =null;

	/**
	 * 原密码
	 */
	public LoginFormEditText oldPasswordEdit=null;
	/**
	 * 新密码
	 */
	public LoginFormEditText newPasswordEdit=null;
	/**
	 * 确认密码
	 */
	public LoginFormEditText confirmPasswordEdit=null;
	
	/**
	 * Holds the PWDTYPE extra read in onCreate. The empty default is replaced there, and onCreate
	 * calls equals on it right away, so the extra must be present.
	 */
	public String passwordType="";
	/**
	 * 处理后台HttpRequester返回的请求
	 * 
	 */
	@Override
	public void handleResponse(Object resultObj, ResultCode mode) {
		// Both edit services end the same way: the server's msg appears in a dialog whose button
		// opens SecuritySettingActivity and closes this screen. Any other failure, including a
		// missing msg key, is caught, logged and reported with a generic dialog.
		ApiResponse response;
		try {
			if (resultObj instanceof ApiResponse) {
				response = (ApiResponse) resultObj;
				JSONObject obj = response.body;

				// Status 1000 or 1001 counts as success. A success reply whose message is neither
				// of the two edit service names shows nothing.
				if (ApiResponse.isStatus1000Or1001(obj)) {
					 // 修改交易密码
					if ("LoginBusiness.EditTradePassword"
							.equals(response.message)) {
						showPopupMessage(obj.getString("msg"),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(EditTradePasswordActivity.this, SecuritySettingActivity.class);
								startActivity(intent);
								finish();
							}
						});
					}
					// This is a separate if rather than an else-if, but at most one branch can
					// match, because both compare the same message with different names.
					if ("LoginBusiness.EditConfirmPassword"
							.equals(response.message)) {
						showPopupMessage(obj.getString("msg"),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(EditTradePasswordActivity.this, SecuritySettingActivity.class);
								startActivity(intent);
								finish();
							}
						});
						
					}
				} else {
					// On failure, focus returns to the old password field so the user can retype
					// it. The message goes through the handler instead of a direct popup.
					oldPasswordEdit.getFocus();
					sendHandlerMessage(obj.getString("msg"), ResultCode.SHOW_DIALOG);
				}

			}
		} catch (Exception e) {
			Log.e("EditTradePasswordActivity", "handleResponse failed", e);
			sendHandlerMessage("无法确认修改结果，请稍后重试", ResultCode.SHOW_DIALOG);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_trade_password);
		
		//获取传递过来的密码类型 2修改转让密码 3修改受让密码
		Intent intent=getIntent();
		passwordType=intent.getStringExtra("PWDTYPE");
		dialogHelper = new DialogHelper(this);
		
		TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
		
		oldPasswordEdit=(LoginFormEditText)this.findViewById(R.id.OLD_PASSWORD);
		newPasswordEdit=(LoginFormEditText)this.findViewById(R.id.NEW_PASSWORD);
		confirmPasswordEdit=(LoginFormEditText)this.findViewById(R.id.NEW_REPASSWORD);
		
		// One watcher per field. The variable is reused, but each field keeps its own instance,
		// bound to its own EditText.
		FormTextWatcher validatorFormObserver = new FormTextWatcher(oldPasswordEdit.getEditText());
		oldPasswordEdit.editText.addTextChangedListener(validatorFormObserver);
		validatorFormObserver = new FormTextWatcher(newPasswordEdit.getEditText());
		newPasswordEdit.editText.addTextChangedListener(validatorFormObserver);
		validatorFormObserver = new FormTextWatcher(confirmPasswordEdit.getEditText());
		confirmPasswordEdit.editText.addTextChangedListener(validatorFormObserver);
		if (passwordType.equals("2")) {
			titleBar.setTitle("修改转让密码");
			oldPasswordEdit.setHint("原转让密码");
			newPasswordEdit.setHint("新的转让密码");
			TextView textView=(TextView)this.findViewById(R.id.tv_pwdTip);
			String text="2、请确认登录密码与转让密码不同。";
			textView.setText(text);
		}
		if (passwordType.equals("3")) {
			titleBar.setTitle("修改受让密码");
			oldPasswordEdit.setHint("原受让密码");
			newPasswordEdit.setHint("新的受让密码");
			TextView textView=(TextView)this.findViewById(R.id.tv_pwdTip);
			String text="2、请确认登录密码与受让密码不同。";
			textView.setText(text);
		}
		
		titleBar.setRightButton("忘记密码?", new ForgotPasswordListener(this));
		
		//确认点击事件
		View confirmButton = this.findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * 
	 * 监听物理返回按钮
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back always opens SecuritySettingActivity and finishes this screen, and the event still
		// reaches super.onKeyDown afterwards, whose return value is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(EditTradePasswordActivity.this, SecuritySettingActivity.class);
			startActivity(intent);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
