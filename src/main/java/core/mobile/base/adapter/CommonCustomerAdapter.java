/*
 * Shows common customer rows and, on screens that are not list screens, makes them a multi-select
 * list. Selection lives in each row map under ISSELECT. The adapter only reads that value to show
 * or hide the check mark. A tap asks the activity's toggleItemSelect to change it, then redraws
 * the rows.
 */
package core.mobile.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import java.util.List;
import java.util.Map;

import app.util2.StringUtils2;

/**
 * 常用客户列表行：客户名称、客户号、备注。
 * 在普通页面（不是列表页）上是多选列表：点行让页面切换该行的选中（ISSELECT 为 "true" 时显示勾）。
 */
public final class CommonCustomerAdapter extends ArrayAdapter<Map<String, Object>> {
    public static final String CUST_ID = "CUSTID";
    public static final String CUST_NO = "CUSTNO";
    public static final String CUST_NAME = "CUSTNAME";
    public static final String REMARK = "REMARK";

    public final BaseActivity activity;
    /** Rows toggle their selection when tapped (the list screens handle row taps themselves). */
    public final boolean selectable;

    public CommonCustomerAdapter(BaseActivity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
        // Decided once from the activity's type. Because the activity field is final, this value
        // cannot drift from it.
        this.selectable = !(activity instanceof BaseListActivity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_common_customer, parent, false);
        }
        // position and item are final so the anonymous listener below can capture them.
        final Map<String, Object> item = getItem(position);
        ((TextView) convertView.findViewById(R.id.common_customer_name)).setText(StringUtils2.nullToEmpty(item.get(CUST_NAME)));
        ((TextView) convertView.findViewById(R.id.common_customer_no)).setText(StringUtils2.nullToEmpty(item.get(CUST_NO)));
        ((TextView) convertView.findViewById(R.id.common_customer_remark)).setText(StringUtils2.nullToEmpty(item.get(REMARK)));
        View check = convertView.findViewById(R.id.common_customer_check);
        // Any value other than the exact string "true" hides the check, including a Boolean true
        // or a missing key.
        check.setVisibility("true".equals(item.get("ISSELECT")) ? View.VISIBLE : View.GONE);
        if (selectable) {
            // A fresh listener is set on every bind and replaces the one from the row's previous
            // position, so a recycled view always toggles its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.toggleItemSelect(position, item);
                    // Rebinds the visible rows so the check mark follows the ISSELECT value that
                    // the activity changed.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }
}
