/*
 * Handles the dismissal of the popups raised by the first certificate step. Code 9 finishes the
 * activity. Every other code, including codes 0 to 8 and any unlisted value, re-enables the submit
 * button that CertificateFirstStepClickListener disabled at the start of a submit.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;

public final class CertificateFirstStepDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CertificateFirstStepActivity activity;

    public CertificateFirstStepDialogListener(CertificateFirstStepActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The separate cases all do the same thing. CertificateFirstStepClickListener passes codes
        // 3 to 8, one for each validation failure.
        switch (action) {
            case 0:
                activity.submitButton.setEnabled(true);
                break;
            case 1:
                activity.submitButton.setEnabled(true);
                break;
            case 2:
                activity.submitButton.setEnabled(true);
                break;
            case 3:
                activity.submitButton.setEnabled(true);
                break;
            case 4:
                activity.submitButton.setEnabled(true);
                break;
            case 5:
                activity.submitButton.setEnabled(true);
                break;
            case 6:
                activity.submitButton.setEnabled(true);
                break;
            case 7:
                activity.submitButton.setEnabled(true);
                break;
            case 8:
                activity.submitButton.setEnabled(true);
                break;
            case 9:
                activity.finish();
                break;
            default:
                activity.submitButton.setEnabled(true);
                break;
        }
    }
}
