/*
 * Dialog button handler that sends the registration step-two screen to HomeActivity; action 0,
 * action 1 and every other value build the same intent, so neither the action number nor the
 * pressed button changes where it goes.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.Regist_StepTwoActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

public final class HomeNavigationDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Used only as the Context and launcher for the intent.
     */
    public final Regist_StepTwoActivity activity;

    public HomeNavigationDialogListener(Regist_StepTwoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                BaseActivity activity = this.activity;
                intent.setClass(activity, HomeActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent();
                BaseActivity activity = this.activity;
                intent.setClass(activity, HomeActivity.class);
                activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent();
                BaseActivity activity = this.activity;
                intent.setClass(activity, HomeActivity.class);
                // The current screen is not finished, so it stays below HomeActivity in the task.
                activity.startActivity(intent);
            }
        }
    }
}
