package app.clicks;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.receivePay.ToConfirmReceiveAgreeActivity;

import org.json.JSONException;

import app.api.CreditRequests;
import app.creditor.listener.DispatchClickListener;

/**
 * The two buttons of the agree screen's confirm dialog (DispatchClickListener kind 28). index 0
 * ("是") sends the agreement with the amounts of the ticked purposes: the first box is the
 * transfer, the second the offset. index 1 ("否") only enables the confirm button again.
 */
public final class PicListAdapter implements DialogInterface.OnClickListener {
    public final DispatchClickListener listener;
    public final int index;

    public PicListAdapter(DispatchClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToConfirmReceiveAgreeActivity activity = (ToConfirmReceiveAgreeActivity) listener.target;
        if (index != 0) {
            activity.confirmButton.setEnabled(true);
            return;
        }
        boolean isTransfer = activity.confirmCheckBox.isChecked();
        boolean isOffset = activity.agreementCheckBox.isChecked();
        String transferAmount = isTransfer ? activity.fixedEdit.getText().toString().trim() : null;
        String offsetAmount = isOffset ? activity.inputEdit.getText().toString().trim() : null;
        activity.requestSender = new CreditRequests(activity, 21);
        try {
            // CONFIRMTYPE "2" and BIZSTATE 4 (agreed) as the refuse screen sends "2" and 5 for the
            // same receivable.
            activity.requestSender.updateToConfirmReceivePay("2", activity.getIntent().getStringExtra("ID"), 4,
                    transferAmount, offsetAmount, null,
                    isTransfer ? "1" : "0", null, isOffset ? "1" : "0", null);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.confirmButton.setEnabled(true);
        }
    }
}
