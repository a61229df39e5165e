/*
 * Shows the clear button only while the wrapped edit field has focus and holds text. On any focus
 * change it checks the inner editText's own focus instead of the hasFocus argument, so the result
 * is the same whichever view it is attached to.
 */
package com.dorlero.mc_android.view;

import android.view.View;

public final class ClearButtonFocusListener implements View.OnFocusChangeListener
{
	public final LoginFormEditText editText;
	public final View clearButton;
	
	public ClearButtonFocusListener(LoginFormEditText editText, View clearButton)
	{
		this.editText = editText;
		this.clearButton = clearButton;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
	  LoginFormEditText editText = this.editText;
	  boolean editHasFocus = editText.editText.hasFocus();
	  View clearButton = this.clearButton;
	  if (!editHasFocus)
	  {
	    clearButton.setVisibility(View.GONE);
	  }
	  else
	  {
	    int len = editText.editText.getText().toString().length();
	    if (len > 0)
	    {
	      clearButton.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      clearButton.setVisibility(View.GONE);
	    }
	  }
	}
}
