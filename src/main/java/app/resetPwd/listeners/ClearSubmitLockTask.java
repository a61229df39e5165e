/*
 * Timer task that clears the agreed flag on the owning listener's activity, releasing the submit
 * lock set by ResetPwdStep02ClickListener.
 */
package app.resetPwd.listeners;

import java.util.TimerTask;

public final class ClearSubmitLockTask extends TimerTask {

    public final ResetPwdStep02ClickListener owner;

    public ClearSubmitLockTask(ResetPwdStep02ClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public final void run() {
        this.owner.activity.agreed = false;
    }
}
