/*
 * Handles the two swipe-menu buttons on one row of the credit-range list. Action 0 opens the
 * activity's edit dialog with the row's data map. Any other action sends a delete request for that
 * row, using the row's ID and the customer ID from UserSession. The activity is reached by casting
 * the adapter's kind field. Both branches close the row's swipe menu afterwards, so the row slides
 * shut whatever the outcome.
 */
package app.credit.transferee;

import android.view.View;

import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.RecordAdapter;

import app.api.CreditRequests;

import androidx.media.UserSession;

import app.util2.StringUtils2;

public final class CreditRangItemClickListener implements View.OnClickListener {
    public final int action;
    public final ItemViewHolder holder;
    public final Map params;
    public final RecordAdapter pageContext;

    public CreditRangItemClickListener(RecordAdapter recordAdapter, Map map, ItemViewHolder itemViewHolder, int i) {
        this.action = i;
        this.pageContext = recordAdapter;
        this.params = map;
        this.holder = itemViewHolder;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((NonConfirmTransfereeCreditRangActivity) pageContext.kind).showEditDialog(params);
                // Closes the menu after the dialog is opened, so the row is back to normal while
                // the dialog is shown.
                holder.swipeMenu.closeMenu();
                return;
            default:
                // This cast throws ClassCastException if the adapter's kind field holds any other
                // type.
                NonConfirmTransfereeCreditRangActivity activity = (NonConfirmTransfereeCreditRangActivity) pageContext.kind;
                // A new helper replaces the activity's previous one, as in the edit screen's
                // delete.
                activity.requestHelper = new CreditRequests(activity, 23);
                JSONObject deleteParams = new JSONObject();
                String custId = UserSession.getInstance().getCustId();
                String id = StringUtils2.asString(params.get("ID"));
                try {
                    deleteParams.put("ID", id);
                    deleteParams.put("CUSTID", custId);
                    activity.requestHelper.deleteNonConfirmCrdCode(deleteParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when building the JSON failed and before any server reply, so the menu
                // closes whether or not the delete was sent.
                holder.swipeMenu.closeMenu();
                return;
        }
    }
}
