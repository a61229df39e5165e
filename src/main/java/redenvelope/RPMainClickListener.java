package redenvelope;

import android.view.View;

import com.dorlero.mc_android.activity.redenvelope.RPMainActivity;

/**
 * RPMainActivity 中按钮的 View.OnClickListener。
 *
 * action:
 *   0        → showMenu
 *   1、其余  → selectTab(activity, 2)
 *   2、3     → selectTab(activity, 1)
 */
public final class RPMainClickListener implements View.OnClickListener {
    private final RPMainActivity activity;
    private final int action;

    public RPMainClickListener(RPMainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(View v) {
        // Only action 0 opens the menu. Action 1 and any unlisted action select tab 2, and actions
        // 2 and 3 both select tab 1.
        switch (action) {
            case 0: activity.showMenu(); break;
            case 1: RPMainActivity.selectTab(activity, 2); break;
            case 2: RPMainActivity.selectTab(activity, 1); break;
            case 3: RPMainActivity.selectTab(activity, 1); break;
            default: RPMainActivity.selectTab(activity, 2); break;
        }
    }
}
