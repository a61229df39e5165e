/*
 * Toggles an edit state for the pay-scene list in mode 0 and opens the shop-name dialog in every
 * other mode. The toggle flips the static MultiTypeListAdapter3.hideAddButton, relabels the title
 * button, then has the adapter redraw.
 */
package app.qualaria.listener;

import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.PaySceneListActivity;

import app.adapter.MultiTypeListAdapter3;

public final class PaySceneClickListener implements View.OnClickListener {

    public final int mode;

    public final PaySceneListActivity activity;

    public PaySceneClickListener(PaySceneListActivity activity, int mode) {
        switch (mode) {
        case 0:
        case 1:
            this.activity = activity;
            this.mode = mode;
            break;
        default:
            this.mode = mode;
            this.activity = activity;
            break;
        }
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
        case 0:
            // Toggles the list between edit and normal mode
            if (MultiTypeListAdapter3.hideAddButton) {
                MultiTypeListAdapter3.hideAddButton = false;
                this.activity.titleBar.setRightBtn1("完成");
            } else {
                MultiTypeListAdapter3.hideAddButton = true;
                this.activity.titleBar.setRightBtn1("编辑");
            }

            // Rebinds the list rows so they are drawn again after the flag changes.
            this.activity.adapter.notifyDataSetChanged();
            break;
        default:
            int resultCode = PaySceneListActivity.DEFAULT_RESULT_CODE;
            this.activity.showShopNameDialog("", "");
            break;
        }

    }
}
