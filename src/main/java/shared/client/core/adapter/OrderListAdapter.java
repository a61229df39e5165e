/*
 * Adapter for the unfinished-orders list, showing one of two row kinds according to the listType
 * fixed at construction. Transfer rows are bound by RecordListAdapter.bindSaleRow and get a
 * visible cancel button that hands the row to the hosting BaseListActivity. Unpaid-order rows
 * inflate their own layout and fill the claim code, price, seller name and payment deadline from
 * the item map. The public key constants are the keys of those item maps.
 */
package shared.client.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import app.util2.AppHelper;
import app.util2.StringUtils2;
import common.client.core.adapter.RecordListAdapter;

/**
 * 未完成订单列表：转让中的债权与待付款订单两种行
 */
public final class OrderListAdapter extends ArrayAdapter<Map<String, Object>> {

    /** 列表类型 */
    public enum ListType {
        TransferingList,
        NotPaidList
    }

    // 转让中债权字段
    public static final String CRD_CODE = "CRDCODE";
    public static final String SALE_NUMBER = "SALENUMBER";
    public static final String RATE_DISCOUNT = "RATEDISCOUNT";
    public static final String SALE_PRICE = "SALEPRICE";
    public static final String CRD_ID = "CRDID";
    public static final String DUE_DATE = "DUEDATE";
    public static final String ISSUE_DATE = "ISSUEDATE";
    public static final String ISSUE_TIME = "ISSUETIME";
    public static final String ID = "ID";
    public static final String SALE_STATUS_DESC = "SALESTATUSDESC";
    public static final String VALID_DATE = "VALIDDATE";
    // 待付款订单字段
    public static final String ORDER_NO = "ORDERNO";
    public static final String CRD_NUMBER = "CRDNUMBER";
    public static final String PRICE = "PRICE";
    public static final String SELL_CUST_NAME = "SELLCUSTNAME";
    public static final String PAY_DUE_DATE = "PAYDUEDATE";

    private final ListType listType;

    public OrderListAdapter(Activity activity, List<Map<String, Object>> data, ListType listType) {
        // Resource 0 is passed because getView builds every row itself, so ArrayAdapter's own row
        // inflation is never used.
        super(activity, 0, data);
        this.listType = listType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, Object> item = getItem(position);
        // getContext is the activity passed to the constructor; the cast throws for any other
        // context.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        if (listType == ListType.TransferingList) {
            convertView = RecordListAdapter.bindSaleRow(inflater, convertView, parent, item);
            // The row's cancel button: the screen that lists it asks and cancels (one of the two hooks).
            View cancel = convertView.findViewById(R.id.tv_cancel);
            cancel.setVisibility(View.VISIBLE);
            // The listener is set afresh on each call because convertView may be a recycled row of
            // another position. Capturing position and item here ties each click to the row now
            // shown.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseListActivity activity = (BaseListActivity) getContext();
                    // onItemOperate runs before showCancelConfirm, and both receive the same
                    // position and item.
                    activity.onItemOperate(position, item);
                    activity.showCancelConfirm(position, item);
                }
            });
            return convertView;
        }

        // listType never changes, so in an unpaid-order adapter every recycled view comes from
        // this layout and has these ids.
        if (convertView == null) {
            // With no parent given, inflation drops the layout params of the layout's root.
            convertView = inflater.inflate(R.layout.multi_type_list_adapter3_14, (ViewGroup) null);
        }
        ((TextView) convertView.findViewById(R.id.CRDCODE)).setText(StringUtils2.toSafeString(item.get(CRD_CODE)));
        ((TextView) convertView.findViewById(R.id.PRICE)).setText(AppHelper.formatAmount(item.get(PRICE)));
        ((TextView) convertView.findViewById(R.id.SELLCUSTNAME)).setText(StringUtils2.toSafeString(item.get(SELL_CUST_NAME)));
        // 付款截止时间显示为 "MM-dd HH:mm"
        ((TextView) convertView.findViewById(R.id.PAYDUEDATE)).setText(StringUtils2.formatDate(
                StringUtils2.asString(item.get(PAY_DUE_DATE)), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        return convertView;
    }
}
