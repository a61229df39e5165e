/*
 * Handles clicks on the verification-code screen, with mode choosing the action. Mode 0 asks the
 * activity to check the customer info, and any other mode submits the entered SMS code through
 * CreditRequests.
 */
package codeverify;

import android.view.View;

import com.dorlero.mc_android.activity.common.ValideCodeActivity;

import org.json.JSONException;

import app.api.CreditRequests;
import ui.TextUtil;
import app.util2.StringUtils2;

/**
 * 
 * <p>Description:验证码点击监听</p>
 * <p>ValideCodeClickListener.java</p>
 */
public final class ValideCodeClickListener implements
		android.view.View.OnClickListener {
	public final ValideCodeActivity activity;
	public final int mode;
	
	public ValideCodeClickListener(ValideCodeActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		
		default:
			ValideCodeActivity currentActivity = activity;
			
			//校验按钮不出于禁用状态
			if (currentActivity.confirmButton.isEnabled()) {
				String validCdoe = TextUtil.getInputText(currentActivity.codeInput);
				if (StringUtils2.isEmpty(validCdoe)) {
					currentActivity.showMessage("请输入短信验证码");
				} else {
					// 点击校验
					currentActivity.confirmButton.setEnabled(false);
					CreditRequests questURL = new CreditRequests(currentActivity, 0);
					try {
						questURL.checkVerifyCode(validCdoe,currentActivity.phoneNumber);
					} catch (JSONException e) {
						currentActivity.showMessage("验证码校验失败");
					}
				}
			}
			break;
		
		// Mode 0 skips the input check and the button state.
		case 0:
			activity.checkStockCustInfo();
			break;
		}
	}
}
