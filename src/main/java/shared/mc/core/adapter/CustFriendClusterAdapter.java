/*
 * Binds each cluster row from one map. Every call first resets the select, edit and delete
 * buttons, the count and the arrow to the browsing layout, then switches to the edit layout when
 * ACT_TYPE is CONST_ACT_EDIT. Clicks on edit and delete go to the page's onItemEdit and
 * onItemRemove with the row's position and map.
 */
package shared.mc.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;

/**
 * 群编辑列表行（与群列表同一行布局）：群名称与人数；编辑模式（ACT_TYPE 为 CONST_ACT_EDIT）下
 * 显示删除（建群人解散、成员退出）按钮，自己建的群另有编辑按钮，交给页面的 onItemEdit / onItemRemove
 */
public final class CustFriendClusterAdapter extends ArrayAdapter<Map<String, Object>> {
    public final BaseListActivity activity;

    public CustFriendClusterAdapter(BaseListActivity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_2, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        View editButton = convertView.findViewById(R.id.iv_list_item_edit);
        View deleteButton = convertView.findViewById(R.id.iv_list_item_del);
        TextView countText = (TextView) convertView.findViewById(R.id.value);
        View arrowView = convertView.findViewById(R.id.item_right);
        // All five views are reset on every bind because rows are recycled; without this, an
        // edit-mode row reused for a browsing item would keep its buttons showing.
        convertView.findViewById(R.id.iv_list_item_select).setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        if ("CONST_ACT_EDIT".equals(item.get("ACT_TYPE"))) {
            // the creator edits or dismisses the cluster, a member can leave it
            if (String.valueOf(item.get("CREATECUSTID")).equals(UserSession.getInstance().getCustId())) {
                editButton.setVisibility(View.VISIBLE);
            }
            deleteButton.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
        // The listeners are replaced on each bind and capture this call's position and item, so a
        // recycled row never acts on the map it showed before.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onItemEdit(position, item);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onItemRemove(position, item);
            }
        });
        ((TextView) convertView.findViewById(R.id.name)).setText(AppHelper.displayOrDash(String.valueOf(item.get("NAME"))));
        // The count is wrapped in parentheses; for example, a CLUSTERFRIENDCOUNT of 12 shows
        // "(12)".
        countText.setText("(" + AppHelper.displayOrDash(String.valueOf(item.get("CLUSTERFRIENDCOUNT"))) + ")");
        return convertView;
    }
}
