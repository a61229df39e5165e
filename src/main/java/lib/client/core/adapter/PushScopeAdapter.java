/*
 * Supplies the push-scope expandable list. Group rows and child rows both use one layout: a name
 * and a tick. The tick shows when the row's map has "isSellect" set to "true". Group labels come
 * from "name", and child labels from the first non-empty of NAME, SHOWNAME and FRIENDNAME.
 */
package lib.client.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

import app.util2.StringUtils2;
import lib.common.core.adapter.GroupedListAdapter;

/**
 * 推送范围：分组（朋友圈、群、定向）及其子项（群、好友），选中（isSellect 为 "true"）的行显示勾
 */
public final class PushScopeAdapter extends GroupedListAdapter<Map<String, Object>> {
    public PushScopeAdapter(BaseActivity activity, List<Map<String, Object>> groups,
                            List<List<Map<String, Object>>> children) {
        super(activity, groups, children);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Map<String, Object> group = groups.get(groupPosition);
        // Groups use the lower-case key "name", unlike the upper-case keys of the children.
        return bindRow(convertView, parent, StringUtils2.nullToEmpty(group.get("name")), group);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Map<String, Object> child = children.get(groupPosition).get(childPosition);
        // clusters carry NAME, friends SHOWNAME (the remark name) or FRIENDNAME
        String name = StringUtils2.toDisplayText(StringUtils2.nullToEmpty(child.get("NAME")));
        if (StringUtils2.isEmpty(name)) {
            name = StringUtils2.toDisplayText(StringUtils2.nullToEmpty(child.get("SHOWNAME")));
        }
        if (StringUtils2.isEmpty(name)) {
            // The last fallback skips toDisplayText and shows FRIENDNAME as is, or "" if it is
            // missing.
            name = StringUtils2.nullToEmpty(child.get("FRIENDNAME"));
        }
        return bindRow(convertView, parent, name, child);
    }

    /**
     * Shared by group and child rows. Since both inflate the same layout, a recycled view of
     * either kind can be reused for the other.
     */
    private View bindRow(View convertView, ViewGroup parent, String name, Map<String, Object> item) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_select_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_toast_create)).setText(name);
        // Visibility is set both ways because a recycled row may still show the tick of the row it
        // last displayed.
        convertView.findViewById(R.id.iv_list_select)
                .setVisibility("true".equals(item.get("isSellect")) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
