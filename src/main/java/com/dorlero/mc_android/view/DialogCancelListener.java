package com.dorlero.mc_android.view;

import android.view.View;

import app.clicks.CancelClickListener;
import app.listener.DialogClickListener;
import view.DialogBuilder;

public final class DialogCancelListener implements View.OnClickListener
{
	public final DialogBuilder dialogParams;
	public final AlertDialogHandle dialog;
	public final int mode;
	
	public DialogCancelListener(DialogBuilder dialogParams, AlertDialogHandle dialog, int mode)
	{
		this.mode = mode;
		this.dialogParams = dialogParams;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
	  DialogBuilder params = this.dialogParams;
	  AlertDialogHandle dialogInterface = this.dialog;
	  switch (mode)
	  {
		  // -1 is DialogInterface.BUTTON_POSITIVE. positiveListener must be a DialogClickListener,
		  // or the cast throws.
		  case 0:
		  ((DialogClickListener)params.positiveListener).onClick(dialogInterface, -1);
		  return;
		  
		  // Only checks negativeListener's type, then dismisses the dialog. No cancel callback is
		  // called.
		  default:
	      ((CancelClickListener)params.negativeListener).getClass();
	      dialogInterface.dismiss();
	  }
	}
}
