/*
 * Handles dialog buttons for the confirmation screen, where the action code given at construction
 * picks the work. Some codes re-enable the cancel or ok button that the click listener disabled.
 * Others finish the screen and also close MyHoldedCreditorDetailActivity, or move on to the
 * transferee confirm list. Any other code, including the 9 used for refusal, changes the
 * activity's detail JSON and sends the refusal request through activity.creditRequests.
 */
package app.qualaria.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import app.api.RequestSender;
import app.util2.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public final class QualariaConfirmDialogListener implements DialogInterface.OnClickListener {

    private final int action;
    private final DeptQualariaConfirmActivity activity;

    public QualariaConfirmDialogListener(DeptQualariaConfirmActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            // Codes 0 and 5 re-enable cancel; codes 6, 7 and 8 re-enable ok, and code 8 also
            // dismisses the dialog.
            case 0: {
                activity.cancelButton.setEnabled(true);
                break;
            }
            case 1: {
                // The static refresh flag on BaseListActivity is set before this screen finishes.
                BaseListActivity.needRefreshOnRestart = true;
                activity.finish();
                SystemApplication mgr = SystemApplication
                        .getInstance();
                // When the application instance is null, the call that closes the holder detail
                // screen is skipped.
                if (null != mgr) {
                    mgr.finishActivity(MyHoldedCreditorDetailActivity.class);
                }
                break;
            }
            case 2: {
                activity.cancelButton.setEnabled(true);
                BaseListActivity.needRefreshOnRestart = true;
                activity.finish();
                SystemApplication mgr = SystemApplication
                        .getInstance();
                if (null != mgr) {
                    mgr.finishActivity(MyHoldedCreditorDetailActivity.class);
                }
                break;
            }
            case 3: {
                // Codes 3 and 4 open the transferee confirm list and then finish this screen.
                Intent intent = new Intent();
                intent.setClass(activity,
                        QualariaTransfereeConfirmListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setClass(activity,
                        QualariaTransfereeConfirmListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 5: {
                activity.cancelButton.setEnabled(true);
                break;
            }
            case 6: {
                activity.okButton.setEnabled(true);
                break;
            }
            case 7: {
                activity.okButton.setEnabled(true);
                break;
            }
            case 8: {
                dialog.dismiss();
                activity.okButton.setEnabled(true);
                break;
            }
            default: {
                // If detail has no ID, json.get throws before anything is sent, and the exception
                // is only printed.
                try {
                    RequestSender sender = activity.creditRequests;
                    JSONObject json = activity.detail;
                    // detail is changed in place. SIGNID copies ID and STATE becomes "2",
                    // and both stay on it after the request.
                    json.put("SIGNID", json.get("ID"));
                    json.remove("STATE");
                    json.put("STATE", "2");
                    sender.sendRequest(json, ApiUrls.getUrl("URL_CreditProtocolNotAgree"),
                            "DeptQualariaBusiness.CreditProtocolNotAgree", false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }
}
