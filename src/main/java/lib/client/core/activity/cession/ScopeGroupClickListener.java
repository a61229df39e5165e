/*
 * Passes group-row taps to the scope screen's onGroupToggled, which owns the selection rules for
 * groups.
 */
package lib.client.core.activity.cession;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaSelectScopeActivity;

/**
 * 范围分组行：没有子项的分组（朋友圈）单选；有子项的分组照常展开/收起
 */
public final class ScopeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final PublishQualariaSelectScopeActivity activity;

    public ScopeGroupClickListener(PublishQualariaSelectScopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The clicked position is passed as is. SelectScopeClickListener calls the same method
        // with -1.
        activity.onGroupToggled(groupPosition);
        // false: the list still expands or collapses a group that has children
        return false;
    }
}
