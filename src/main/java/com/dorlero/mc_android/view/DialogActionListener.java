package com.dorlero.mc_android.view;

import android.view.View;

import app.clicks.CancelClickListener;
import app.listener.DialogClickListener;
import view.DialogBuilder;

public final class DialogActionListener implements View.OnClickListener
{
	public final int mode;
	public final DialogBuilder dialogParams;
	public final AlertDialogHandle dialog;
	
	public DialogActionListener(DialogBuilder dialogParams, AlertDialogHandle dialog, int mode)
	{
		this.mode = mode;
		this.dialogParams = dialogParams;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
	  DialogBuilder params = this.dialogParams;
	  AlertDialogHandle dialogHandle = this.dialog;
	  switch (mode)
	  {
		  // -1 is DialogInterface.BUTTON_POSITIVE. positiveListener must be a DialogClickListener,
		  // or the cast throws.
		  case 0:
		  ((DialogClickListener)params.positiveListener).onClick(dialogHandle, -1);
		  return;
		  
		  // Only checks negativeListener's type, then dismisses the dialog. No cancel callback is
		  // called.
		  default:
	      ((CancelClickListener)params.negativeListener).getClass();
	      dialogHandle.dismiss();
	  }
	}
}
