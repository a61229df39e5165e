/*
 * Turns a view click into a dialog button callback: it dismisses the given AlertDialog, then
 * reports BUTTON_NEGATIVE to the optional listener for index 0 and BUTTON_POSITIVE for any other
 * index.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
	public final int buttonIndex;
	public final AlertDialog dialog;
	public final DialogInterface.OnClickListener listener;
	
	
	public DialogButtonListener(AlertDialog dialog,  DialogInterface.OnClickListener listener,int index) {
		this.buttonIndex=index;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed before the listener runs; a null listener only closes it.
		switch (buttonIndex) {
		case 0:
			dialog.dismiss();
			if (listener != null)
				listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			break;
		default:
			dialog.dismiss();
			if (listener != null)
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			break;
		}
	}
}
