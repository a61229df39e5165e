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
                // The menu closes before the request is sent.
                viewGroup.quickClose();
                MultiTypeListAdapter2 adapter1 = (MultiTypeListAdapter2)adapter;
                DorsaTixListActivity host = (DorsaTixListActivity) adapter1.host;
                // The record is read from the activity's dataList at the stored position, not from
                // data. The position must still point at the same record when clicked.
                Map record = (Map) host.dataList.get(position);
                int type = MultiTypeListAdapter2.itemType;
                // String.valueOf turns a missing ORGID into the text "null".
                String orgId = String.valueOf(record.get("ORGID"));
                // The request body carries CUSTID and ORGID only.
                final JSONObject jsonObject = new JSONObject();
                String strCustID = androidx.media.UserSession.getInstance().getCustId();
                try {
                    jsonObject.put("CUSTID", strCustID);
                    jsonObject.put("ORGID", orgId);
                    host.authRequester.deleteDorsaTix(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                viewGroup.quickClose();
                adapter1 = (MultiTypeListAdapter2)adapter;
                WhiteListOrgActivity host1 = (WhiteListOrgActivity) adapter1.host;
                // Same lookup as mode 0, against the whitelist activity's dataList.
                Map record1 = (Map) host1.dataList.get(position);
                int type1 = MultiTypeListAdapter2.itemType;
                String orgId1 = String.valueOf(record1.get("ORGID"));
                final JSONObject jsonObject1 = new JSONObject();
                String strCustID1 = androidx.media.UserSession.getInstance().getCustId();
                try {
                    jsonObject1.put("CUSTID", strCustID1);
                    jsonObject1.put("ORGID", orgId1);
                    host1.requestManager.deleteCrdWhitelist(jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
