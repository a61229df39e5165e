package com.dorlero.mc_android.view;

import android.content.Context;

/**
 * The app's confirm and input dialog. The caller inflates the content, adds it with
 * addContentView or setContentView, wires the buttons and shows it; the screen keeps it in a
 * field so later replies can find its buttons or dismiss it.
 */
public class ConfirmDialog extends AlertDialogHandle {
	/** The number the screen gives this dialog, to tell its dialogs apart. */
	public final int kind;

	public ConfirmDialog(Context context, int themeResId, int kind) {
		super(context, themeResId);
		this.kind = kind;
	}
}
