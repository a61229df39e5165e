/*
 * Confirms or cancels the organisation picker in DorsaTixSelOrgActivity. On confirm, the selected
 * rows are copied into a JSON array stored on the activity as authList. The page that opened the
 * picker then decides what is sent: that array goes to submitAuthList, or a request keyed by the
 * session's customer id goes to deleteDorsaTix. Confirm clicks first pass
 * CommonUtils.isClickAllowed, and a refused click does nothing.
 */
package app.dorsatix;

import android.view.View;

import com.dorlero.mc_android.activity.dorsaTix.DorsaTixSelOrgActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CommonUtils;

public final class SelOrgClickListener implements View.OnClickListener {
    /**
     * Action code: 0 confirms the selection; any other value just closes the picker.
     */
    public final int action;

    public final DorsaTixSelOrgActivity activity;


    public SelOrgClickListener(DorsaTixSelOrgActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (CommonUtils.isClickAllowed()) {
                    ArrayList<Map<String, Object>> selectedItems = (ArrayList<Map<String, Object>>) activity.getSelectedItems();
                    // With nothing selected there is nothing to send, so the picker simply closes.
                    if (selectedItems.size() == 0) {
                        activity.finish();
                        return;
                    }

                    try {
                        // Collect the selected organisations as JSON
                        activity.authList = new JSONArray();
                        for (Map<String, Object> item : selectedItems) {
                            JSONObject jsonObject = new JSONObject();
                            // Each entry keeps only ORGID, ORGNAME and AGREEMENT from the row map.
                            // org.json's put drops the key when the value is null.
                            jsonObject.put("ORGID", item.get("ORGID"));
                            jsonObject.put("ORGNAME", item.get("ORGNAME"));
                            jsonObject.put("AGREEMENT", item.get("AGREEMENT"));
                            activity.authList.put(jsonObject);
                        }

                        // Opened from the list page: the freshly built array is handed to
                        // submitAuthList.
                        if ("DorsaTixListActivity".equals(activity.fromPage)) {
                            activity.submitAuthList(activity.authList);
                        } else {
                            // Opened from any other page: only a request carrying CUSTID from the
                            // user session is passed to deleteDorsaTix.
                            JSONObject jsonObject = new JSONObject();

                            String custid = androidx.media.UserSession.getInstance().getCustId();
                            try {
                                jsonObject.put("CUSTID", custid);

                                activity.authRequester.deleteDorsaTix(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error is only logged, and the picker stays open.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                activity.finish();
                break;
        }

    }
}
