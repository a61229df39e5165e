package app.home;

import android.view.View;

import com.dorlero.mc_android.activity.main.HomeActivity;

/**
 * Every index does the same thing: the scan popup is dismissed before the click goes to the role
 * check listener, so it is
 * gone before the target screen opens.
 */
public final class HomeDismissRunnable implements Runnable {
    public final int index;
    public final HomeActivity activity;
    public final View view;

    public HomeDismissRunnable(HomeActivity activity, View view, int index) {
        this.index = index;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                activity.getScanPopup().dismiss();
                activity.updateListener.onClick(view);
                return;
            }
            case 1: {
                activity.getScanPopup().dismiss();
                activity.updateListener.onClick(view);
                return;
            }
            default: {
                activity.getScanPopup().dismiss();
                activity.updateListener.onClick(view);
                return;
            }
        }
    }
}
