/*
 * Handles the friend-request accept screen. Action 0 opens FenvaVoGroupListActivity in select
 * mode, passing the current group text and this screen's class name in a JSON data extra. Any
 * other action accepts the invite: it merges the typed remark and the chosen group into the map
 * parsed from the activity's inviteData, then calls acceptInvite. An empty group shows a toast
 * instead.
 */
package app.fenvavo.click;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.MultiTypeListAdapter3;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageAcceptActivity;
import com.dorlero.mc_android.view.CustomToast;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 接受好友请求页面的点击
 */
public final class MessageAcceptClickListener implements View.OnClickListener {
	public final int action;
	public final FenvaVoMessageAcceptActivity activity;

	public MessageAcceptClickListener(FenvaVoMessageAcceptActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		// 选择分组
		case 0: {
			HashMap paramMap = new HashMap<>();

			boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;

			paramMap.put("ACT_TYPE", "CONST_ACT_SELECT");
			// The current text of the btnGroup view is sent as the existing selection.
			paramMap.put("SELECTGROUPID", ((TextView) activity.findViewById(R.id.btnGroup)).getText().toString());

			paramMap.put("FROMACTIVITY ", FenvaVoMessageAcceptActivity.class.getCanonicalName());
			Intent paramIntent = new Intent();
			paramIntent.putExtra("data", StringUtils2.toJson(paramMap));
			paramIntent.setClass(activity, FenvaVoGroupListActivity.class);
			// Started without requesting a result, so onActivityResult receives nothing from this
			// launch.
			activity.startActivity(paramIntent);
			return;
		}
		default: {
			try {
				TextView titleView = (TextView) activity.findViewById(R.id.errorMsg);
				String groupId = ((TextView) activity.findViewById(R.id.btnGroup)).getText().toString();
				String remark = ((EditText) activity.findViewById(R.id.editText2)).getText().toString();
				String custNo = ((TextView) activity.findViewById(R.id.txtCustBh)).getText().toString();
				if (StringUtils.isEmpty(groupId)) {
					CustomToast.createToast(0, activity, "请选择好友分组").show();
				} else {
					HashMap params = StringUtils2.jsonToMap(activity.inviteData);
					// The one remark fills REMARK, SHOWNAME, INVITEDREMARK and INVITEDSHOWNAME; an
					// empty remark still overwrites any values that inviteData held for these
					// keys.
					params.put("REMARK", remark);
					params.put("SHOWNAME", remark);
					params.put("CUSTGROUPID", groupId);
					params.put("INVITEDREMARK", remark);
					params.put("INVITEDSHOWNAME", remark);
					CreditRequests sender = activity.requester;
					// Any failure, including a failure to parse inviteData, lands in the broad
					// catch and is only printed.
					sender.acceptInvite(params, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}
		}
	}
}
