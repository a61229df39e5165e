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
 * 可发布转让需求的债权行：债权编号、机构、可用金额、持有金额、回购日
 */
public final class PublishCreditTransferAdapter extends ArrayAdapter<Map<String, Object>> {

    public final Activity activity;

    public PublishCreditTransferAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_publish_credit_transfer, parent, false);
        }
        final Map<String, Object> item = getItem(position);
        setText(convertView, R.id.publish_credit_code, StringUtils2.nullToEmpty(item.get("CRDCODE")));
        setText(convertView, R.id.publish_credit_org, StringUtils2.nullToEmpty(item.get("ORGNAME")));
        setText(convertView, R.id.publish_credit_usable, AppHelper.formatAmount(item.get("CANUSEDMONEY")));
        setText(convertView, R.id.publish_credit_hold, AppHelper.formatAmount(item.get("HOLDAMOUNT")));
        setText(convertView, R.id.publish_credit_backbuy, StringUtils2.nullToEmpty(item.get("BACKBUYDATE")));
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
