/*
 * Opens the system-message list from the message main screen.
 */
package lib.app.common.ui.listener;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoSystemMessageListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageMainActivity;

/**
 * 我的消息“系统消息”：打开系统消息列表
 */
public final class SystemMessageClickListener implements View.OnClickListener {
    public final FenvaVoMessageMainActivity activity;

    public SystemMessageClickListener(FenvaVoMessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is explicit and carries no extras. The list screen opens the same way
        // whichever view was clicked.
        intent.setClass(activity, FenvaVoSystemMessageListActivity.class);
        activity.startActivity(intent);
    }
}
