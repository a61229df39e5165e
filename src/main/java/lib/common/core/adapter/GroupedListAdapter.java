/*
 * Base for the app's expandable lists. It holds the activity, the group list and a parallel list
 * of child lists, and answers counts, items and ids by position. Subclasses supply only the group
 * and child views, built from the public groups and children fields.
 */
package lib.common.core.adapter;

import android.app.Activity;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 可展开列表：一组一行，每组下为该组的子行列表；行的视图由子类给出
 */
public abstract class GroupedListAdapter<T> extends BaseExpandableListAdapter {
    public final Activity activity;
    public final List<T> groups;
    public final List<List<T>> children;

    protected GroupedListAdapter(Activity activity, List<T> groups, List<List<T>> children) {
        this.activity = activity;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // children must hold one list per group at the same index, or this throws for a group
        // without one.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change when items move. That fits hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only its position within the group, so two groups' children share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach listeners such as ScopeChildClickListener.
        return true;
    }
}
