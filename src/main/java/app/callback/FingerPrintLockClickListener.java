/*
 * Handles the two buttons of the fingerprint lock screen. Mode 0 shows the biometric prompt again
 * unless a lockout recorded by FingerPrintCallback still blocks it, and any other mode goes to the
 * login screen and closes this one.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.systemSettings.FingerPrintLockActivity;

import java.util.Date;

public final class FingerPrintLockClickListener implements View.OnClickListener
{
    public final int mode;
   public final FingerPrintLockActivity activity;

    public FingerPrintLockClickListener(FingerPrintLockActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        FingerPrintLockActivity activity;
        switch (this.mode) {
            case 0:
                activity = this.activity;
                if (activity.errorCode == 7) {
                    // Seconds between the lockout and now, in either direction
                    long seconds = (activity.lockoutTime.getTime() - new Date().getTime()) / 1000L;
                    int elapsed;
                    // Either sign gives the same distance. Integer division truncates toward zero,
                    // so a lockout 10.9 s ago gives -10, elapsed 10, and a message asking to wait
                    // 30 - 10 = 20 seconds.
                    if (seconds > 0L) {
                        elapsed = (int) seconds;
                    } else {
                        elapsed = (int) Math.abs(seconds);
                    }
                    if (elapsed < 30) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("尝试次数过多，请");
                        sb.append(30 - elapsed);
                        sb.append("秒后重试，或者通过其他方式登录");
                        activity.showMessage(sb.toString());
                        return;
                    }
                }
                // A permanent lockout (9) blocks every retry; once a 30-second lockout (7) has run
                // out, control falls through to authenticate again.
                if (activity.errorCode == 9) {
                    activity.showMessage("尝试次数过多,请通过其他方式登录");
                    return;
                } else {
                    activity.prompt.authenticate(activity.promptInfo);
                    return;
                }
            default:
                activity = this.activity;
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                // finish() removes the lock screen from the back stack, so Back does not return to
                // it.
                activity.finish();
                return;
        }
    }

}
