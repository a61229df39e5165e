/*
 * Handles the buttons of the qualaria record screen, and action decides the outcome. Action 0
 * opens MyHoldedCreditorListActivity and closes this screen. Action 1 opens ComPdfViewActivity for
 * the session's customer ID. Any other value just closes the screen with the detail transition.
 */
package app.qualaria;

import android.content.Intent;
import android.view.View;

import androidx.media.UserSession;

import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordRecycle;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.activity.pdfViewer.ComPdfViewActivity;

public final class QualariaRecordClickListener implements View.OnClickListener {
    public final int action;
    public final QualariaRecordRecycle activity;

    public QualariaRecordClickListener(QualariaRecordRecycle activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(this.activity, MyHoldedCreditorListActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case 1:
                Intent view_transfer_receipt_intent = new Intent();
                view_transfer_receipt_intent.putExtra("CUSTID", UserSession.getInstance().getCustId());
                // The PDF viewer gets an empty CRDCODE and type 2, and the current screen stays
                // open beneath it.
                view_transfer_receipt_intent.putExtra("CRDCODE", "");
                view_transfer_receipt_intent.putExtra("type", 2);
                view_transfer_receipt_intent.setClass(this.activity, ComPdfViewActivity.class);
                this.activity.startActivity(view_transfer_receipt_intent);
                return;
            default:
                this.activity.finish();
                // The transition is set right after finish so that it applies to this screen's
                // exit.
                this.activity.overridePendingTransition(com.dorlero.mc_android.R.anim.detail_enter, com.dorlero.mc_android.R.anim.detail_exit);
                return;
        }
    }
}
