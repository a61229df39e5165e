/*
 * Toggles the "isSellect" flag of a tapped child row (a cluster or a friend) in the screen's
 * shared childItems. Choosing a child also deselects every group that has no children, so that
 * single-choice group and child choices exclude each other. The adapter is then told to redraw.
 */
package lib.client.core.activity.cession;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaSelectScopeActivity;

import java.util.Map;

/**
 * 范围子项（群、好友）：切换选中；选了子项就取消单选分组（朋友圈）的选中
 */
public final class ScopeChildClickListener implements ExpandableListView.OnChildClickListener {
    public final PublishQualariaSelectScopeActivity activity;

    public ScopeChildClickListener(PublishQualariaSelectScopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Map<String, Object> child = activity.childItems.get(groupPosition).get(childPosition);
        // Only the exact string "true" counts as selected, so a missing or null flag reads as
        // unselected and the tap selects the child.
        if ("true".equals(child.get("isSellect"))) {
            child.put("isSellect", "false");
        } else {
            child.put("isSellect", "true");
            // Deselecting a child leaves the groups alone. Only a new selection clears childless
            // groups.
            for (Map<String, Object> group : activity.groupItems) {
                // The group's own index is found with indexOf, which compares maps by content, and
                // an empty child list marks a single-choice group.
                if (activity.childItems.get(activity.groupItems.indexOf(group)).isEmpty()) {
                    group.put("isSellect", "false");
                }
            }
        }
        // Needed so the tick images follow the changed flags.
        activity.scopeAdapter.notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }
}
