/*
 * Listener for the add-edit friend form. Action 0 opens the group picker with the current group id
 * serialized as JSON. Any other action validates the form and sends addFriendBySg. The checks run
 * in a fixed order: name present, phone present, phone valid, group chosen. The first one that
 * fails shows its message and stops, and the first three also move focus to the field at fault. On
 * success the phone and name are written into the activity's inviteParams before the request is
 * made.
 */
package app.fenvavo.click;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddEditActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;

import java.util.HashMap;

import app.util2.StringUtils2;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public final class FriendFormClickListener implements View.OnClickListener {
    public final int action;
    public final FenvaVoAddEditActivity activity;

    public FriendFormClickListener(FenvaVoAddEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JSONObject friendBody;
        switch (this.action) {
            case 0:
                HashMap map = new HashMap();
                map.put("ACT_TYPE", "CONST_ACT_SELECT");
                map.put("SELECTGROUPID", ((TextView) this.activity.findViewById(R.id.groupId)).getText().toString());
                // The caller's canonical name goes under FROMACTIVITY, so the picker knows which
                // screen opened it.
                map.put("FROMACTIVITY ", FenvaVoAddEditActivity.class.getCanonicalName());
                String mapToJson = StringUtils2.mapToJson(map);
                Intent intent = new Intent();
                intent.putExtra("data", mapToJson);
                intent.setClass(this.activity, FenvaVoGroupListActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                // This is the activity's own JSONObject, not a copy, so the puts below change
                // inviteParams in place.
                friendBody = this.activity.inviteParams;
                try {
                    TextView friendView = (TextView) this.activity.findViewById(R.id.errorMsg);
                    EditText mobile = this.activity.phoneEdit;
                    EditText name = this.activity.nameEdit;
                    EditText friendNotes = (EditText)this.activity.findViewById(R.id.friend_notes);
                    String phone = mobile.getText().toString();
                    String nameStr = name.getText().toString();
                    String notes = friendNotes.getText().toString();
                    String friendGroupId = ((TextView)this.activity.findViewById(R.id.groupId)).getText().toString();

                    if (StringUtils.isEmpty(nameStr)){
                        this.activity.showMessage("请输入好友名称");
                        name.requestFocus();
                        return;
                    }

                    if (StringUtils.isEmpty(phone)){
                        this.activity.showMessage("请输入手机号");
                        mobile.requestFocus();
                        return;
                    }

                    // The validity check runs only after the empty check. An empty phone therefore
                    // always gets the first message.
                    if (!StringUtils2.isValidPhone(phone)){
                        this.activity.showMessage("请输入正确的手机号");
                        mobile.requestFocus();
                        return;
                    }

                    // The group id is read from a view. If it is empty, only a message is shown,
                    // because there is no field to focus.
                    if (StringUtils.isEmpty(friendGroupId)){
                        this.activity.showMessage("请选择好友分组");
                        return;
                    }

                    // inviteParams takes the typed phone and name before the request. Later readers
                    // of inviteParams, such as the save dialog's cache append, therefore see the
                    // entered values.
                    friendBody.put("MOBILE", phone);
                    friendBody.put("FRIENDNAME", nameStr);

                    // Any exception in the reads, the puts or this call is printed, and no message
                    // reaches the user.
                    this.activity.creditRequests.addFriendBySg(nameStr, phone, notes, friendGroupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

}
