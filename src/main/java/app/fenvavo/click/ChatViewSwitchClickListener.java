/*
 * Switches the friends page between its friend list and its group list. Action 0 selects the left
 * tab and shows the friend list. Any other action selects the right tab and shows the group list.
 * Each branch hides one list and shows the other, and it refreshes the adapter of the list being
 * shown.
 */
package app.fenvavo.click;

import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.view.ChangeViewBar;

public final class ChatViewSwitchClickListener implements View.OnClickListener {
    public final int action;
    public final FenvaVoActivity activity;
    public final ChangeViewBar viewBar;

    public ChatViewSwitchClickListener(FenvaVoActivity activity, ChangeViewBar viewBar, int action) {
        this.action = action;
        this.activity = activity;
        this.viewBar = viewBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.viewBar.setLeftSelect(true);
                FenvaVoActivity activity = this.activity;
                activity.groupListView.setVisibility(View.GONE);
                // The friend adapter is notified before its list is made visible, so the list
                // shows current data when it appears.
                activity.friendListAdapter.notifyDataSetChanged();
                activity.friendListView.setVisibility(View.VISIBLE);
                return;
            default:
                this.viewBar.setLeftSelect(false);
                this.activity.groupListView.setVisibility(View.VISIBLE);
                this.activity.groupAdapter.notifyDataSetChanged();
                this.activity.friendListView.setVisibility(View.GONE);
                return;
        }
    }
}
