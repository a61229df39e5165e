/*
 * Runs a one-second countdown on a resend button, which must be assigned before start. Each tick
 * disables the button and shows the whole seconds left. Finish re-enables it with resend text.
 */
package com.dorlero.mc_android.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class ResendCountDownTimer extends CountDownTimer
{
  public TextView sendCodeButton = null;

  public ResendCountDownTimer(long timeMillis)
  {
    super(timeMillis, 1000L);
  }

  @Override
  public final void onFinish()
  {
    cancel();
    this.sendCodeButton.setText("重新发送");
    this.sendCodeButton.setClickable(true);
  }

  @Override
  public final void onTick(long interval)
  {
	this.sendCodeButton.setClickable(false);
    this.sendCodeButton.setText(interval / 1000L + "秒");
  }
}
