package app.callback;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.pdfViewer.ComPdfViewActivity;

/**
 * Dialog buttons of the document viewer: 0 goes on with the download after the mobile-data
 * warning, 1 closes the viewer after a failed reply, as there is nothing to show.
 */
public final class DialogCallback implements DialogInterface.OnClickListener {
    public final ComPdfViewActivity activity;
    public final int mode;

    public DialogCallback(ComPdfViewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            activity.loadByType();
        } else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
