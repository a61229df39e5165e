package shared.client.core.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import java.util.List;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.StringUtils2;

/**
 * 可融资的债权行：债权编号、可融资额、到期日、剩余天数、年利率；“融资”按钮让页面处理该行（onRowSelected）
 */
public final class TransferableCrdAdapter extends ArrayAdapter<Map<String, Object>> {

    public final BaseListActivity activity;

    public TransferableCrdAdapter(BaseListActivity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_transferable_crd, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.transferable_crd_code, StringUtils2.nullToEmpty(item.get("CRDCODE")));
        setText(convertView, R.id.transferable_crd_amount, AppHelper.formatAmount(item.get("AVAILABLENUMBER")));
        setText(convertView, R.id.transferable_crd_duedate, StringUtils2.nullToEmpty(item.get("DUEDATE")));
        setText(convertView, R.id.transferable_crd_restday, StringUtils2.nullToEmpty(item.get("RESTDAY")));
        setText(convertView, R.id.transferable_crd_rate, StringUtils2.nullToEmpty(item.get("YEARRATE")));
        convertView.findViewById(R.id.transferable_crd_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onRowSelected(position, item);
            }
        });
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
