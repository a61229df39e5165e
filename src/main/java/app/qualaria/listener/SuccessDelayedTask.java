package app.qualaria.listener;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;

import app.task2.TaskDispatcher;

/**
 * Runs against the DeptQualariaSuccActivity held in holder.payload. Mode 1 enables the pay button,
 * and modes 0 and 2 or above show the other-fee popup, whose click enables it again.
 */
public final class SuccessDelayedTask implements Runnable {

    public final int mode;

    public final TaskDispatcher holder;

    public SuccessDelayedTask(TaskDispatcher holder, int mode) {
        switch (mode) {
        case 0:
        case 1:
        case 2:
            this.mode = mode;
            this.holder = holder;
            break;
        default:
            this.holder = holder;
            this.mode = mode;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
        case 0:
            DeptQualariaSuccActivity activity = (DeptQualariaSuccActivity) this.holder.payload;
            activity.showPopupMessage(activity.otherFee, new MultiActionDialogListener(0, this));
            break;
        case 1:
            ((DeptQualariaSuccActivity) this.holder.payload).wechatPayButton.setEnabled(true);
            break;
        default:
            activity = (DeptQualariaSuccActivity) this.holder.payload;
            activity.showPopupMessage(activity.otherFee, new MultiActionDialogListener(1, this));
        }

    }
}
