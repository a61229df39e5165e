/*
 * Runs one of three actions on the screen held in the dispatcher's payload, chosen by kind. Kind 0
 * and any unlisted kind show a popup with the activity's payStatus, built with listener code 28 or
 * 29 and this runnable. Kind 1 re-enables the pay button.
 */
package app.qualaria.listener;

import app.creditor.listener.ActionClickListener;
import app.task2.TaskDispatcher;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;

public final class ActivityRunnable implements Runnable {
	public final int kind;
	public final TaskDispatcher dispatcher;

	public ActivityRunnable(TaskDispatcher dispatcher, int kind) {
		this.kind = kind;
		this.dispatcher = dispatcher;
	}

	public final void run() {
		switch(this.kind) {
		case 0: {
			// payload must be a QualariaTransfereeConfirmListActivity; anything else throws
			// ClassCastException here and in the other branches.
			QualariaTransfereeConfirmListActivity activity = (QualariaTransfereeConfirmListActivity) this.dispatcher.payload;
			activity.showPopupMessage(activity.payStatus, new ActionClickListener(28, this));
			return;
		}
		case 1:
			((QualariaTransfereeConfirmListActivity) this.dispatcher.payload).payButton.setEnabled(true);
			return;
		}

		QualariaTransfereeConfirmListActivity activity = (QualariaTransfereeConfirmListActivity) this.dispatcher.payload;
		activity.showPopupMessage(activity.payStatus, new ActionClickListener(29, this));
	}
}
