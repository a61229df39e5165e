package lib.common.app.adapter;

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
 * 协议转让历史记录行：债权编号、机构、受让方、转让金额、日期
 */
public final class DebtCessionHistoryAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public DebtCessionHistoryAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_debt_cession_history, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.debt_cession_code, StringUtils2.nullToEmpty(item.get("CRDCODE")));
        setText(convertView, R.id.debt_cession_org, StringUtils2.nullToEmpty(item.get("ORGNAME")));
        setText(convertView, R.id.debt_cession_incust, StringUtils2.nullToEmpty(item.get("INCUSTNAME")));
        setText(convertView, R.id.debt_cession_amount, AppHelper.formatAmount(item.get("TRANSFERAMOUNT")));
        setText(convertView, R.id.debt_cession_date, StringUtils2.nullToEmpty(item.get("CREATEDATE")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
