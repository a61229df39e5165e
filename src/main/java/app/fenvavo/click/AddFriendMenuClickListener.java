/*
 * Listener for the menu on the add-friend screen. It turns the action number chosen at
 * construction into one screen launch on each click, started from the FenvaVoAddActivity passed
 * in. The switch never falls through, so a click opens exactly one screen. Every Intent names its
 * target class directly. Only the scanner launch carries an extra.
 */
package app.fenvavo.click;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddEditActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddFromTXLActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextActivity;
import com.dorlero.mc_android.activity.info.MyEWMActivity;
import com.dorlero.mc_android.zbar.CaptureActivity;

/**
 * Actions 0 to 3 open the add-next screen, the add-edit screen, FenvaVoAddFromTXLActivity and
 * MyEWMActivity, in that order. Any other value opens the scanner.
 */
public final class AddFriendMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. It picks the branch on every click, so one instance always opens the
     * same screen.
     */
    public final int action;
    public final FenvaVoAddActivity activity;

    public AddFriendMenuClickListener(FenvaVoAddActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.action) {
            case 0:
                intent = new Intent();
                FenvaVoAddActivity activity = this.activity;
                intent.setClass(activity, FenvaVoAddNextActivity.class);
                activity.startActivity(intent);
                return;
            case 1:
                intent = new Intent();
                // These are static fields, so they keep their values between visits. They are
                // reset to empty before each launch of the add-edit screen.
                FenvaVoAddEditActivity.groupId = "";
                FenvaVoAddEditActivity.groupName = "";
                FenvaVoAddActivity fenvaVoAddActivity = this.activity;
                intent.setClass(fenvaVoAddActivity, FenvaVoAddEditActivity.class);
                fenvaVoAddActivity.startActivity(intent);
                return;
            case 2:
                intent = new Intent();
                intent.setClass(this.activity, FenvaVoAddFromTXLActivity.class);
                this.activity.startActivity(intent);
                return;
            case 3:
                intent = new Intent();
                intent.setClass(this.activity, MyEWMActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                intent = new Intent();
                intent.setClass(this.activity, CaptureActivity.class);
                // Only this branch adds an extra. The scanner receives the int 1 under the key
                // "data".
                intent.putExtra("data", 1);
                this.activity.startActivity(intent);
                return;
        }
    }
}
