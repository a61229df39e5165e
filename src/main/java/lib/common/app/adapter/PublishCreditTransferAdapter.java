/*
 * Turns each credit that can be offered for transfer into a row of the publish-credit layout
 * through FieldListAdapter.
 */
package lib.common.app.adapter;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 可发布转让需求的债权行：债权编号、机构、可用金额、持有金额、回购日
 */
public final class PublishCreditTransferAdapter extends FieldListAdapter {

    public PublishCreditTransferAdapter(Activity activity, List<Map<String, Object>> list) {
        // CANUSEDMONEY and HOLDAMOUNT go through the amount formatter. The code, organisation name
        // and BACKBUYDATE show as plain text.
        super(activity, list, R.layout.item_publish_credit_transfer,
                new int[] {R.id.publish_credit_code, R.id.publish_credit_org, R.id.publish_credit_usable, R.id.publish_credit_hold, R.id.publish_credit_backbuy},
                new String[] {"CRDCODE", "ORGNAME", "CANUSEDMONEY", "HOLDAMOUNT", "BACKBUYDATE"}, "CANUSEDMONEY", "HOLDAMOUNT");
    }
}
