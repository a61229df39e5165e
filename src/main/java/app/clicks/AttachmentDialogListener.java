/*
 * Reacts to the buttons of the download confirmation dialog opened by AttachmentButtonListener,
 * reaching the activity through that parent listener. Cancel re-enables the open button. Confirm
 * hides any visible preview, submits a DownloadTask to the activity's request executor and reveals
 * the static progress bar, which ProgressImageHandler kind 0 fills.
 */
package app.clicks;

import android.content.DialogInterface;
import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;

import app.api.CreditRequests;
import app.api.DownloadTask;

public final class AttachmentDialogListener implements DialogInterface.OnClickListener {

    // 0 is the cancel button, anything else starts the download
    public final int kind;
    public final AttachmentButtonListener parent;

    public AttachmentDialogListener(AttachmentButtonListener parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ReceivePayAttachmentActivity instance = this.parent.activity;
                // Undoes the disabling done before the dialog opened, so the user can ask again.
                instance.openButton.setEnabled(true);

            } break;
            default: {
                ReceivePayAttachmentActivity instance = this.parent.activity;
                if (instance.zoomImageView.getVisibility() == View.VISIBLE) {
                    instance.zoomImageView.setVisibility(View.GONE);
                }
                CreditRequests requests = instance.requester;
                // The casts throw ClassCastException if attachInfo holds a non-String value under
                // any of these keys.
                String id = (String) instance.attachInfo.get("ID");
                String saveName = (String) instance.attachInfo.get("ATTACHSAVENAME");
                String name = (String) instance.attachInfo.get("ATTACHNAME");
                // The task is only queued here, so the click handler returns at once and the
                // executor runs the download apart from it.
                requests.executor.submit(new DownloadTask(requests, id, saveName, name, 0));


                // Shown right after the task is queued rather than from the task itself.
                ReceivePayAttachmentActivity.progressBar.setVisibility(View.VISIBLE);
            } break;
        }
    }
}
