package lib.client.core.adapter;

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
 * 成交记录行：成交数量、成交价格、买方、付款时间、订单状态
 */
public final class TradeRecordAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public TradeRecordAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_trade_record, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.trade_record_number, AppHelper.formatAmount(item.get("CRDNUMBER")));
        setText(convertView, R.id.trade_record_price, AppHelper.formatAmount(item.get("PRICE")));
        setText(convertView, R.id.trade_record_buyer, StringUtils2.nullToEmpty(item.get("BUYCUSTNAME")));
        setText(convertView, R.id.trade_record_time, StringUtils2.nullToEmpty(item.get("PAYTIME")));
        setText(convertView, R.id.trade_record_state, StringUtils2.nullToEmpty(item.get("ORDERSTATUSNAME")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
