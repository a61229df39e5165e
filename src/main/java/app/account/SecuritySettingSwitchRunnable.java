/*
 * When run, applies a stored on/off value to one of five switches on the security-setting screen.
 * Both the switch and the value are fixed at construction, so an instance sets the same switch to
 * the same state each time it runs.
 */
package app.account;

import com.dorlero.mc_android.activity.more.SecuritySettingActivity;

public final class SecuritySettingSwitchRunnable implements Runnable {

    public final SecuritySettingActivity activity;
    /**
     * This is the value handed to setSwitchState; the switch's current state is never read.
     */
    public final boolean enabled;
    public final int mode;

    public SecuritySettingSwitchRunnable(
            SecuritySettingActivity activity,
            boolean enabled,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        SecuritySettingSwitchRunnable switchRunnable = this;

        // mode picks which of the activity's switches gets the new state
        switch (switchRunnable.mode) {
            case 0:
                switchRunnable.activity.phoneLoginSwitch.setSwitchState(switchRunnable.enabled);
                return;
            case 1:
                switchRunnable.activity.webLoginSwitch.setSwitchState(switchRunnable.enabled);
                return;
            case 2:
                switchRunnable.activity.webTransferSwitch.setSwitchState(switchRunnable.enabled);
                return;
            case 3:
                switchRunnable.activity.appLoginSwitch.setSwitchState(switchRunnable.enabled);
                return;
            // Modes 0 to 3 map to the phone-login, web-login, web-transfer and app-login switches.
            // Any other value, including a negative one, sets appTransferSwitch.
            default:
                switchRunnable.activity.appTransferSwitch.setSwitchState(switchRunnable.enabled);
        }
    }
}
