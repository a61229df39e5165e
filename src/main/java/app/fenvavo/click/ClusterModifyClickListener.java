/*
 * Handles the confirm and clear buttons of the cluster edit screen, reading and writing the
 * activity's fields directly. On confirm, the activity's type decides the request. A type of "1"
 * renames the cluster through editFriendCluster; anything else sends the user's own display name
 * within the cluster, together with the current customer id. Empty input stops with a prompt, and
 * a JSONException is only printed, so the user sees no error.
 */
package app.fenvavo.click;

import android.view.View;

import app.api.RequestSender;
import ui.TextUtil;
import app.util2.ApiUrls;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterModifyActivity;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群修改的点击事件监听
 */
public final class ClusterModifyClickListener implements View.OnClickListener {
	public final int action;
	public final FenvaVoClusterModifyActivity activity;

	public ClusterModifyClickListener(FenvaVoClusterModifyActivity target , int type) {
		this.action = type;
		this.activity = target;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		// 确认
		case 0: {
			// Stored on the activity first, so the value that is sent is also the value the
			// activity holds afterward.
			activity.currentName = activity.nameEditText.getText().toString();

			// 修改群名称
			if ("1".equals(activity.type)) {
				// A blank name sends nothing; it shows a prompt and refocuses the field.
				if (StringUtils.isBlank(activity.currentName)) {
					activity.showMessage("请输入群名称");
					activity.nameEditText.requestFocus();
				} else {
					String clusterId = activity.clusterId;
					String name = activity.currentName;
					String remark = activity.remark;
					try {
						activity.requester.editFriendCluster(clusterId, name, remark);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			// 修改我的群内名称
			} else {
				// Unlike the cluster name check, this one uses isEmpty, so a name made only of
				// spaces is sent.
				if (StringUtils.isEmpty(activity.currentName)) {
					activity.showMessage("请输入我的群名称");
					activity.nameEditText.requestFocus();
				} else {
					String clusterId = activity.clusterId;
					String name = activity.currentName;

					try {
						RequestSender sender = activity.requester;
						JSONObject json = TextUtil.buildJson("SHOWNAME", name, "CLUSTERID", clusterId);
						// ARRCUSTID is taken from UserSession.getInstance(), so this request
						// depends on that session holding a customer id.
						json.put("ARRCUSTID", androidx.media.UserSession.getInstance().getCustId());
						sender.send(json,
						            ApiUrls.lookupCode("URL_EditClusterShowName"),
						            "CustFirendBusiness.EditClusterShowName", false, false, false, true, true);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			return;
		}
		// 清除按钮
		default: {
			activity.nameEditText.setText("");
			// INVISIBLE, rather than GONE, keeps the icon's space so the layout does not shift.
			activity.clearImage.setVisibility(View.INVISIBLE);
			return;
		}
		}
	}
}
