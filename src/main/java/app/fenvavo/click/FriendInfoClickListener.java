/*
 * Toggles the friend menu dialog on action 0. On any other action it dismisses the activity's
 * loadingDialog, which must already exist.
 */
package app.fenvavo.click;

import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoInfoActivity;

public final class FriendInfoClickListener implements View.OnClickListener {
	public final int action;
	public final FenvaVoInfoActivity activity;

	public FriendInfoClickListener(FenvaVoInfoActivity activity , int type) {
		this.action = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		case 0: {
			int defaultFlag = FenvaVoInfoActivity.DEFAULT_FLAG;

			activity.toggleMenuDialog();
			return;
		}
		default: {
			int defaultFlag = FenvaVoInfoActivity.DEFAULT_FLAG;

			activity.loadingDialog.dismiss();
			return;
		}
		}
	}
}
