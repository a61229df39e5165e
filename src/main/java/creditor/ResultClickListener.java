package creditor;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryDetailActivity;

/**
 * The OK button of the popups that tell the creditor query found nothing: kind 0 when no code was
 * given, kind 1 when the code is not in the system. Either way there is nothing to show, so the
 * popup closes and the detail page with it.
 */
public final class ResultClickListener implements DialogInterface.OnClickListener {

    public final CreditorQueryDetailActivity activity;
    public final int kind;

    public ResultClickListener(CreditorQueryDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
