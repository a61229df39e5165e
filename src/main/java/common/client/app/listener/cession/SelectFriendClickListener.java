/*
 * Opens the screen for picking push recipients from the full friend list. It first copies the
 * directional push screen's current selection into that screen's static transferParams map, so
 * earlier picks carry over.
 */
package common.client.app.listener.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseDirectionalMainActivity;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendListActivity;

/**
 * 定向推送：从全部好友中选择
 */
public final class SelectFriendClickListener implements View.OnClickListener {
    public final PublishQualariaChooseDirectionalMainActivity activity;

    public SelectFriendClickListener(PublishQualariaChooseDirectionalMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // putAll adds or overwrites entries but never clears transferParams, so entries already
        // there survive unless replaced.
        PublishQualariaChooseThePushFriendListActivity.transferParams.putAll(
                PublishQualariaChooseDirectionalMainActivity.selectedFriends);
        Intent intent = new Intent();
        intent.setClass(activity, PublishQualariaChooseThePushFriendListActivity.class);
        activity.startActivity(intent);
    }
}
