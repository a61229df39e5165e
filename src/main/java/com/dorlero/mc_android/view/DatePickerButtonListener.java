/*
 * Click handler for the buttons of a dialog built by TradePwdDialogBuilder. It forwards the view
 * click to the builder's confirm or cancel listener, passing the stored AlertDialogHandle as the
 * dialog argument. The clicked view is ignored, so each button needs its own instance with the
 * right mode.
 */
package com.dorlero.mc_android.view;

import android.content.DialogInterface;
import android.view.View;

public final class DatePickerButtonListener implements View.OnClickListener
{
	public final com.google.android.material.datepicker.TradePwdDialogBuilder pickerParams;
	public final AlertDialogHandle dialog;
	public final int mode;

	public DatePickerButtonListener(com.google.android.material.datepicker.TradePwdDialogBuilder pickerParams, AlertDialogHandle dialog, int mode)
	{
		this.mode = mode;
		this.pickerParams = pickerParams;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
	  com.google.android.material.datepicker.TradePwdDialogBuilder pickerParams = this.pickerParams;
	  AlertDialogHandle dialog = this.dialog;
	  // Mode 0 calls confirmListener with -1 (BUTTON_POSITIVE) and other modes call cancelListener with -2 (BUTTON_NEGATIVE).
	  // Each must be a DialogInterface.OnClickListener.
	  switch (mode)
	  {
		  case 0:
		  ((DialogInterface.OnClickListener)pickerParams.confirmListener).onClick(dialog, -1);
		  return;
		  
		  default:
	      ((DialogInterface.OnClickListener)pickerParams.cancelListener).onClick(dialog, -2);
	  }
	}
}
