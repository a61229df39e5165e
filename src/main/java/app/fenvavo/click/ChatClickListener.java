/*
 * Click handler for the controls of the chat screen, with one branch per action value. It reads
 * and writes the public fields of FenvaVoChatActivity: the contact ids and names, msgSource,
 * chatData, the input bar and edit, and the red-packet dialog. It also reads the static
 * clusterFriendCount. Actions 0 and 9 fill a RedPacketGroup and pass it as the Serializable-style
 * extra "SENDRPBEAN". Action 0 and the default action start their screen for a result under
 * AppHelper.code1000, so the activity's result handler receives both under that one code. Action 8
 * validates the contact and the text before sending through chatService.
 */
package app.fenvavo.click;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterUsersActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoInfoActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.redenvelope.SendRPActivity;
import com.dorlero.mc_android.view.CustomToast;

import app.net.RedPacketGroup;
import app.util2.AppHelper;

import org.json.JSONException;

public final class ChatClickListener implements View.OnClickListener {
    public final int action;
    public final FenvaVoChatActivity activity;

    public ChatClickListener(FenvaVoChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        FenvaVoChatActivity activity;
        switch (this.action) {
            case 0:
                RedPacketGroup redPacketGroup = new RedPacketGroup();
                // "2".equals also handles a null msgSource. Any value other than "2", null
                // included, gives form "1".
                if ("2".equals(this.activity.msgSource)) {
                    redPacketGroup.setRpForm("2");
                } else {
                    redPacketGroup.setRpForm("1");
                }
                redPacketGroup.setGroupId(this.activity.contactId);
                redPacketGroup.setGroupName(this.activity.friendName);
                // clusterFriendCount is static, so this is the last value stored by any chat
                // screen, not a field of this instance.
                redPacketGroup.setGroupCustCount(FenvaVoChatActivity.clusterFriendCount);
                redPacketGroup.setCustNo(this.activity.contactNo);
                intent = new Intent();
                intent.putExtra("SENDRPBEAN", redPacketGroup);
                intent.setClass(this.activity, CreditorFinanceList.class);
                this.activity.startActivityForResult(intent, AppHelper.code1000);
                return;
            case 1:
                this.activity.inputBar.setVisibility(View.VISIBLE);
                activity = this.activity;
                // The bar is shown first and the soft keyboard is hidden after it.
                FenvaVoChatActivity.hideSoftInput(activity);
                return;
            case 2:
                activity = this.activity;
                activity.inputBar.setVisibility(View.GONE);
                return;
            case 3:
                activity = this.activity;
                activity.redDialog.dismiss();
                return;
            case 4:
                boolean z = FenvaVoChatActivity.pendingRename;
                activity = this.activity;
                activity.openRedPacketDetail();
                return;
            case 5:
                try {
                    activity = this.activity;
                    // The button is disabled before the request, so repeat taps do not send a
                    // second open. It is enabled again if the call throws.
                    activity.redOpenButton.setEnabled(false);
                    activity.chatHelper.rushRedPacket(activity.redMessage.getRedId());
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.activity.redOpenButton.setEnabled(true);
                    return;
                }
            case 6:
                intent = new Intent();
                activity = this.activity;
                // chatData is a JSONObject. Its text form is the whole payload for the next
                // screen.
                intent.putExtra("data", activity.chatData.toString());
                intent.setClass(activity, FenvaVoClusterUsersActivity.class);
                activity.startActivity(intent);
                return;
            case 7:
                intent = new Intent();
                activity = this.activity;
                intent.putExtra("data", activity.chatData.toString());
                // The fragment number that this chat screen received is passed on. It falls back
                // to 0 when the extra is absent.
                intent.putExtra("fragmentNum", activity.getIntent().getIntExtra("fragmentNum", 0));
                intent.setClass(activity, FenvaVoInfoActivity.class);
                activity.startActivity(intent);
                return;

            case 8:
                activity = this.activity;
                // pendingContent is set before any check, so it holds the typed text even when
                // nothing is sent.
                activity.pendingContent = activity.inputEdit.getText().toString();
                // Sending needs a contactId that is not "0", not null and not empty. For example,
                // "0" skips straight to the error toasts below.
                if (!"0".equals(this.activity.contactId)) {
                    String str = this.activity.contactId;
                    if (!(str == null || str.length() == 0)) {

                        activity = this.activity;
                        // An empty message shows a toast asking for content. The input is left as
                        // it is and nothing is sent.
                        if (activity.pendingContent.length() == 0) {
                            CustomToast.createToast(0, this.activity, "请输入内容").show();
                            return;
                        }
                        // The input is cleared before sending. If sendMessage throws, the typed
                        // text is put back.
                        this.activity.inputEdit.setText("");
                        activity = this.activity;
                        try {
                            // The arguments are the contact name, lastTime, the contact id, the
                            // text, the source and false. They are all taken from the activity at
                            // the moment of the tap.
                            activity.chatService.sendChatMessage(activity.contactName, activity.lastTime, activity.contactId, activity.pendingContent, activity.msgSource, false);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            this.activity.inputEdit.setText(activity.pendingContent);
                            return;
                        }
                    }
                }

                // This point is reached only when the contact id is unusable. Source "2" asks the
                // user to refresh the group list, source "1" says the other party has no account,
                // and any other source returns silently.
                if ("2".equals(this.activity.msgSource)) {
                    CustomToast.createToast(0, this.activity, "数据出现错误，请刷新群列表!").show();
                    return;
                } else if ("1".equals(this.activity.msgSource)) {
                    CustomToast.createToast(0, this.activity, "对方未开户，无法发起会话!").show();
                    return;
                } else {
                    return;
                }
            case 9:
                try {
                    // A member count of "1" makes the tap do nothing. A missing key or any other
                    // exception falls through to the red-packet page.
                    if (this.activity.chatData.getString("CLUSTERFRIENDCOUNT").equals("1")) {
                        return;
                    }
                } catch (Exception e) {
                    // No member count available: go on to the red packet page
                }
                activity = this.activity;
                activity.inputBar.setVisibility(View.GONE);
                redPacketGroup = new RedPacketGroup();
                // Here the form depends on whether chatData has FRIENDCUSTID, not on msgSource as
                // in action 0. Only that case also sets red type 1.
                if (activity.chatData.has("FRIENDCUSTID")) {
                    redPacketGroup.setRpForm("2");
                    redPacketGroup.setRedType(1);
                } else {
                    redPacketGroup.setRpForm("1");
                }
                intent = new Intent();
                redPacketGroup.setGroupId(activity.contactId);
                redPacketGroup.setGroupName(activity.friendName);
                redPacketGroup.setGroupCustCount(FenvaVoChatActivity.clusterFriendCount);
                redPacketGroup.setCustNo(activity.contactNo);
                intent.putExtra("SENDRPBEAN", redPacketGroup);
                intent.setClass(activity, SendRPActivity.class);
                activity.startActivity(intent);
                return;
            default:
                intent = new Intent();
                activity = this.activity;
                // The contact is handed over in static fields of SelectCrdListActivity, which must
                // be set before the launch.
                SelectCrdListActivity.custNo = activity.contactNo;
                SelectCrdListActivity.custName = activity.friendName;
                intent.setClass(activity, SelectCrdListActivity.class);
                activity.startActivityForResult(intent, AppHelper.code1000);
                return;
        }
    }
}
