/*
 * Handles the two buttons of the dialog for leaving the add-friend flow. Both set the static
 * FenvaVoActivity.restartState to 1 and finish the current screen. The "status" extra of the
 * starting Intent decides whether another screen is opened first. The two actions use that flag in
 * opposite ways: action 0 opens HomeActivity when status is "1", and the default action opens
 * FenvaVoActivity when status is not "1".
 */
package app.fenvavo.click;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextNextActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;

public final class ExitFlowDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FenvaVoAddNextNextActivity activity;

    public ExitFlowDialogListener(FenvaVoAddNextNextActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        switch (this.action) {
            case 0:
                FenvaVoActivity.restartState = 1;
                FenvaVoAddNextNextActivity activity = this.activity;
                // A missing extra gives null, which does not equal "1", so in that case the screen
                // just finishes.
                if ("1".equals(activity.getIntent().getStringExtra("status"))) {
                    intent = new Intent();
                    intent.setClass(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                activity.finish();
                return;
            default:
                FenvaVoActivity.restartState = 1;
                // When status is "1" the screen only finishes. Otherwise the friends screen is
                // started before the finish.
                if ("1".equals(this.activity.getIntent().getStringExtra("status"))) {
                    this.activity.finish();
                    return;
                }
                intent = new Intent();
                intent.setClass(this.activity, FenvaVoActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
        }
    }
}
