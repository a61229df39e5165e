/*
 * Closes the picture preview popups on the product add screen: mode 0 dismisses the album popup,
 * any other mode dismisses the camera popup, and either way the status bar goes back to the
 * merchant color.
 */
package app.listeners3;

import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;

public final class ProdAddClickListener implements View.OnClickListener {
	public final int mode;
	public final MerchantApplyProdAddActivity activity;

	public ProdAddClickListener(MerchantApplyProdAddActivity merchantApplyProdAddActivity, int i) {
		this.mode = i;
		this.activity = merchantApplyProdAddActivity;
	}

	@Override
	public final void onClick(View view) {
		MerchantApplyProdAddActivity merchantApplyProdAddActivity = this.activity;
		switch (this.mode) {
			case 0: {
                            // The isShowing check makes a click on a closed popup do nothing, so
                            // the status bar color is only reset when a popup was actually open.
                            if (merchantApplyProdAddActivity.albumPopup.isShowing()) {
                                merchantApplyProdAddActivity.albumPopup.dismiss();
                                merchantApplyProdAddActivity.applyStatusBar(R.color.status_bar_merchant);
                            }
				break;
			}
			default: {
                            if (merchantApplyProdAddActivity.cameraPopup.isShowing()) {
                                merchantApplyProdAddActivity.cameraPopup.dismiss();
                                merchantApplyProdAddActivity.applyStatusBar(R.color.status_bar_merchant);
                            }
			}
		}
	}
}
