package redenvelope;

import android.view.View;

import com.dorlero.mc_android.activity.redenvelope.RPMainActivity;

/**
 * RPMainActivity 中按钮的 View.OnClickListener。
 *
 * action:
 *   0        → toggleMenuDialog
 *   1、其余  → startSendRedPacket(activity, 2)
 *   2、3     → startSendRedPacket(activity, 1)
 */
public final class RPMainClickListener implements View.OnClickListener {
    private final RPMainActivity activity;
    private final int action;

    public RPMainClickListener(RPMainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(View v) {
        // Only action 0 opens the menu. Action 1 and any unlisted action send red packet type 2, and actions
        // 2 and 3 both send type 1.
        switch (action) {
            case 0: activity.toggleMenuDialog(); break;
            case 1: RPMainActivity.startSendRedPacket(activity, 2); break;
            case 2: RPMainActivity.startSendRedPacket(activity, 1); break;
            case 3: RPMainActivity.startSendRedPacket(activity, 1); break;
            default: RPMainActivity.startSendRedPacket(activity, 2); break;
        }
    }
}
