/*
 * Opens the exclusive-account entry page from the menu: each click starts
 * IndexExclusiveAccountActivity with an explicit Intent and no extras. The held menu activity is
 * both the Intent's context and the starter.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.tab1View.IndexExclusiveAccountActivity;

/**
 * 菜单“专属账户”：打开专属账户入口
 */
public final class MenuExclusiveAccountListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public MenuExclusiveAccountListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, IndexExclusiveAccountActivity.class);
        activity.startActivity(intent);
    }
}
