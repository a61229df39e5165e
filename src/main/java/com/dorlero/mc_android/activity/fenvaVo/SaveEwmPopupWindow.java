/*
 * A popup-style activity that offers to save or cancel, reports the choice as its result code, and
 * then finishes.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlero.mc_android.R;

import app.clicks.ClickDispatcher;

public class SaveEwmPopupWindow extends Activity implements View.OnClickListener {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_save_ewm);
		LinearLayout ll_popup = (LinearLayout) findViewById(R.id.ll_popup);
		ll_popup.setOnClickListener(new ClickDispatcher(29, this));
		findViewById(R.id.share_save).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
	    // Runs for touches that no view consumes and closes without setting a result, so the
	    // caller gets the default RESULT_CANCELED.
	    this.finish();
		return true;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		      case R.id.btn_cancel:
			     setResult(RESULT_CANCELED);
			  break;
		      case R.id.share_save:
		    	 setResult(RESULT_OK);
			  break;	
		}
		// Any click routed here finishes the popup; ids outside the switch leave the result unset.
		finish();
	}
}
