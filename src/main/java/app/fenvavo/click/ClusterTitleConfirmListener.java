/*
 * Confirms dismissing a cluster (action 0) or leaving it (any other action) from a dialog button.
 * The value held in name is written to the activity's clusterId and then passed to the matching
 * request. The index of the clicked button is ignored, and a JSONException is only printed.
 */
package app.fenvavo.click;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;

import org.json.JSONException;

/**
 * 删除或退出群的确认
 */
public final class ClusterTitleConfirmListener implements DialogInterface.OnClickListener {
	public final int action;
	public final String name;
	public final FenvaVoClusterActivity activity;

	public ClusterTitleConfirmListener(FenvaVoClusterActivity target , String title, int type) {
		this.action = type;
		this.activity = target;
		this.name = title;
	}

	@Override
	public void onClick(DialogInterface v, int which) {
		switch (action) {
		case 0: {
			int restartAction = FenvaVoClusterActivity.restartAction;

			try {
				activity.clusterId = name;
				activity.clusterRequests.dismissCluster(name);
			} catch (JSONException ex) {
				ex.printStackTrace();
				return;
			}
			return;
		}
		default: {
			int restartAction = FenvaVoClusterActivity.restartAction;

			try {
				activity.clusterId = name;
				activity.clusterRequests.exitCluster(name);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}
	}
}
