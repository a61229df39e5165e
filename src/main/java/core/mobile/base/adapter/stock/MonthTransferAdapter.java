package core.mobile.base.adapter.stock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 按月的持有变动行：月份、转出金额、转入金额
 */
public final class MonthTransferAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public MonthTransferAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_month_transfer, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.month_transfer_name, StringUtils2.nullToEmpty(item.get("CURRENTMONTHVALUE")));
        setText(convertView, R.id.month_transfer_out, AppHelper.formatAmount(item.get("OUTMONEY")));
        setText(convertView, R.id.month_transfer_in, AppHelper.formatAmount(item.get("INMONEY")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
