/*
 * Confirms dismissing (action 0) or leaving (any other action) the cluster given by name from the
 * members screen, calling the activity's requester directly. Unlike the cluster screen's listener,
 * it does not store the value on the activity. JSON errors are only printed.
 */
package app.fenvavo.click;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterUsersActivity;

import org.json.JSONException;

/**
 * 群成员页面中删除或退出群的确认
 */
public final class ClusterUsersConfirmListener implements DialogInterface.OnClickListener {
	public final int action;
	public final String name;
	public final FenvaVoClusterUsersActivity activity;

	public ClusterUsersConfirmListener(FenvaVoClusterUsersActivity activity, String clusterName, int type) {
		this.action = type;
		this.activity = activity;
		this.name = clusterName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (action) {
		case 0: {
			try {
				activity.requester.dismissCluster(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return;
		}
		default: {
			try {
				activity.requester.exitCluster(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return;
		}
		}
	}
}
