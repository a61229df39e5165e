/*
 * Handles the buttons of dialogs on the transfer detail screen. Kind 0 sends the cancel request
 * for the screen's order through detailBiz; any other kind closes the screen.
 */
package app.touzi.handlers;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiDetailActivity;

import org.json.JSONException;

public final class TouziDetailDialogListener implements DialogInterface.OnClickListener {

    public final TouziXinXiDetailActivity activity;
    public final int kind;

    public TouziDetailDialogListener(TouziXinXiDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TouziXinXiDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                // id must be an integer string. Zero or negative ids are skipped without a
                // request.
                int buyOrderId = Integer.parseInt(activity.id);
                // The parsed id is sent back as text, so "0042" goes out as "42".
                if (buyOrderId > 0) {
                    try {
                        activity.detailBiz.cancelOrder(String.valueOf(buyOrderId));

                    } catch (JSONException e) {
                        // A JSONException from the cancel call is only logged, and the dialog
                        // action ends there.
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
