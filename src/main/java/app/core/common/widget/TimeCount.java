/*
 * A CountDownTimer that drives the code button: each tick disables it and shows the seconds left.
 * When the timer finishes, it restores the button's text, background, white text colour and
 * enabled state.
 */
package app.core.common.widget;

import android.os.CountDownTimer;
import android.widget.Button;

import com.dorlero.mc_android.R;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可用并显示剩余秒数，结束后恢复可用
 */
public final class TimeCount extends CountDownTimer {
    /**
     * Must be assigned before start(), because onTick and onFinish use it without a null check.
     */
    public Button codeButton = null;
    public Button nextButton = null;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.codeButton.setEnabled(false);
        // Integer division truncates, e.g. 59999 ms shows as 59秒.
        this.codeButton.setText(millisUntilFinished / 1000L + "秒");
    }

    @Override
    public final void onFinish() {
        this.codeButton.setText("重新获取");
        this.codeButton.setBackgroundResource(R.drawable.button_border_dark_shape);
        // 0xffffffff is opaque white in ARGB.
        this.codeButton.setTextColor(0xffffffff);
        this.codeButton.setEnabled(true);
    }
}
