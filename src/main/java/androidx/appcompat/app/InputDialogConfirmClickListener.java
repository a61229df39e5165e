package androidx.appcompat.app;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.api.RequestSender;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.coupon.CouponSelectFriendActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirm button of the app's one-line input dialogs. kind 1 gives a coupon to the friend picked
 * on CouponSelectFriendActivity with the typed note (value is the coupon id, extra the dialog).
 * kind 2 renames a friend cluster and kind 3 a friend group: the new name is typed in input,
 * value is the old name and extra is the hidden field holding the id. The screens close the
 * dialog when the reply arrives.
 */
public final class InputDialogConfirmClickListener implements View.OnClickListener {
    public final Object activity;
    public final EditText input;
    public final String value;
    public final Object extra;
    public final int kind;

    public InputDialogConfirmClickListener(Object activity, EditText input, String value, Object extra, int kind) {
        this.activity = activity;
        this.input = input;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString().trim();
        try {
            switch (kind) {
                case 1: {
                    CouponSelectFriendActivity screen = (CouponSelectFriendActivity) activity;
                    JSONObject params = new JSONObject();
                    params.put("COUPONID", value);
                    params.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
                    params.put("FRIENDCUSTID", screen.friendName);
                    params.put("REMARK", text);
                    ((Dialog) extra).dismiss();
                    screen.groupRequest.sendRequest(params, ApiUrls.lookupCode("URL_couponToFriend"),
                            "CouponBusiness.couponToFriend", false, false, false, true, true);
                    return;
                }
                case 2: {
                    FenvaVoClusterActivity screen = (FenvaVoClusterActivity) activity;
                    String clusterId = ((EditText) extra).getText().toString();
                    if (StringUtils2.isEmpty(text)) {
                        screen.showMessage("请输入群名称");
                        input.requestFocus();
                        return;
                    }
                    // An unchanged name just closes the dialog.
                    if (text.equals(value)) {
                        screen.loadingDialog.dismiss();
                        return;
                    }
                    if (screen.isClusterNameDuplicate(clusterId, text)) {
                        screen.showMessage("群名称已存在");
                        input.requestFocus();
                        return;
                    }
                    // Kept so the list row can be updated when the reply arrives.
                    screen.editedCluster.put("ID", clusterId);
                    screen.editedCluster.put("NAME", text);
                    screen.clusterRequests.editFriendCluster(clusterId, text, null);
                    return;
                }
                case 3: {
                    FenvaVoGroupListActivity screen = (FenvaVoGroupListActivity) activity;
                    if (StringUtils2.isEmpty(text)) {
                        screen.showMessage("请输入分组名称");
                        input.requestFocus();
                        return;
                    }
                    if (text.equals(value)) {
                        screen.loadingDialog.dismiss();
                        return;
                    }
                    // The add request with the group's own id renames it.
                    RequestSender sender = screen.requestHelper;
                    JSONObject params = new JSONObject();
                    params.put("ID", ((EditText) extra).getText().toString());
                    params.put("CUSTNAME", text);
                    sender.sendRequest(params, ApiUrls.lookupCode("URL_AddFenvaVoGroup"),
                            "CustFirendBusiness.EDIUTCustFirendGroup", false, false, false, true, true);
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
