/*
 * Drives the group list screen: action 0 flips edit mode, action 1 opens the add-group input
 * dialog, and any other action dismisses that dialog. The dialog is kept in the activity's
 * loadingDialog so that the cancel path can close it; that path is wired through a ClickDispatcher
 * with code 27 back to this listener.
 */
package app.fenvavo.click;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.clicks.ClickDispatcher;
import app.listeners.SpaceStripWatcher;
import app.util2.CommonUtils;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;
import com.dorlero.mc_android.view.ActionClickListener;

/**
 * 群组列表事件点击
 */
public final class GroupListClickListener implements View.OnClickListener {
	public final int action;
	public final FenvaVoGroupListActivity activity;

	public GroupListClickListener(FenvaVoGroupListActivity activity , int type) {
		this.action = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		case 0: {
			// The flag flips before refreshActionState runs, so the refresh reflects the new mode.
			activity.editMode = !activity.editMode;
			activity.refreshActionState();
			return;
		}
		case 1: {
			final int RET_GROUP_NAME = 4;

			// 输入新分组名称
			activity.loadingDialog = CommonUtils.createInputDialog(activity, "添加分组", "输入分组名称");
			Window window = activity.loadingDialog.getWindow();

			EditText groupNameView = (EditText) window.findViewById(R.id.etContent);
			groupNameView.addTextChangedListener(new SpaceStripWatcher(groupNameView, RET_GROUP_NAME));// 输入文本框执行监听

			View okButton = window.findViewById(R.id.confirm);
			okButton.setOnClickListener(new ActionClickListener(this, groupNameView, 5));

			window.findViewById(R.id.cancelButton).setOnClickListener(new ClickDispatcher(27, this));

			activity.loadingDialog.show();
			return;
		}
		// 取消
		default: {
			boolean firstLaunch = FenvaVoGroupListActivity.firstLaunch;

			activity.loadingDialog.dismiss();
			return;
		}
		}
	}
}
