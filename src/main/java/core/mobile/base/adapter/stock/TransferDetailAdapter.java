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
 * 某月的变动明细行：债权编号、登记日期、变动类型、变动金额
 */
public final class TransferDetailAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public TransferDetailAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_transfer_detail, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.transfer_detail_code, StringUtils2.nullToEmpty(item.get("CRDCODE")));
        setText(convertView, R.id.transfer_detail_date, StringUtils2.nullToEmpty(item.get("REGDATE")));
        setText(convertView, R.id.transfer_detail_type, StringUtils2.nullToEmpty(item.get("BILLTYPE")));
        setText(convertView, R.id.transfer_detail_amount, AppHelper.formatAmount(item.get("TRANSFERAMOUNT")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
