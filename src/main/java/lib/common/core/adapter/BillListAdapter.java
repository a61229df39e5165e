/*
 * Fills the account bill list. Each group row shows one month's label and its in, out and expiring
 * totals, and the child rows show that month's entries. Amounts go through AppHelper.formatAmount
 * and other fields default to "". An empty child map stands for a month with no entries and is
 * drawn as a placeholder line.
 */
package lib.common.core.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 账户变动明细：每月一组（月份、转入、转出、到期金额），组内为当月的变动（债权编号、日期、类型、金额）；
 * 没有变动的月份只有一个空行，显示“暂无变动”
 */
public final class BillListAdapter extends GroupedListAdapter<Map<String, String>> {
    public BillListAdapter(Activity activity, List<Map<String, String>> groups,
                           List<List<Map<String, String>>> children) {
        super(activity, groups, children);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group and child rows use different layouts. The list keeps group views and child views
        // apart, so each convertView here is a group row.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_bill_group, parent, false);
        }
        Map<String, String> group = groups.get(groupPosition);
        setText(convertView, R.id.bill_group_month, StringUtils2.nullToEmpty(group.get("CURRENTMONTHVALUE")));
        // The three totals are all shown through the amount formatter, while the month label is
        // plain text.
        setText(convertView, R.id.bill_group_in, AppHelper.formatAmount(group.get("INMONEY")));
        setText(convertView, R.id.bill_group_out, AppHelper.formatAmount(group.get("OUTMONEY")));
        setText(convertView, R.id.bill_group_expire, AppHelper.formatAmount(group.get("EXPIREMONEY")));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_transfer_detail, parent, false);
        }
        Map<String, String> child = children.get(groupPosition).get(childPosition);
        // An empty map is the placeholder for a month with no entries. It shows the no-changes
        // text in the code view.
        if (child.isEmpty()) {
            setText(convertView, R.id.transfer_detail_code, "暂无变动");
            // The other views are cleared because a recycled row may still show a real entry's
            // date, type and amount.
            setText(convertView, R.id.transfer_detail_date, "");
            setText(convertView, R.id.transfer_detail_type, "");
            setText(convertView, R.id.transfer_detail_amount, "");
            return convertView;
        }
        setText(convertView, R.id.transfer_detail_code, StringUtils2.nullToEmpty(child.get("CRDCODE")));
        setText(convertView, R.id.transfer_detail_date, StringUtils2.nullToEmpty(child.get("REGDATE")));
        setText(convertView, R.id.transfer_detail_type, StringUtils2.nullToEmpty(child.get("BILLTYPE")));
        // Only TRANSFERAMOUNT is formatted. Code, date and type show as plain text.
        setText(convertView, R.id.transfer_detail_amount, AppHelper.formatAmount(child.get("TRANSFERAMOUNT")));
        return convertView;
    }

    /**
     * Each id must belong to a TextView in the row, or the cast throws.
     */
    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
