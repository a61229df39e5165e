/*
 * Opens the add-cluster input dialog on action 0 and dismisses it on any other action. The dialog
 * is stored in the activity's loadingDialog, so the cancel action only works after action 0 has
 * created it. Its confirm button gets an ActionClickListener with the input field and code 4. Its
 * cancel button gets a ClickDispatcher with code 25 that points back at this listener.
 */
package app.fenvavo.click;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.clicks.ClickDispatcher;
import app.listeners.SpaceStripWatcher;
import app.util2.CommonUtils;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;
import com.dorlero.mc_android.view.ActionClickListener;

/**
 * 群名称的点击
 */
public final class ClusterNameClickListener implements View.OnClickListener {
	public final int action;
	public final FenvaVoClusterActivity activity;

	public ClusterNameClickListener(FenvaVoClusterActivity target , int act) {
		this.action = act;
		this.activity = target;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		case 0: {
			final int RET_CLUSTER_NAME = 2;

			// 输入新群名称
			activity.loadingDialog = CommonUtils.createInputDialog(activity, "添加群", "输入群名称");
			Window window = activity.loadingDialog.getWindow();

			EditText titleInput = (EditText) window.findViewById(R.id.etContent);
			titleInput.addTextChangedListener(new SpaceStripWatcher(titleInput, RET_CLUSTER_NAME));// 输入文本框执行监听

			View confirmButton = window.findViewById(R.id.confirm);
			confirmButton.setOnClickListener(new ActionClickListener(this, titleInput, 4));

			window.findViewById(R.id.cancelButton).setOnClickListener(new ClickDispatcher(25, this));

			activity.loadingDialog.show();
			return;
		}
		// 取消
		default: {
			int restartAction = FenvaVoClusterActivity.restartAction;

			activity.loadingDialog.dismiss();
			return;
		}
	}
	}
}
