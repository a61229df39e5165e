/*
 * Turns each cession history record into a row of the debt-cession history layout through
 * FieldListAdapter.
 */
package lib.common.app.adapter;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 协议转让历史记录行：债权编号、机构、受让方、转让金额、日期
 */
public final class DebtCessionHistoryAdapter extends FieldListAdapter {

    public DebtCessionHistoryAdapter(Activity activity, List<Map<String, Object>> list) {
        // Only TRANSFERAMOUNT is formatted as an amount. CREATEDATE and the names show as plain
        // text, with "" when missing.
        super(activity, list, R.layout.item_debt_cession_history,
                new int[] {R.id.debt_cession_code, R.id.debt_cession_org, R.id.debt_cession_incust, R.id.debt_cession_amount, R.id.debt_cession_date},
                new String[] {"CRDCODE", "ORGNAME", "INCUSTNAME", "TRANSFERAMOUNT", "CREATEDATE"}, "TRANSFERAMOUNT");
    }
}
