package com.dorlero.mc_android.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose content the caller builds and sets by hand. The button listeners of such a
 * dialog (DialogActionListener, DialogCancelListener, DatePickerButtonListener) get it as the
 * DialogInterface of their click, and dismiss it.
 */
public class AlertDialogHandle extends Dialog {

	public AlertDialogHandle(Context context) {
		super(context);
	}

	/** themeResId is a dialog style, usually one without a title bar. */
	public AlertDialogHandle(Context context, int themeResId) {
		super(context, themeResId);
	}
}
