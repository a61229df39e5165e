/*
 * Opens ZenlaRixReceSettingActivity from the transfer screen. mode only picks which AppHelper type
 * string is sent as the FROM extra: smallTransferType for mode 0 and smallReceiveType for any
 * other value.
 */
package zenlarix;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceSettingActivity;

import app.util2.AppHelper;

/**
 * 
 * <p>Description:小额转让监听</p>
 * <p>ZenlaRixReceClickListener.java</p>
 */
public final class ZenlaRixReceClickListener implements
		android.view.View.OnClickListener {
	public final ZenlaRixReceActivity activity;
	public final int mode;
	
	public ZenlaRixReceClickListener(ZenlaRixReceActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent;
		switch (mode) {
		
		case 0:
			//从哪里来
			String fromValue = AppHelper.smallTransferType;
			int operate = ZenlaRixReceActivity.DEFAULT_INT;
			intent = new Intent();
			intent.putExtra("FROM", fromValue);
			intent.setClass(activity, ZenlaRixReceSettingActivity.class);
			// The current screen is not finished, so it stays on the back stack under the settings
			// screen.
			activity.startActivity(intent);
			break;

		default:
			//从哪里来
			fromValue = AppHelper.smallReceiveType;
			operate = ZenlaRixReceActivity.DEFAULT_INT;
			intent = new Intent();
			intent.putExtra("FROM", fromValue);
			intent.setClass(activity, ZenlaRixReceSettingActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
