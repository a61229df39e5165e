/*
 * Handles dialog buttons on the settings screen, and every mode turns the switch back off. Modes 0
 * and 1 also enable the confirm button again. Any other mode leaves the button unchanged and
 * dismisses the dialog itself.
 */
package zenlarix;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceSettingActivity;

/**
 * 
 * <p>Description:小额转让Dialog点击监听</p>
 * <p>ZenlaRixReceDialogListener.java</p>
 */
public final class ZenlaRixReceDialogListener implements
		android.content.DialogInterface.OnClickListener {
	public final ZenlaRixReceSettingActivity activity;
	public final int mode;
	
	public ZenlaRixReceDialogListener(ZenlaRixReceSettingActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (mode) {
		
		case 0:
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			activity.switchBtn.setOpened(false);//开关归位
			return;

		default:
			activity.switchBtn.setOpened(false);//开关归位
			dialog.dismiss();
			return;

		case 1:
			activity.confirmButton.setEnabled(true);// 按钮设置为可点击状态
			activity.switchBtn.setOpened(false);//开关归位
			return;
		}
	}
}
