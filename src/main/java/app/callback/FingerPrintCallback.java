/*
 * Handles biometric prompt outcomes for two screens, chosen by type: 0 means the fingerprint
 * settings screen (FingerPrintActivity), and any other value means the fingerprint lock screen
 * (FingerPrintLockActivity). Each callback casts activity to match. On the settings screen, errors
 * and failures set the switch opened, while success sets it closed and saves a per-customer state.
 * On the lock screen, lockout errors are written into the activity's errorCode and lockoutTime,
 * which FingerPrintLockClickListener reads before prompting again. Success there sends a request
 * carrying the app version name.
 */
package app.callback;

import android.content.SharedPreferences;
import androidx.biometric.BiometricPrompt;

import com.dorlero.mc_android.activity.systemSettings.FingerPrintActivity;
import com.dorlero.mc_android.activity.systemSettings.FingerPrintLockActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.Date;

import org.json.JSONException;


import app.util2.CommonUtils;

public final class FingerPrintCallback extends BiometricPrompt.AuthenticationCallback
{
  public final int type;
  public final BaseActivity activity;

 public FingerPrintCallback(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

 private final void clearState() {

    }

    @Override
    public final void onAuthenticationError(int errorMsgId, CharSequence errString) {
        FingerPrintActivity activity;

        switch (this.type) {
            case 0:
                activity = (FingerPrintActivity) this.activity;
                activity.fingerSwitch.setOpened(true);
                // For code 7 the settings screen only cancels the prompt. It records no code or
                // time.
                if (errorMsgId == 7) {
                    new Date();
                    activity.prompt.cancelAuthentication();
                }
                break;
            default:
                FingerPrintLockActivity lockActivity = (FingerPrintLockActivity) this.activity;
                // Code 7 is BiometricPrompt.ERROR_LOCKOUT; the time is stored so the click
                // listener can count 30 seconds from it.
                if (errorMsgId == 7) {
                    lockActivity.errorCode = errorMsgId;
                    lockActivity.lockoutTime = new Date();
                    lockActivity.prompt.cancelAuthentication();
                }
                // Code 9 is BiometricPrompt.ERROR_LOCKOUT_PERMANENT; only the code is stored, and
                // the click listener then refuses every retry.
                if (errorMsgId == 9) {
                    lockActivity.errorCode = errorMsgId;
                    return;
                }
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        if (this.type == 0) {
            FingerPrintActivity activity = (FingerPrintActivity) this.activity;
            activity.fingerSwitch.setOpened(true);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult it) {

        switch (this.type) {
            case 0:

                FingerPrintActivity activity = (FingerPrintActivity) this.activity;
                activity.fingerSwitch.setOpened(false);
                SharedPreferences.Editor  editor = activity.preferences.edit();
                String openFingerStateFingerKey = androidx.media.UserSession.getInstance().getCustId();
                // The key ends in the id from UserSession.getInstance().getCustId(), so each
                // customer has a separate entry; apply() writes it without waiting for the disk.
                editor.putString("OPEN_STATE_FINGER_" + openFingerStateFingerKey, "0").apply();
                return;
            default:
                FingerPrintLockActivity lockActivity = (FingerPrintLockActivity) this.activity;
                try {
                    lockActivity.creditRequests.getK3Data(CommonUtils.getVersionName(lockActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

}
