package clicks;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayDetailActivity;

import org.json.JSONException;

import app.api.CreditRequests;

/**
 * The buttons of the dialog that asks a debtor to confirm a payable: kind 0 ("是") sends the
 * confirmation, a debt confirmation (CONFIRMTYPE "1") with BIZSTATE 4, agreed, and no transfer or
 * offset; the screen's handleResponse then returns to the list. Kind 1 ("否") only closes the
 * dialog.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ToConfirmReceivePayDetailActivity activity;
    public final int kind;

    public ConfirmDialogListener(ToConfirmReceivePayDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind != 0) {
            return;
        }
        activity.request = new CreditRequests(activity, 21);
        try {
            activity.request.updateToConfirmReceivePay("1", activity.receiveId, 4,
                    null, null, null, "0", null, "0", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
