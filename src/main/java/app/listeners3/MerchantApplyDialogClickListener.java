/*
 * Dialog button listener for the merchant application screen: every mode, 0 or any other, closes
 * the activity, and the dialog's button index i is ignored.
 */
package app.listeners3;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

public final class MerchantApplyDialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final MerchantApplyActivity activity;

	public MerchantApplyDialogClickListener(MerchantApplyActivity merchantApplyActivity, int i) {
		this.mode = i;
		this.activity = merchantApplyActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		MerchantApplyActivity merchantApplyActivity = this.activity;
		// Both branches call finish, so any mode gives the same result.
		switch (this.mode) {
			case 0: {
                            merchantApplyActivity.finish();
				break;
			}
			default: {
                            merchantApplyActivity.finish();
			}
		}
	}
}
