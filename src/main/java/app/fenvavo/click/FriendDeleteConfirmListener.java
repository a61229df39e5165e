/*
 * Handles dialog buttons on the friend detail screen, using the activity's custInfo JSON. Action 0
 * deletes the friend: it resets the activity's extraMap to describe the message source, then sends
 * the delete request with the friend's customer id and record ID. Any other action makes no
 * request.
 */
package app.fenvavo.click;

import android.content.DialogInterface;

import app.api.RequestSender;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoInfoActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友详情中删除好友等对话框的点击
 */
public final class FriendDeleteConfirmListener implements DialogInterface.OnClickListener {
	public final int action;
	public final FenvaVoInfoActivity activity;

	public FriendDeleteConfirmListener(FenvaVoInfoActivity activity, int type) {
		this.action = type;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (action) {
		case 0: {
			HashMap extra = activity.extraMap;

			try {
				String friendCustId = "";
				if (activity.custInfo.has("FRIENDCUSTID")) {
					friendCustId = activity.custInfo.getString("FRIENDCUSTID");
				}

				// extraMap is rewritten before the request is built, so if ID is missing and
				// getString throws, the map has already changed but nothing is sent.
				extra.clear();
				extra.put("MSGFROM", friendCustId);
				extra.put("MSGSOURCE", "1");

				RequestSender sender = activity.requester;
				String id = activity.custInfo.getString("ID");
				JSONObject json = new JSONObject();
				// A friend without FRIENDCUSTID is sent as FCUSTID "0". For example, custInfo {ID:
				// "15"} sends FCUSTID "0" and ID "15", and leaves MSGFROM empty.
				json.put("FCUSTID", StringUtils2.isEmpty(friendCustId) ? "0" : friendCustId);
				json.put("ID", id);
				sender.send(json,
				            ApiUrls.lookupCode("URL_DeleteFriendFriendInfo"),
				            "CustFirendBusiness.DELETECUSTFIREND", false, false, false, true, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return;
		}
		default: {
			// 只读取所选项和好友信息，结果未再使用
			try {
				// which indexes clusterArray; an out-of-range index or a missing FRIENDNAME
				// throws, and the exception is only printed.
				String selectedItem = activity.clusterArray[which][0];
				if (activity.custInfo.has("FRIENDCUSTID")) {
					String friendCustId = activity.custInfo.getString("FRIENDCUSTID");
					StringBuilder builder = (new StringBuilder()).append(friendCustId).append("|");
					String friendName = activity.custInfo.getString("FRIENDNAME");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}
		}
	}
}
