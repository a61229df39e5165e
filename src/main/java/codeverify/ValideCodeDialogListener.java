/*
 * Handles dialog buttons on the verification-code screen, with mode choosing the reaction. Modes 0
 * and 5 and any unlisted value enable both buttons again and stop the countdown. Mode 3 does the
 * same but leaves causeButton unchanged. Mode 1 dismisses the dialog and enables only the confirm
 * button. Mode 2 closes the screen, and mode 4 opens the list screen matching fromValue.
 */
package codeverify;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.common.ValideCodeActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;

/**
 * 
 * <p>Description:验证码Dialog点击监听</p>
 * <p>ValideCodeDialogListener.java</p>
 */
public final class ValideCodeDialogListener implements
		android.content.DialogInterface.OnClickListener {
	public final ValideCodeActivity activity;
	public final int mode;
	
	public ValideCodeDialogListener(ValideCodeActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (mode) {
		
		case 0:
			activity.causeButton.setEnabled(true);// 按钮设置为可点击状态
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			activity.codeCountDownTimer.cancel();
			// CountDownTimer.cancel does not call onFinish, so it is called here by hand to run
			// the timer's end-of-countdown reset at once.
			activity.codeCountDownTimer.onFinish();
			return;
			
		case 2:
			activity.finish();
			return;
			
		case 4:
			Intent intent = new Intent();
			// fromValue is matched by suffix, so a full class name or a simple name both match.
			if (activity.fromValue.endsWith("SelectCrdListActivity")) {
				// 从债权选择页面
				intent.setClass(activity, SelectCrdListActivity.class);
			}
			if (activity.fromValue.endsWith("MyHoldedCreditorDetailActivity")) {
				// 从我持有的债权页面
				intent.setClass(activity, MyHoldedCreditorListActivity.class);
			}
			activity.startActivity(intent);
			// The screen finishes after launching the list, so going back does not return to it.
			activity.finish();// 结束当前页面
			break;

		case 5:
			activity.causeButton.setEnabled(true);// 按钮设置为可点击状态
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			activity.codeCountDownTimer.cancel();
			activity.codeCountDownTimer.onFinish();
			return;

		default:
			activity.causeButton.setEnabled(true);// 按钮设置为可点击状态
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			activity.codeCountDownTimer.cancel();
			activity.codeCountDownTimer.onFinish();
			return;

		case 1:
			// 点击关闭dialog
			dialog.dismiss();
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			return;

		case 3:
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			activity.codeCountDownTimer.cancel();
			activity.codeCountDownTimer.onFinish();
			return;
		}
	}
}
