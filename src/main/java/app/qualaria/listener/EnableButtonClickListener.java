/*
 * Dialog button handler that re-enables the pay button on the transferee confirm screen. Every
 * kind and every button index have the same effect, so the pay button is usable again once the
 * dialog is answered.
 */
package app.qualaria.listener;

import android.content.DialogInterface;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;

public final class EnableButtonClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final QualariaTransfereeConfirmListActivity activity;

	public EnableButtonClickListener(QualariaTransfereeConfirmListActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch(this.kind) {
		case 0:
			(this.activity).payButton.setEnabled(true);
			return;
		}

		(this.activity).payButton.setEnabled(true);
	}
}
