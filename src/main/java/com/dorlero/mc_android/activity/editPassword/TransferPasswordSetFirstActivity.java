/*
 * Shows two password fields for setting the transfer password for the first time, each watched by
 * its own PasswordTextWatcher. The submit button gets a SubmitClickListener that is given this
 * activity. The reply arrives in handleResponse, where a success tagged
 * RegistBussiness.SetTransferPwd shows a fixed success text. Every dialog it shows closes the
 * screen when its button is pressed, through finishListener or the same finishActivity call.
 */
package com.dorlero.mc_android.activity.editPassword;

import com.dorlero.mc_android.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.client.core.listener.password.PasswordTextWatcher;
import app.client.core.listener.password.SubmitClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferPasswordSetFirstActivity extends BaseActivity {
	
	public EditText passwordEdit;
	public EditText confirmPasswordEdit;
	public Map<String,Object> paramsMap=new HashMap<String, Object>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_transfer_password_set_first);
		
		TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
		titleBar.setTitle("设置转让密码");
		
		passwordEdit = (EditText) this.findViewById(R.id.transferablepwd);
		confirmPasswordEdit = (EditText) this.findViewById(R.id.retransferablepwd);

		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this,passwordEdit));
		confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this,confirmPasswordEdit));
		// 提交按钮点击事件
		View submitButton = this.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	/**
	 * Every failure path ends in a dialog whose button closes the screen. This covers the server's
	 * msg, a fallback text when msg is absent, a result that is not a ApiResponse, and any
	 * exception.
	 */
	@Override
	public void handleResponse(Object resultObj, ResultCode mode) {
		ApiResponse response;
		try {
			if (resultObj instanceof ApiResponse) {
				response = (ApiResponse) resultObj;
				JSONObject obj = response.body;
				
				if (ApiResponse.isStatus1000Or1001(obj)) {
					// Only this message name is handled. A success reply under any other name
					// shows nothing and leaves the screen open.
					if ("RegistBussiness.SetTransferPwd".equals(response.message)) {
						showPopupMessage("转让密码设置成功",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							  finishActivity(TransferPasswordSetFirstActivity.this);
							}
						});
					}
					
				} else {
					// A reply without msg falls back to a fixed text instead of letting getString
					// throw into the catch.
					if(obj.has("msg")){
						showPopupMessage(obj.getString("msg"),finishListener);
					}else{
						showPopupMessage("请求服务器失败，请稍后再试!",finishListener);
					}
				
				}
				
			}else{
				showPopupMessage("请求服务器失败，请稍后再试!",finishListener);
			}
		} catch (Exception e) {
		    showPopupMessage("操作失败，请稍后再试!",finishListener);
		}
	}
	/**
	 * Shared by all three failure dialogs, so they close the screen the same way the success
	 * dialog does.
	 */
	public DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {		
		@Override
		public void onClick(DialogInterface dialog, int which)
				 {
			finishActivity(TransferPasswordSetFirstActivity.this);
		}
	};
	
	/**
	 * Static helper used by both the success listener and finishListener; it only calls finish on
	 * the instance it is given.
	 */
	public static void finishActivity(TransferPasswordSetFirstActivity instance) {
		instance.finish();
	}
}
