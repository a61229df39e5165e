/*
 * Shows financeable claim rows through FieldListAdapter, which receives the layout, five view ids
 * and the five map keys shown in them. The finance button of each row passes the row's position
 * and item to the hosting BaseListActivity's onRowSelected.
 */
package shared.client.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 可融资的债权行：债权编号、可融资额、到期日、剩余天数、年利率；“融资”按钮让页面处理该行（onRowSelected）
 */
public final class TransferableCrdAdapter extends FieldListAdapter {

    public TransferableCrdAdapter(BaseListActivity activity, List<Map<String, Object>> list) {
        // The id and key arrays pair up by index, so CRDCODE fills transferable_crd_code and
        // YEARRATE the rate view; both arrays must keep the same length and order.
        super(activity, list, R.layout.item_transferable_crd,
                new int[] {R.id.transferable_crd_code, R.id.transferable_crd_amount, R.id.transferable_crd_duedate, R.id.transferable_crd_restday, R.id.transferable_crd_rate},
                new String[] {"CRDCODE", "AVAILABLENUMBER", "DUEDATE", "RESTDAY", "YEARRATE"}, "AVAILABLENUMBER");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final Map<String, Object> item = getItem(position);
        // Rows are recycled, so the click listener is set on every getView with this call's
        // position and item, so that a click reaches the row now shown.
        convertView.findViewById(R.id.transferable_crd_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseListActivity) activity).onRowSelected(position, item);
            }
        });
        return convertView;
    }
}
