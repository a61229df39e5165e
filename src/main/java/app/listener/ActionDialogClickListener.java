/*
 * Handles dialog button clicks for several unrelated screens. It picks its behaviour from the mode
 * and reads its context from three loosely typed slots: target, payload and extra. Modes 0 and 1
 * close a chain of financing and transfer screens, post the published order on the event bus, then
 * finish the confirming screen. Mode 2 saves a pay scene typed into the dialog, and any other mode
 * answers a permission-rationale dialog. Each branch casts the slots to fixed types, so the mode
 * and the slot contents must agree.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceConfirmNoPwdActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceListDetailActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinancePromiseActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.debtQualaria.PaySceneListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushFriend;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushGroup;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushScope;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdValideCodeActivity;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.helper.PermissionHelper;
import eventbus.EventBusHolder;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 and 1 come from the caller, while 2 and 3 are set by the dedicated constructors.
     * Every value other than 0, 1 and 2 takes the permission branch.
     */
    public final int mode;
    /**
     * These slots are public and mutable so the caller of the no-argument constructor can fill
     * them. For that mode, target is the PermissionCallbacks receiver, payload is the Fragment or
     * Activity host, and extra is the rationale.ByteArrayPool that holds the request code and
     * permissions.
     */
    public Activity target;
    public Object payload;
    public Object extra;

    /**
     * Used for modes 0 and 1. activity must be a CreditorFinanceConfirmNoPwdActivity for mode 0 or
     * an IWantToFinanceActivity for mode 1, because onClick casts target to those types.
     */
    public ActionDialogClickListener(
            BaseActivity activity,
            String orderNo,
            String sellCustId,
            int mode
    ) {
        this.mode = mode;
        this.target = activity;
        this.payload = orderNo;
        this.extra = sellCustId;
    }

    /**
     * Sets mode 3 and leaves target, payload and extra null, so all three must be assigned before
     * the dialog is clicked.
     */
    public ActionDialogClickListener() {
        this.mode = 3;
    }

    /**
     * The dialog's content view goes in extra so onClick can read its shop_name field. The scene
     * id goes in payload, where an empty id means create rather than update.
     */
    public ActionDialogClickListener(PaySceneListActivity activity, View view, String id) {
        mode = 2;
        this.target = activity;
        this.extra = view;
        this.payload = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0:
                CreditorFinanceConfirmNoPwdActivity confirmActivity = (CreditorFinanceConfirmNoPwdActivity)target;
                // If the application instance is null, nothing is closed, no message is posted and
                // the confirming screen stays open.
                SystemApplication instance = SystemApplication.getInstance();
                if (instance != null) {
                    instance.finishActivity(CreditorFinanceList.class);
                    instance.finishActivity(CreditorFinanceListDetailActivity.class);
                    instance.finishActivity(IWantToFinanceActivity.class);
                    instance.finishActivity(TransferCrdPushScope.class);
                    instance.finishActivity(TransferCrdValideCodeActivity.class);
                    instance.finishActivity(TransferCrdPushFriend.class);
                    instance.finishActivity(TransferCrdPushGroup.class);
                    instance.finishActivity(MyHoldedCreditorListActivity.class);
                    instance.finishActivity(MyHoldedCreditorDetailActivity.class);
                    // Commas are stripped from the whole string, so a displayed amount of 1,000.00
                    // yields the prefix followed by 1000.00 and 元.
                    String content = ("发布债权" + confirmActivity.creditAmountText.getText() + "元").replace(",", "");
                    String orderNo = (String)payload;
                    String sellCustId = (String)extra;
                    // Builds a JSON-shaped body with CONTENT, ORDERNO, SELLCUSTID and TYPE 3,
                    // placed between the !@#$ and $#@! markers. The string is passed to f on the
                    // bus event obtained for AppHelper.imKey.
                    String imMsg = "!@#${\"CONTENT\":\"" + content + "\",\"ORDERNO\":\"" + orderNo + "\",\"SELLCUSTID\":\"" + sellCustId + "\",\"TYPE\":\"3\"}$#@!";
                    ((com.jeremyliao.livedatabus.liveevent.c_2) EventBusHolder.bus
                            .getEvent(AppHelper.imKey))
                            .f(imMsg);

                    confirmActivity.finish();
                }
                break;
            case 1:
                // Follows the same flow as mode 0 with two differences. It closes
                // CreditorFinancePromiseActivity instead of IWantToFinanceActivity, which here is
                // the target itself. It takes the amount from CRDAMOUNT in transferCrdData through
                // AppHelper.formatAmount rather than from a text view.
                IWantToFinanceActivity fActivity = (IWantToFinanceActivity)target;
                SystemApplication instance1 = SystemApplication.getInstance();
                if (instance1 != null) {
                    instance1.finishActivity(CreditorFinanceList.class);
                    instance1.finishActivity(CreditorFinanceListDetailActivity.class);
                    instance1.finishActivity(TransferCrdPushScope.class);
                    instance1.finishActivity(TransferCrdValideCodeActivity.class);
                    instance1.finishActivity(TransferCrdPushFriend.class);
                    instance1.finishActivity(TransferCrdPushGroup.class);
                    instance1.finishActivity(MyHoldedCreditorListActivity.class);
                    instance1.finishActivity(MyHoldedCreditorDetailActivity.class);
                    instance1.finishActivity(CreditorFinancePromiseActivity.class);
                    String content = ("发布债权" + AppHelper.formatAmount(fActivity.transferCrdData.get("CRDAMOUNT")) + "元").replace(",", "");
                    String orderNo = (String)payload;
                    String sellCustId = (String)extra;
                    String imMsg = "!@#${\"CONTENT\":\"" + content + "\",\"ORDERNO\":\"" + orderNo + "\",\"SELLCUSTID\":\"" + sellCustId + "\",\"TYPE\":\"3\"}$#@!";
                    ((com.jeremyliao.livedatabus.liveevent.c_2) EventBusHolder.bus
                            .getEvent(AppHelper.imKey))
                            .f(imMsg);

                    fActivity.finish();
                }
                break;
            case 2:
                PaySceneListActivity activity = (PaySceneListActivity) this.target;
                View scene_view = (View) this.extra;
                // Read before the dialog is dismissed. The value is trimmed, so a name of only
                // spaces is sent as an empty SHOP.
                String shop = ((EditText) scene_view.findViewById(R.id.shop_name)).getText().toString().trim();

                dialog.dismiss();

                String parent_id = (String) payload;
                // no id yet: create a new scene, otherwise update the existing one
                if (StringUtils2.isEmpty(parent_id)) {
                    try {
                        // Create and update both use request id 11 and replace
                        // activity.requestTask with the new request. A JSONException is only
                        // printed, and no request is sent.
                        activity.requestTask = new CreditRequests(activity, 11);
                        JSONObject param = new JSONObject();
                        param.put("SHOP", shop);
                        activity.requestTask.send(param, ApiUrls.lookupCode("URL_setPayScene"), "DeptQualariaBusiness.setPayScene", false, false,false,false,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    try {
                        activity.requestTask = new CreditRequests(activity, 11);
                        JSONObject param = new JSONObject();
                        param.put("ID", parent_id);
                        param.put("SHOP", shop);
                        activity.requestTask.send(param, ApiUrls.lookupCode("URL_updatePayScene"), "DeptQualariaBusiness.updatePayScene", false, false,false,false,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Reached by mode 3 and by any other unlisted mode. extra supplies the request
                // code and the permission array.
                rationale.ByteArrayPool pool = (rationale.ByteArrayPool) extra;
                int requestCode = pool.requestCode;
                String[] perms = (String[]) pool.permissions;
                // -1 is the positive button
                if (id == -1) {
                    // The host's type decides which PermissionHelper is built, and Fragment is
                    // tested first. A host of any other type, including null, throws.
                    if (this.payload instanceof Fragment) {
                        Fragment fragment = (Fragment) this.payload;
                        PermissionHelper.newInstance(fragment).directRequestPermissions(requestCode, perms);
                    } else if (this.payload instanceof Activity) {
                        PermissionHelper.newInstance((Activity) this.payload).directRequestPermissions(requestCode, perms);
                    } else {
                        throw new RuntimeException("Host must be an Activity or Fragment!");
                    }
                } else {
                    // Any other button, such as the negative one, reports every requested
                    // permission as denied to target. Nothing is reported when target is null.
                    PermissionCallbacks callbacks = (PermissionCallbacks) target;
                    if (callbacks != null) {
                        callbacks.onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                }
                break;
        }
    }
}
