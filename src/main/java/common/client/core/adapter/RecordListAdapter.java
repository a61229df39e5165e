/*
 * Renders record list rows from maps of server fields, in one of two layouts chosen by the
 * ListType fixed at construction. getView hands RongziList rows to bindSaleRow, which reuses
 * recycled rows through a RecordTextHolder kept in the view tag. TouziList rows use
 * record_adapter_7 and look up their text views on every bind. In both layouts, date fields are
 * formatted from "yyyy-MM-dd HH:mm:ss" down to the date part.
 */
package common.client.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import java.util.List;
import java.util.Map;

import app.adapter.RecordTextHolder;
import app.util2.AppHelper;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import ui.TextUtil;

/**
 * 流转记录列表：融资记录（已出售债权）与投资记录（历史订单）两种行
 */
public final class RecordListAdapter extends ArrayAdapter<Map<String, Object>> {

    /** 列表类型 */
    public enum ListType {
        /**
         * RongziList rows show sold credits through bindSaleRow; TouziList rows show historical
         * orders in the second layout.
         */
        RongziList,
        TouziList
    }

    // 融资列表字段
    public static final String ID_KEY = RecordKeys.ID;
    public static final String CRDCODE_KEY = RecordKeys.CRDCODE;
    public static final String TRANSFERAMOUNT_KEY = "TRANSFERAMOUNT";
    public static final String REGDATE_KEY = "REGDATE";
    public static final String OUTCUSTNO_KEY = "OUTCUSTNO";
    public static final String OUTCUSTNAME_KEY = "OUTCUSTNAME";
    public static final String SOURCETYPE_KEY = "SOURCETYPE";
    public static final String SOURCEID_KEY = "SOURCEID";
    public static final String SALESTATUSDESC_KEY = "SALESTATUSDESC";
    public static final String SALEPRICE_KEY = "SALEPRICE";
    public static final String SALENUMBER_KEY = "SALENUMBER";
    public static final String ISSUEDATE_KEY = "ISSUEDATE";
    public static final String DUEDATE_KEY = "DUEDATE";
    // 投资列表字段
    public static final String PRICE_KEY = RecordKeys.PRICE;
    public static final String CRDNUMBER_KEY = RecordKeys.CRDNUMBER;
    public static final String ORDERDATE_KEY = RecordKeys.ORDERDATE;
    public static final String ORDERSTATUS_KEY = RecordKeys.ORDERSTATUS;
    public static final String ORDERNO_KEY = RecordKeys.ORDERNO;
    public static final String SELLMOBILE_KEY = RecordKeys.SELLMOBILE;
    public static final String SELLCUSTNAME_KEY = RecordKeys.SELLCUSTNAME;
    public static final String PAYDUEDATE_KEY = RecordKeys.PAYDUEDATE;

    /**
     * Fixed for the adapter's life, so every convertView handed back was built by the same branch.
     * This is what lets bindSaleRow cast the tag to RecordTextHolder without checking.
     */
    private final ListType listType;

    public RecordListAdapter(Activity activity, List<Map<String, Object>> data, ListType listType) {
        super(activity, 0, data);
        this.listType = listType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> itemData = getItem(position);
        // The cast holds because the constructor only accepts an Activity as the context.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        if (listType == ListType.RongziList) {
            return bindSaleRow(inflater, convertView, parent, itemData);
        }

        // The row is inflated with no parent, so the list does not apply the root layout
        // parameters of record_adapter_7. Recycled rows are reused as they are.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_adapter_7, (ViewGroup) null);
        }
        ((TextView) convertView.findViewById(R.id.CRDCODE)).setText(StringUtils2.asString(itemData.get(CRDCODE_KEY)));
        ((TextView) convertView.findViewById(R.id.PRICE)).setText(AppHelper.formatAmount(itemData.get(PRICE_KEY)));
        ((TextView) convertView.findViewById(R.id.CRDNUMBER)).setText(AppHelper.formatAmount(itemData.get(CRDNUMBER_KEY)));
        // 下单时间只显示日期
        ((TextView) convertView.findViewById(R.id.ORDERDATE)).setText(StringUtils2.formatDate(
                StringUtils2.asString(itemData.get(ORDERDATE_KEY)), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // bindText reads ORDERSTATUS straight from the row map, while the amount columns above are
        // formatted by AppHelper.formatAmount first.
        TextUtil.bindText(itemData, ORDERSTATUS_KEY, (TextView) convertView.findViewById(R.id.ORDERSTATUS));
        return convertView;
    }

    /** 已出售/转让中债权行：债权编号、数量、发行日期、状态与价格（行持有者随行复用） */
    public static View bindSaleRow(LayoutInflater inflater, View convertView, ViewGroup parent,
                                   Map<String, Object> itemData) {
        RecordTextHolder holder;
        // A new row looks up its five text views once and stores them as the view tag; a recycled
        // row reads them back. Any convertView passed in must therefore come from this method.
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout parameters are
            // kept and the list adds the view itself.
            convertView = inflater.inflate(R.layout.record_adapter, parent, false);
            holder = new RecordTextHolder();
            holder.firstText = (TextView) convertView.findViewById(R.id.crdcode);
            holder.secondText = (TextView) convertView.findViewById(R.id.saleNumber);
            holder.thirdText = (TextView) convertView.findViewById(R.id.issuedate);
            // Holder slots map to columns as follows: first is the code, second the sale number,
            // third the issue date, fourth the sale price and fifth the status.
            holder.fifthText = (TextView) convertView.findViewById(R.id.tv_saleStatus);
            holder.fourthText = (TextView) convertView.findViewById(R.id.salePrice);
            convertView.setTag(holder);
        } else {
            holder = (RecordTextHolder) convertView.getTag();
        }
        TextUtil.bindText(itemData, CRDCODE_KEY, holder.firstText);
        // SALENUMBER and SALEPRICE go through SafeJsonObject.formatFixed with 2, whereas
        // investment rows format their amounts with AppHelper.formatAmount.
        holder.secondText.setText(SafeJsonObject.formatFixed(2, itemData.get(SALENUMBER_KEY)));
        // 发行时间只显示日期
        holder.thirdText.setText(StringUtils2.formatDate(StringUtils2.asString(itemData.get(ISSUEDATE_KEY)),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        TextUtil.bindText(itemData, SALESTATUSDESC_KEY, holder.fifthText);
        holder.fourthText.setText(SafeJsonObject.formatFixed(2, itemData.get(SALEPRICE_KEY)));
        return convertView;
    }
}
