/*
 * Handles clicks on one friend message row using the record and position captured when the
 * listener was made. Before its business call, each mode stores that position in the page's
 * selectedPosition.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageAcceptActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageListActivity;

import java.util.Map;

import org.json.JSONException;

import app.util2.StringUtils2;

/**
 * Click handler for friend message rows. host.activity must be a FenvaVoMessageListActivity.
 * Mode 0 handles the message or opens it, and any other mode removes it.
 */
public final class RecordClickListener implements View.OnClickListener {

    public RecordClickListener(MultiTypeListAdapter3 host, int position, Map record, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                Map record = this.record;
                int position = this.position;
                FenvaVoMessageListActivity host = (FenvaVoMessageListActivity) this.host.activity;

                boolean hideAdd = MultiTypeListAdapter3.hideAddButton;
                // DATATYPE must be stored as an Integer. A null value or another boxed type throws
                // here before anything else runs.
                int dataType = ((Integer) record.get("DATATYPE")).intValue();
                // Type 1 is accepted in place through acceptInvite with 1 as the second argument.
                // Any other type opens FenvaVoMessageAcceptActivity with the record as JSON under
                // "data".
                if (1 == dataType) {
                    try {
                        host.selectedPosition = position;
                        host.business.acceptInvite(record, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", StringUtils2.toJsonString(record));
                    // The accept page's static selection fields are set to empty before it starts,
                    // so it does not open with an earlier selection.
                    FenvaVoMessageAcceptActivity.selectedGroupName = "";
                    FenvaVoMessageAcceptActivity.selectedGroupDesc = "";
                    intent.setClass(host, FenvaVoMessageAcceptActivity.class);
                    host.startActivity(intent);
                }
                break;
            default:
                Map refusedRecord = this.record;
                int refusedPosition = this.position;
                FenvaVoMessageListActivity messageListActivity = (FenvaVoMessageListActivity) this.host.activity;

                // A JSONException from the business call is only printed, and by then
                // selectedPosition has already been set.
                try {
                    messageListActivity.selectedPosition = refusedPosition;
                    messageListActivity.business.refuseInvite(refusedRecord);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    public final int mode;
    public final Map record;
    public final int position;
    public final MultiTypeListAdapter3 host;
}
