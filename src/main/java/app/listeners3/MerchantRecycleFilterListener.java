/*
 * Applies a filter tab on the recycle screen and reloads from the first page. Mode 0 maps the
 * show_check_* views to showState "0", "1" or empty for all. Any other mode maps the show_* views
 * to reviewState "0" through "4" or empty. Either way it clears every tab background, highlights
 * the tapped view, empties dataList, resets page to 1 and calls loadMerchantApplyList.
 */
package app.listeners3;

import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;

public final class MerchantRecycleFilterListener implements View.OnClickListener {
    public final MerchantAssistantRecycleActivity activity;
    public final int mode;

    public MerchantRecycleFilterListener(MerchantAssistantRecycleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MerchantAssistantRecycleActivity host = activity;
                // A view id not listed here leaves showState unchanged, but the list is still
                // cleared and reloaded.
                switch (view.getId()) {
                    case R.id.show_check_pass:
                        host.showState = "0";
                        break;
                    case R.id.show_check_fail:
                        host.showState = "1";
                        break;
                    case R.id.show_check_all:
                        host.showState = "";
                        break;
                }
                // All three tabs are cleared before the tapped view is highlighted, so only one
                // appears selected.
                host.reviewAllText.setBackground(null);
                host.reviewPassText.setBackground(null);
                host.reviewRejectText.setBackground(null);
                view.setBackgroundResource(R.drawable.selected_313333_bg);
                // The list is emptied and the page reset before loadMerchantApplyList runs with
                // the new filter already set.
                host.dataList.clear();
                this.activity.page = 1;
                this.activity.loadMerchantApplyList();
            }
            break;
            default: {
                MerchantAssistantRecycleActivity host = activity;
                switch (view.getId()) {
                    case R.id.show_off:
                        host.reviewState = "0";
                        break;
                    case R.id.show_on:
                        host.reviewState = "1";
                        break;
                    case R.id.show_done:
                        host.reviewState = "2";
                        break;
                    case R.id.show_deal:
                        host.reviewState = "3";
                        break;
                    case R.id.show_lock:
                        host.reviewState = "4";
                        break;
                    case R.id.show_all:
                        host.reviewState = "";
                        break;
                }
                // Six backgrounds are reset here, one for each filter id handled in the switch
                // above.
                host.showAllText.setBackground(null);
                host.showOnText.setBackground(null);
                host.showOffText.setBackground(null);
                host.showPendingText.setBackground(null);
                host.showSoldText.setBackground(null);
                host.showHiddenText.setBackground(null);
                view.setBackgroundResource(R.drawable.selected_green_bg);
                host.dataList.clear();
                this.activity.page = 1;
                this.activity.loadMerchantApplyList();
            }
            break;
        }
    }
}
