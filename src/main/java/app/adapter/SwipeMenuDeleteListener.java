/*
 * Sends a delete request for the organization of a swiped row. Each click closes the menu at once
 * and reads the record at the captured position from the host page's dataList. It then builds a
 * JSON body from the current customer ID in UserSession and the record's ORGID, and passes it to
 * the page's request object.
 */
package app.adapter;

import android.view.View;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.activity.dorsaTix.DorsaTixListActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListOrgActivity;
import com.dorlero.mc_android.view.SwipeMenuViewGroup;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delete button of a swipe menu. adapter must be a MultiTypeListAdapter2. Mode 0 expects its page
 * to be a DorsaTixListActivity and deletes an authorization. Other modes expect a
 * WhiteListOrgActivity and delete a whitelist org.
 */
public final class SwipeMenuDeleteListener implements View.OnClickListener {

    public final int mode;
    public final ArrayAdapter adapter;
    public final SwipeMenuViewGroup viewGroup;
    public final int position;
    public final Map data;

    public SwipeMenuDeleteListener(ArrayAdapter adapter, SwipeMenuViewGroup viewGroup, int position, Map data, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.viewGroup = viewGroup;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        int position = this.position;
        ArrayAdapter adapter = this.adapter;
        SwipeMenuViewGroup viewGroup = this.viewGroup;

        switch (this.mode) {
            case 0:
                // quickClose runs before the request is built, so the menu is closed even if
                // building the request fails.
                viewGroup.quickClose();
                MultiTypeListAdapter2 listAdapter = (MultiTypeListAdapter2)adapter;
                DorsaTixListActivity host = (DorsaTixListActivity) listAdapter.host;
                // The record is read from the page's dataList at click time, so position must
                // still index that list or get throws.
                Map record = (Map) host.dataList.get(position);
                int type = MultiTypeListAdapter2.itemType;
                // String.valueOf turns a missing ORGID into the text "null" instead of throwing.
                String orgId = String.valueOf(record.get("ORGID"));
                final JSONObject jsonObject = new JSONObject();
                String strCustID = androidx.media.UserSession.getInstance().getCustId();
                try {
                    jsonObject.put("CUSTID", strCustID);
                    jsonObject.put("ORGID", orgId);
                    // A JSONException from put or from the delete call is only printed, and the
                    // menu stays closed.
                    host.authRequester.deleteDorsaTix(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Same steps as mode 0, run against WhiteListOrgActivity and ending in
            // deleteCrdWhitelist.
            default:
                viewGroup.quickClose();
                listAdapter = (MultiTypeListAdapter2)adapter;
                WhiteListOrgActivity whiteListActivity = (WhiteListOrgActivity) listAdapter.host;
                Map whiteListRecord = (Map) whiteListActivity.dataList.get(position);
                int whiteListType = MultiTypeListAdapter2.itemType;
                String whiteListOrgId = String.valueOf(whiteListRecord.get("ORGID"));
                final JSONObject whiteListRequest = new JSONObject();
                String whiteListCustId = androidx.media.UserSession.getInstance().getCustId();
                try {
                    whiteListRequest.put("CUSTID", whiteListCustId);
                    whiteListRequest.put("ORGID", whiteListOrgId);
                    whiteListActivity.requestManager.deleteCrdWhitelist(whiteListRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
