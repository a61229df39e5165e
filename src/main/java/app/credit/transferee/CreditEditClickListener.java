/*
 * Handles the three kinds of button on the credit-code edit screen, picked by the int given at
 * construction. Action 0 deletes the current record, using the ID from activity.transData and the
 * customer ID from UserSession. Action 1 checks the start and end code inputs and sends either an
 * edit or an add request. Any other action closes the screen. Each request branch first stores a
 * new CreditRequests in activity.requestHelper and then calls it, so the activity always holds the
 * helper for the request most recently sent.
 */
package app.credit.transferee;

import android.view.View;

import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;

import app.util2.StringUtils2;

import app.api.CreditRequests;

public final class CreditEditClickListener implements View.OnClickListener {
    public final int action;
    public final NonConfirmTransfereeCreditEditActivity activity;

    public CreditEditClickListener(NonConfirmTransfereeCreditEditActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Replaces any earlier helper on the activity; the delete request below goes
                // through this new instance.
                activity.requestHelper = new CreditRequests(activity, 23);
                JSONObject deleteParams = new JSONObject();
                String custId = UserSession.getInstance().getCustId();
                String id = StringUtils2.asString(activity.transData.get("ID"));
                try {
                    deleteParams.put("ID", id);
                    deleteParams.put("CUSTID", custId);
                    activity.requestHelper.deleteNonConfirmCrdCode(deleteParams);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                String startCode = activity.startCodeInput.getText().toString();
                String endCode = activity.endCodeInput.getText().toString();
                // Goes on when at least one code is filled. For example, start "A100" with an
                // empty end sets the end input to "A100", so a one-code range "A100" to "A100" is
                // sent. When both are empty, the else branch shows a message instead.
                if (!StringUtils2.isEmpty(startCode) || !StringUtils2.isEmpty(endCode)) {
                    // 只填写了一端时，用另一端补全
                    if (StringUtils2.isEmpty(startCode)) {
                        activity.startCodeInput.setText(endCode);
                    }
                    if (StringUtils2.isEmpty(endCode)) {
                        activity.endCodeInput.setText(startCode);
                    }
                    // Disables save before the request goes out. This listener turns it back on
                    // only in the empty-input branch.
                    activity.saveButton.setEnabled(false);
                    // Re-reads both inputs after the fill-in above so the request carries the
                    // copied value, not the empty one.
                    String newStartCode = activity.startCodeInput.getText().toString();
                    String newEndCode = activity.endCodeInput.getText().toString();
                    activity.requestHelper = new CreditRequests(activity, 23);
                    JSONObject saveParams = new JSONObject();
                    String saveCustId = UserSession.getInstance().getCustId();
                    String custName = UserSession.getInstance().getCustName();
                    try {
                        // Only edit requests carry the record ID; add requests send just customer
                        // and code fields.
                        if (activity.isEditMode) {
                            saveParams.put("ID", activity.recordId);
                        }
                        saveParams.put("CUSTID", saveCustId);
                        saveParams.put("CUSTNAME", custName);
                        saveParams.put("STARTCRDCODE", newStartCode);
                        saveParams.put("ENDCRDCODE", newEndCode);
                        if (activity.isEditMode) {
                            activity.requestHelper.editNonConfirmCrdCode(saveParams);
                            return;
                        } else {
                            activity.requestHelper.addNonConfirmCrdCode(saveParams);
                            return;
                        }
                    } catch (JSONException e) {
                        // If building the JSON fails, no request is sent and the save button stays
                        // disabled.
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Reached only when both inputs are empty.
                    activity.showMessage("输入有效的债权代码");
                    activity.saveButton.setEnabled(true);
                    activity.saveButton.setEnabled(true);
                    return;
                }
            default:
                // Action 2 or any other value not listed closes the screen.
                activity.finish();
                return;
        }
    }
}
