/*
 * Turns each trade record into a row of the trade-record layout by giving FieldListAdapter five
 * view ids and their keys.
 */
package lib.client.core.adapter;

import android.app.Activity;

import com.dorlero.mc_android.R;

import java.util.List;
import java.util.Map;

import lib.app.common.adapter.FieldListAdapter;

/**
 * 成交记录行：成交数量、成交价格、买方、付款时间、订单状态
 */
public final class TradeRecordAdapter extends FieldListAdapter {

    public TradeRecordAdapter(Activity activity, List<Map<String, Object>> list) {
        // CRDNUMBER and PRICE go through the amount formatter. Buyer, pay time and status name
        // show as plain text, with "" when missing.
        super(activity, list, R.layout.item_trade_record,
                new int[] {R.id.trade_record_number, R.id.trade_record_price, R.id.trade_record_buyer, R.id.trade_record_time, R.id.trade_record_state},
                new String[] {"CRDNUMBER", "PRICE", "BUYCUSTNAME", "PAYTIME", "ORDERSTATUSNAME"}, "CRDNUMBER", "PRICE");
    }
}
