/*
 * Opens the friend and cluster verification-message list from the message main screen.
 */
package lib.app.common.ui.listener;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageMainActivity;

/**
 * 我的消息“验证消息”：打开好友/群验证消息列表
 */
public final class InviteMessageClickListener implements View.OnClickListener {
    public final FenvaVoMessageMainActivity activity;

    public InviteMessageClickListener(FenvaVoMessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is explicit and carries no extras, so the list screen gets nothing from this
        // click.
        intent.setClass(activity, FenvaVoMessageListActivity.class);
        activity.startActivity(intent);
    }
}
