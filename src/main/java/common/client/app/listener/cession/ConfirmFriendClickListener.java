/*
 * Opens the screen for picking push recipients from the common customer list. It first copies the
 * directional push screen's current selection into that screen's static transferParams map, so
 * earlier picks carry over.
 */
package common.client.app.listener.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseDirectionalMainActivity;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendCommonCustomerListActivity;

/**
 * 定向推送：从常用客户中选择
 */
public final class ConfirmFriendClickListener implements View.OnClickListener {
    public final PublishQualariaChooseDirectionalMainActivity activity;

    public ConfirmFriendClickListener(PublishQualariaChooseDirectionalMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // putAll adds or overwrites entries and removes none, so keys already in transferParams
        // stay unless the current selection replaces them.
        PublishQualariaChooseThePushFriendCommonCustomerListActivity.transferParams.putAll(
                PublishQualariaChooseDirectionalMainActivity.selectedFriends);
        Intent intent = new Intent();
        intent.setClass(activity, PublishQualariaChooseThePushFriendCommonCustomerListActivity.class);
        activity.startActivity(intent);
    }
}
