package lib.app.common.adapter;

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
 * 好友分享的债权行：债权编号、转让金额、转让价格、年利率、投资天数
 */
public final class CreditorListAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public CreditorListAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_friend_creditor, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.friend_creditor_code, StringUtils2.nullToEmpty(item.get("CRDCODE")));
        setText(convertView, R.id.friend_creditor_amount, AppHelper.formatAmount(item.get("PLANTRANSAMOUNT")));
        setText(convertView, R.id.friend_creditor_price, AppHelper.formatAmount(item.get("PLANTRANSMONEY")));
        setText(convertView, R.id.friend_creditor_rate, StringUtils2.nullToEmpty(item.get("YEARRATE")));
        setText(convertView, R.id.friend_creditor_days, StringUtils2.nullToEmpty(item.get("INVESTDAY")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
