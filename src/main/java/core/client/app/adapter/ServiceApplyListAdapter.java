package core.client.app.adapter;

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
 * 业务申请列表行：债务人、申请金额、申请日期、说明
 */
public final class ServiceApplyListAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public ServiceApplyListAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_service_apply, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.service_apply_debtor, StringUtils2.nullToEmpty(item.get("DEBTORNAME")));
        setText(convertView, R.id.service_apply_amount, AppHelper.formatAmount(item.get("AMOUNT")));
        setText(convertView, R.id.service_apply_date, StringUtils2.nullToEmpty(item.get("SENDDATE")));
        setText(convertView, R.id.service_apply_description, StringUtils2.nullToEmpty(item.get("DESCRIPTION")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
