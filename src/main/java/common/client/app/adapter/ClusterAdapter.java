/*
 * Lists maps as rows showing NAME and a check mark that is visible only while ISSELECT holds the
 * string "true". A tap passes the row's position and map to the activity's toggleItemSelect and
 * then redraws, so the selection lives in the maps and the activity changes it.
 */
package common.client.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

import app.util2.StringUtils2;

/**
 * 选择推送群的多选列表：群名称与选中勾；点行让页面切换该行的选中
 */
public class ClusterAdapter extends ArrayAdapter<Map<String, Object>> {
    public final BaseActivity activity;

    public ClusterAdapter(BaseActivity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_select_list, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_toast_create)).setText(StringUtils2.nullToEmpty(item.get("NAME")));
        convertView.findViewById(R.id.iv_list_select)
                .setVisibility("true".equals(item.get("ISSELECT")) ? View.VISIBLE : View.GONE);
        // The listener is set on every bind so that a recycled row acts on its current position
        // and map.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toggleItemSelect(position, item);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
