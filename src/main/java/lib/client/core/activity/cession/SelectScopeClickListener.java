/*
 * Toggles the scope selection area on the scope screen through onGroupToggled.
 */
package lib.client.core.activity.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaSelectScopeActivity;

/**
 * "选择范围"：展开或收起范围选择区（收起前清空所有选择）
 */
public final class SelectScopeClickListener implements View.OnClickListener {
    public final PublishQualariaSelectScopeActivity activity;

    public SelectScopeClickListener(PublishQualariaSelectScopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // -1 is not a valid group position. ScopeGroupClickListener passes a real position to the
        // same method.
        activity.onGroupToggled(-1);
    }
}
