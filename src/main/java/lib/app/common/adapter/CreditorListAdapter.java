/*
 * Turns each shared-creditor record into a row of the friend-creditor layout by giving
 * FieldListAdapter five view ids, the five keys they show and the keys that hold amounts.
 */
package lib.app.common.adapter;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

/**
 * 好友分享的债权行：债权编号、转让金额、转让价格、年利率、投资天数
 */
public final class CreditorListAdapter extends FieldListAdapter {

    public CreditorListAdapter(Activity activity, List<Map<String, Object>> list) {
        // The arrays pair by index, so the fifth view shows INVESTDAY. PLANTRANSAMOUNT and
        // PLANTRANSMONEY go through the amount formatter, and the other three show as plain text.
        super(activity, list, R.layout.item_friend_creditor,
                new int[] {R.id.friend_creditor_code, R.id.friend_creditor_amount, R.id.friend_creditor_price, R.id.friend_creditor_rate, R.id.friend_creditor_days},
                new String[] {"CRDCODE", "PLANTRANSAMOUNT", "PLANTRANSMONEY", "YEARRATE", "INVESTDAY"}, "PLANTRANSAMOUNT", "PLANTRANSMONEY");
    }
}
