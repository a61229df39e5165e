/*
 * Binds service application rows through FieldListAdapter. Each view id is filled from the map key
 * at the same index, so DEBTORNAME goes to the debtor view and DESCRIPTION to the description
 * view. AMOUNT is also named as the trailing key.
 */
package core.client.app.adapter;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 业务申请列表行：债务人、申请金额、申请日期、说明
 */
public final class ServiceApplyListAdapter extends FieldListAdapter {

    public ServiceApplyListAdapter(Activity activity, List<Map<String, Object>> list) {
        super(activity, list, R.layout.item_service_apply,
                new int[] {R.id.service_apply_debtor, R.id.service_apply_amount, R.id.service_apply_date, R.id.service_apply_description},
                new String[] {"DEBTORNAME", "AMOUNT", "SENDDATE", "DESCRIPTION"}, "AMOUNT");
    }
}
