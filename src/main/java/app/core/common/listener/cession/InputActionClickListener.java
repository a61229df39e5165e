/*
 * Posts an empty message with what = 0 to the page's dialogHandler. The handler processes it on
 * its own looper after onClick returns, not inside the click.
 */
package app.core.common.listener.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaInputDataActivity;

/**
 * 截止日期按钮：让页面打开日期选择框（dialogHandler 的消息 0）
 */
public final class InputActionClickListener implements View.OnClickListener {
    public final PublishQualariaInputDataActivity activity;

    public InputActionClickListener(PublishQualariaInputDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogHandler.sendEmptyMessage(0);
    }
}
