/*
 * Handles taps on the attachment screen of ReceivePayAttachmentActivity, with kind choosing one of
 * three actions. Kind 0 asks the user to confirm a download in a two-button dialog whose buttons
 * are AttachmentDialogListener instances holding this listener. Kind 1 hides the zoomable preview,
 * and other kinds show it only once the activity's downloaded flag is set.
 */
package app.clicks;

import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;

public final class AttachmentButtonListener implements View.OnClickListener {

    // 0 asks to download, 1 hides the preview, anything else shows it
    public final int kind;
    public final ReceivePayAttachmentActivity activity;

    public AttachmentButtonListener(ReceivePayAttachmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ReceivePayAttachmentActivity instance = this.activity;

                // Returns while a confirmation is pending or after the download, so repeated taps
                // cannot stack dialogs.
                if (!instance.openButton.isEnabled() || instance.downloaded) {
                    return;
                }


                // Stays disabled until the cancel branch of AttachmentDialogListener turns it back
                // on.
                instance.openButton.setEnabled(false);


                String message = String.format("%1$s\n", "您确定要下载该文件吗？");
                String title = "下载确认";


                instance.showTwoButtonDialog(message, title, "取消", "确定下载", new AttachmentDialogListener(this, 0), new AttachmentDialogListener(this, 1));
            } break;
            case 1: {
                this.activity.zoomImageView.setVisibility(View.GONE);
            } break;
            default: {
                if (this.activity.downloaded) {
                    this.activity.zoomImageView.setVisibility(View.VISIBLE);
                }
            } break;
        }
    }
}
