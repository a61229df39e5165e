/*
 * Runs the add-friend form, where a name and phone number are entered and a group is shown from
 * the static groupId and groupName fields. onCreate sets up the views, attaches
 * FriendFormClickListener to the query and back buttons, and fills the fields from an optional
 * JSON "data" extra. Server replies arrive in handleResponse. For the "AddCustFirendFriendBySg"
 * lookup, handleResponse calls sendFriendInvite, which either refuses the user's own id, asks to
 * confirm an invite to an existing member, or reports success. onRestart reads the static group
 * fields again, so changes made while this screen was stopped are shown on return.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.fenvavo.click.ConfirmAddFriendDialogListener;
import app.fenvavo.click.FriendFormClickListener;
import app.fenvavo.click.SaveFriendDialogListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FenvaVoAddEditActivity extends BaseActivity {
    /**
     * These are static, so every instance shares them; an empty groupId means no group, and the
     * group views then show a blank id and the placeholder label.
     */
    public static String groupId = "";
    public static String groupName = "";
    public CreditRequests creditRequests = null;
    public EditText nameEdit;
    public EditText phoneEdit;
    public final JSONObject inviteParams;

    public FenvaVoAddEditActivity() {
        new ArrayList<>();
        nameEdit = null;
        phoneEdit = null;
        inviteParams = new JSONObject();
    }

    @Override
    public final void handleResponse(Object responseData, ResultCode resultCode) {
        try {
            if (responseData instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) responseData;
                String message = apiResponse.message;
                JSONObject jsonObject = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("CustFirendBusiness.AddCustFirendFriendBySg".equals(message)) {
                        sendFriendInvite(jsonObject);
                        // This is set after sendFriendInvite has queued its dialog or popup,
                        // whether or not a member was found.
                        FenvaVoActivity.restartState = 1;
                    } else if ("CustFirendBusiness.AddCustFirendFriend".equals(message)) {
                        // The direct add passes mode 1 to SaveFriendDialogListener, whereas the
                        // no-match path in sendFriendInvite passes mode 0.
                        showPopupMessage(getString(R.string.appmsgfriendaddok), new SaveFriendDialogListener(this, 1));
                    }
                    return;
                }
                if ("CustFirendBusiness.AddCustFirendFriendBySg".equals(message)) {
                    // An example: a body with a non-success status and result {"CUSTID":"7",...}
                    // still opens the invite flow, just as a successful one would.
                    if (!jsonObject.isNull("result") && jsonObject.getJSONObject("result").length() != 0) {
                        sendFriendInvite(jsonObject);
                        FenvaVoActivity.restartState = 1;
                        return;
                    }
                }
                showMessage(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "result" that is null, missing or an empty object means no member matched, and the success
     * popup is shown. Otherwise its CUSTID decides between the refusal message and the invite
     * confirmation.
     */
    public final void sendFriendInvite(JSONObject response) {
        try {
            if (!response.isNull("result")) {
                if (response.getJSONObject("result").length() != 0) {
                    JSONObject result = response.getJSONObject("result");
                    String custId = result.getString("CUSTID");
                    // This is a plain string comparison with the session's customer id; a match
                    // blocks adding oneself as a friend.
                    if (custId.equals(androidx.media.UserSession.getInstance().getCustId())) {
                        showMessage("无法添加自己为好友");
                    } else {
                        String custName = result.getString("CUSTNAME");
                        EditText nickNameEdit = (EditText) findViewById(R.id.nickNameEdit);
                        String friendName = nameEdit.getText().toString();
                        String selectedGroupId = ((TextView) findViewById(R.id.groupId)).getText().toString();
                        String selectedGroupName = ((TextView) findViewById(R.id.groupName)).getText().toString();
                        // The nickname EditText itself is passed, not its text, so the nickname is
                        // read only when the user confirms; the name and group values are captured
                        // now.
                        showConfirmDialog("该客户已经是会员，是否发送好友邀请？", new ConfirmAddFriendDialogListener(this, custId, custName, friendName, nickNameEdit, selectedGroupId, selectedGroupName));
                    }
                    return;
                }
            }
            showPopupMessage("添加好友成功", new SaveFriendDialogListener(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist while the base class
        // runs its setup.
        setContentView(R.layout.activity_addfriend);
        super.onCreate(savedInstanceState);
        this.nameEdit = (EditText) findViewById(R.id.friendNameEdit);
        this.phoneEdit = (EditText) findViewById(R.id.mobileEdit);
        ((TitleBarView) findViewById(R.id.titlebar)).setTitle("添加好友");
        this.creditRequests = new CreditRequests(this, 8);
        // Both buttons share one listener class; the second argument picks the action, with 0 for
        // query and 1 for back.
        findViewById(R.id.queryButton).setOnClickListener(new FriendFormClickListener(this, 0));
        findViewById(R.id.backId).setOnClickListener(new FriendFormClickListener(this, 1));
        // The extra is optional. ORGNAME fills the name and TEL fills the phone; text that is not
        // valid JSON is printed and leaves both fields as the layout had them.
        String data = getIntent().getStringExtra("data");
        if(data != null){
            try {
                SafeJsonObject jsonObject = new SafeJsonObject(data);
                boolean hideAddButton=MultiTypeListAdapter3.hideAddButton;
                nameEdit.setText(jsonObject.getString("ORGNAME"));
                phoneEdit.setText(jsonObject.getString("TEL"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The group views show the static selection, or a blank id with the "choose group" label
        // when none is set.
        if (StringUtils2.isEmpty(groupId)) {
            ((TextView) findViewById(R.id.groupId)).setText("");
            ((TextView) findViewById(R.id.groupName)).setText("选择分组");
        } else {
            ((TextView) findViewById(R.id.groupId)).setText(groupId);
            ((TextView) findViewById(R.id.groupName)).setText(groupName);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // This repeats onCreate's group display on every restart.
        if (StringUtils2.isEmpty(groupId)) {
            ((TextView) findViewById(R.id.groupId)).setText("");
            ((TextView) findViewById(R.id.groupName)).setText("选择分组");
            return;
        }
        ((TextView) findViewById(R.id.groupId)).setText(groupId);
        ((TextView) findViewById(R.id.groupName)).setText(groupName);
    }
}
