/*
 * Handles clicks on the held-creditor list screen, with the mode fixed at construction picking one
 * action. Mode 0 opens the PDF viewer for the signed-in customer. Mode 1 opens the credit-select
 * list. Every other mode moves the status spinner, which fires that spinner's selection callback.
 */
package app.creditor.listener;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.activity.pdfViewer.ComPdfViewActivity;

import androidx.media.UserSession;

public final class MyHoldedCreditorListClickListener implements View.OnClickListener {
    public final int mode;
    public final MyHoldedCreditorListActivity activity;

    public MyHoldedCreditorListClickListener(MyHoldedCreditorListActivity a, int t) {
        mode = t;
        activity = a;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                int REQUEST_CREDIT = MyHoldedCreditorListActivity.DEFAULT_MODE;
                Intent intent = new Intent();
                intent.putExtra("CUSTID", UserSession.getInstance().getCustId());
                intent.putExtra("CRDCODE", "");
                // Passed as an int extra, with an empty CRDCODE, so the viewer gets no specific
                // credit code.
                intent.putExtra("type", 2);
                intent.setClass(activity, ComPdfViewActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                Intent selectCrdIntent = new Intent();
                selectCrdIntent.setClass(activity, SelectCrdListActivity.class);
                activity.startActivity(selectCrdIntent);
                break;
            case 2:
                // If the spinner uses FilterSelectionListener in mode 0, position 2 filters by
                // code "3", position 1 by "2", and position 3 by "1".
                activity.statusSpinner.setSelection(2);
                break;
            case 3:
                activity.statusSpinner.setSelection(1);
                break;
            default:
                activity.statusSpinner.setSelection(3);
                break;
        }
    }
}
