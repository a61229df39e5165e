/*
 * Positive-button handler of the add-friend confirmation dialog. It holds the friend's details
 * given at construction, together with the EditText for the message. On click it sends them
 * through the activity's creditRequests.addFriend.
 */
package app.fenvavo.click;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddEditActivity;

import org.json.JSONException;

public final class ConfirmAddFriendDialogListener implements DialogInterface.OnClickListener {
    public final FenvaVoAddEditActivity activity;
    public final String name;
    public final String phone;
    public final String note;
    public final EditText input;
    public final String groupId;
    public final String source;

    /**
     * The message EditText itself is stored, not its text, so the request carries whatever was
     * typed when the dialog was confirmed.
     */
    public ConfirmAddFriendDialogListener(FenvaVoAddEditActivity activity, String name, String mobile, String notes, EditText message, String groupId, String source) {
        this.activity = activity;
        this.name = name;
        this.phone = mobile;
        this.note = notes;
        this.input = message;
        this.groupId = groupId;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The fifth argument is always empty. An exception is printed and nothing is
            // retried.
            this.activity.creditRequests.addFriend(this.name, this.phone, this.note, this.input.getText().toString(), "", this.groupId, this.source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
