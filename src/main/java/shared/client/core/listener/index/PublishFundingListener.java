/*
 * Opens the credit financing main screen from the menu: each click starts
 * PublishQualariaMainActivity with an explicit Intent and no extras. The held menu activity is
 * both the Intent's context and the starter.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaMainActivity;

/**
 * 菜单“发布融资”：打开债权融资
 */
public final class PublishFundingListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public PublishFundingListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PublishQualariaMainActivity.class);
        activity.startActivity(intent);
    }
}
