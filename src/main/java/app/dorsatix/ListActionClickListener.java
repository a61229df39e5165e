/*
 * Handles clicks for a DorsaTixListActivity, and the action code chosen at construction picks one
 * of two behaviours. Action 0 flips the activity's edit mode, relabels its title-bar button and
 * redraws the list. Any other code opens DorsaTixSelOrgActivity. The listener reads and writes the
 * activity's public fields directly, so titleBar and adapter must be set before the first click.
 */
package app.dorsatix;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.dorsaTix.DorsaTixListActivity;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixSelOrgActivity;

public final class ListActionClickListener implements View.OnClickListener {
    /**
     * Action code: 0 toggles edit mode; any other value opens the organisation picker.
     */
    public final int action;


    public final DorsaTixListActivity activity;

    public ListActionClickListener(DorsaTixListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Toggle edit mode and switch the title bar button text accordingly
                activity.isEditMode = !activity.isEditMode;
                if (activity.isEditMode) {
                    activity.titleBar.setRightButtonText("完成");
                } else {
                    activity.titleBar.setRightButtonText("编辑");
                }
                // Rebinds every row so the whole list is redrawn after the mode flip.
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                Intent intent = new Intent();
                // SelOrgClickListener takes its submit path only when the picker's fromPage equals
                // this same string.
                intent.putExtra("FROM", "DorsaTixListActivity");
                intent.setClass(activity, DorsaTixSelOrgActivity.class);
                activity.startActivity(intent);
                break;
        }

    }
}
