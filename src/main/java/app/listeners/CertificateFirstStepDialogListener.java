package app.listeners;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;

/**
 * Handles the identity step's popups. Code 9 closes the screen, and every other code, known or
 * not, re-enables the next button that validation disabled.
 */
public final class CertificateFirstStepDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CertificateFirstStepActivity activity;

    public CertificateFirstStepDialogListener(CertificateFirstStepActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.nextButton.setEnabled(true);
                break;
            case 1:
                activity.nextButton.setEnabled(true);
                break;
            case 2:
                activity.nextButton.setEnabled(true);
                break;
            case 3:
                activity.nextButton.setEnabled(true);
                break;
            case 4:
                activity.nextButton.setEnabled(true);
                break;
            case 5:
                activity.nextButton.setEnabled(true);
                break;
            case 6:
                activity.nextButton.setEnabled(true);
                break;
            case 7:
                activity.nextButton.setEnabled(true);
                break;
            case 8:
                activity.nextButton.setEnabled(true);
                break;
            case 9:
                // Finishes without setting a result here.
                activity.finish();
                break;
            default:
                activity.nextButton.setEnabled(true);
                break;
        }
    }
}
