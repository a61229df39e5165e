/*
 * Binds each map of the list to a record_adapter row, reusing rows through a RecordTextHolder kept
 * in the row's tag so the lookups by id happen once per inflated row. The texts come straight from
 * the map keys CRDCODE, SALENUMBER, ISSUEDATE, SALESTATUSNAME and SALEPRICE.
 */
package common.client.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import app.adapter.RecordTextHolder;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import ui.TextUtil;

/**
 * 债权融资记录行（与转让中的融资同一行布局）：债权编号、出售数量、发布日期、状态、出售价格
 */
public final class SaleOrderAdapter extends ArrayAdapter<Map<String, Object>> {

    public SaleOrderAdapter(Activity activity, List<Map<String, Object>> data) {
        super(activity, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> item = getItem(position);
        RecordTextHolder holder;
        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // looked up.
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.record_adapter, parent, false);
            holder = new RecordTextHolder();
            holder.firstText = (TextView) convertView.findViewById(R.id.crdcode);
            holder.secondText = (TextView) convertView.findViewById(R.id.saleNumber);
            holder.thirdText = (TextView) convertView.findViewById(R.id.issuedate);
            // The status goes to fifthText and the price to fourthText, and the binding below
            // keeps that pairing.
            holder.fifthText = (TextView) convertView.findViewById(R.id.tv_saleStatus);
            holder.fourthText = (TextView) convertView.findViewById(R.id.salePrice);
            convertView.setTag(holder);
        } else {
            holder = (RecordTextHolder) convertView.getTag();
        }
        TextUtil.bindText(item, "CRDCODE", holder.firstText);
        // Number and price both go through formatFixed with 2 rather than showing the raw value.
        holder.secondText.setText(SafeJsonObject.formatFixed(2, item.get("SALENUMBER")));
        // 发布时间只显示日期
        holder.thirdText.setText(StringUtils2.formatDate(StringUtils2.asString(item.get("ISSUEDATE")),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        TextUtil.bindText(item, "SALESTATUSNAME", holder.fifthText);
        holder.fourthText.setText(SafeJsonObject.formatFixed(2, item.get("SALEPRICE")));
        return convertView;
    }
}
