/*
 * Runs a one-second countdown that swaps a get-code button with a countdown label, and both must
 * be assigned before start. Each tick hides the button and shows the seconds left. Finish swaps
 * them back and restyles the button green with white text.
 */
package com.dorlero.mc_android.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;

public final class CodeCountDownTimer extends CountDownTimer
{
  public TextView getCodeButton = null;
  public TextView countdownText = null;

  public CodeCountDownTimer(long timeMillis)
  {
    super(timeMillis, 1000L);
  }

  @Override
  public final void onFinish()
  {
	this.countdownText.setVisibility(View.GONE);
    this.getCodeButton.setVisibility(View.VISIBLE);
    this.getCodeButton.setText("免费获取");
    this.getCodeButton.setBackgroundResource(R.drawable.round_green_layout);
    this.getCodeButton.setTextColor(Color.WHITE);
  }

  @Override
  public final void onTick(long interval)
  {
	this.getCodeButton.setVisibility(View.GONE);
    this.countdownText.setVisibility(View.VISIBLE);
    // Integer division floors, so 59,400 ms left shows 59.
    this.countdownText.setText(interval / 1000L + "秒");
  }
}
