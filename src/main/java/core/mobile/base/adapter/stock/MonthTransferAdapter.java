/*
 * Binds monthly holding-change rows through FieldListAdapter. Each view id is filled from the map
 * key at the same index: month, amount out and amount in. OUTMONEY and INMONEY are also named as
 * trailing keys.
 */
package core.mobile.base.adapter.stock;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 按月的持有变动行：月份、转出金额、转入金额
 */
public final class MonthTransferAdapter extends FieldListAdapter {

    public MonthTransferAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, list, R.layout.item_month_transfer,
                new int[] {R.id.month_transfer_name, R.id.month_transfer_out, R.id.month_transfer_in},
                new String[] {"CURRENTMONTHVALUE", "OUTMONEY", "INMONEY"}, "OUTMONEY", "INMONEY");
    }
}
