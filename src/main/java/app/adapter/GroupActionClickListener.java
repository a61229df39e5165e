/*
 * Handles taps on a friend-group row's action buttons inside MultiTypeListAdapter3, using the row
 * map and an action type fixed at construction. Action 0 lets a group be deleted only when no
 * cached friend belongs to it. It checks this by reading the friend card saved in shared
 * preferences under FenvaVoActivity.cacheKey and scanning its FRIENDLIST for a matching GROUPID.
 * Any other action opens an input dialog prefilled with the group's name and id so it can be
 * renamed. Both paths require the host activity to be a FenvaVoGroupListActivity.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;

import app.fenvavo.click.GroupListClickListener;
import app.listener.DialogClickListener;
import app.listeners.SpaceStripWatcher;
import app.util2.CommonUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupActionClickListener implements View.OnClickListener {
    public final MultiTypeListAdapter3 host;
    public final int actionType;
    public final int position;
    public final Map item;

    public GroupActionClickListener(MultiTypeListAdapter3 host, int position, Map item, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                FenvaVoGroupListActivity activity = (FenvaVoGroupListActivity) this.host.activity;
                String groupId = String.valueOf(this.item.get("ID"));
                boolean hasFriendsInGroup = false;
                try {
                    SharedPreferences prefs = activity.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);
                    // Any failure while reading or parsing this cached value lands in the catch
                    // below and leaves hasFriendsInGroup false.
                    String savedFriendCard = prefs.getString(FenvaVoActivity.cacheKey, null);

                    JSONObject friendData = new JSONObject(savedFriendCard);
                    JSONArray friendArray = new JSONArray();
                    // An absent or null FRIENDLIST leaves an empty array, so the scan finds
                    // nothing.
                    if (!friendData.isNull("FRIENDLIST")) {
                        friendArray = friendData.getJSONArray("FRIENDLIST");
                    }

                    for (int j = 0; j < friendArray.length(); ++j) {
                        JSONObject friend = (JSONObject) friendArray.get(j);
                        if (!friend.isNull("GROUPID")) {
                            // Both ids are compared as strings, so a numeric GROUPID 5 matches the
                            // group id "5".
                            String friendGroupId = String.valueOf(friend.get("GROUPID"));
                            if (friendGroupId.equals(groupId)) {
                                hasFriendsInGroup = true;
                                // One matching friend is enough to block deletion.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the cached friend list cannot be read, deletion is still offered
                if (hasFriendsInGroup) {
                    activity.showMessage("只有空的分组才能被删除");
                } else {
                    // DialogClickListener gets the group id and mode 8 and runs once the user
                    // confirms.
                    activity.showConfirmDialog("您确定要删除该分组吗？", new DialogClickListener(activity, groupId, 8));
                }
                break;
            default:
                activity = (FenvaVoGroupListActivity) this.host.activity;
                Window window = (activity.loadingDialog = CommonUtils.createInputDialog(activity, "编辑分组", "输入分组名称"))
                        .getWindow();
                EditText editText = window.findViewById(R.id.etContent);
                editText.addTextChangedListener(new SpaceStripWatcher(editText, 5));
                EditText idEdit = window.findViewById(R.id.hidden_text_input);
                String name = String.valueOf(this.item.get("NAME"));
                Button confirm = window.findViewById(R.id.confirm);
                // The name is set after the watcher is attached, so the prefilled text is also
                // filtered by SpaceStripWatcher.
                editText.setText(name);
                idEdit.setText(String.valueOf(this.item.get("ID")));
                // Confirm gets the original name, the hidden id field and mode 3; cancel uses
                // GroupListClickListener with mode 2.
                confirm.setOnClickListener(new androidx.appcompat.app.InputDialogConfirmClickListener(activity, editText, name, idEdit, 3));
                window.findViewById(R.id.cancelButton).setOnClickListener(new GroupListClickListener(activity, 2));
                activity.loadingDialog.show();
                break;
        }
    }
}
