/*
 * Binds one month's change detail rows through FieldListAdapter. Each view id is filled from the
 * map key at the same index: credit code, registration date, change type and amount.
 * TRANSFERAMOUNT is also named as the trailing key.
 */
package core.mobile.base.adapter.stock;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 某月的变动明细行：债权编号、登记日期、变动类型、变动金额
 */
public final class TransferDetailAdapter extends FieldListAdapter {

    public TransferDetailAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, list, R.layout.item_transfer_detail,
                new int[] {R.id.transfer_detail_code, R.id.transfer_detail_date, R.id.transfer_detail_type, R.id.transfer_detail_amount},
                new String[] {"CRDCODE", "REGDATE", "BILLTYPE", "TRANSFERAMOUNT"}, "TRANSFERAMOUNT");
    }
}
