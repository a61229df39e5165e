/*
 * Key listener for dialogs that acts on one of five targets chosen by kind, each cast from the
 * stored KeyEvent.Callback. Kind 0 closes a SearchBarBtnView's search on Back. Kinds 1 to 3, and
 * any other value, dismiss the matching activity's dialog on key down if it is showing. The target
 * must match its kind, or the cast throws ClassCastException.
 */
package com.dorlero.mc_android.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoInfoActivity;
import com.dorlero.mc_android.activity.redenvelope.RPMainActivity;
import com.dorlero.mc_android.activity.redenvelope.ReceivedRecordActivity;
import com.dorlero.mc_android.activity.redenvelope.SendRecordActivity;

public final class DialogKeyListener implements DialogInterface.OnKeyListener
{
  public DialogKeyListener(KeyEvent.Callback target, int kind)
  {
	this.kind = kind;
	this.target = target;
  }
  
  public final int kind;
  public final KeyEvent.Callback target;
  
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
	switch (kind)
	{
		case 0:
		// Only Back is consumed here. Returning false lets every other key reach the dialog.
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		((SearchBarBtnView)target).closeSearch();
		return true;
		
		case 1:
		RPMainActivity main = (RPMainActivity)target;
		if (event.getAction() == KeyEvent.ACTION_DOWN && main.menuDialog.isShowing())
		{
			main.menuDialog.dismiss();
		}
		// Returns true for both down and up events, so every key, Back included, is consumed and
		// the dialog's own key handling never runs.
		return true;
		
		case 2:
		ReceivedRecordActivity received = (ReceivedRecordActivity)target;
	    if (event.getAction() == KeyEvent.ACTION_DOWN && received.menuDialog.isShowing())
	    {
	    	received.menuDialog.dismiss();
	    }
		return true;
		
		case 3:
		SendRecordActivity send = (SendRecordActivity)target;
	    if (event.getAction() == KeyEvent.ACTION_DOWN && send.dialog.isShowing())
	    {
	    	send.dialog.dismiss();
	    }
		return true;
		
		default:
		FenvaVoInfoActivity info = (FenvaVoInfoActivity)target;
	    if (event.getAction() == KeyEvent.ACTION_DOWN && info.progressDialog.isShowing())
	    {
	    	info.progressDialog.dismiss();
	    }
		return true;
	}
  }
}
