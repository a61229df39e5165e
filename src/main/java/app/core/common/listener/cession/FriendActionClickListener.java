/*
 * Joins the customer numbers of the selected rows into one comma-separated string and stores it
 * with fixed publish settings in a shared transfer-parameter map. It then asks for the trade
 * password through SelectRangeConfirmListener. The public constructor wires in the friend-list
 * page. Subclasses choose the rows, map, row key and message through the protected constructor.
 */
package app.core.common.listener.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.RequestSender;
import lib.client.core.activity.cession.SelectRangeConfirmListener;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 好友推送确认：把选中好友的客户号（逗号分隔）写入 PUBLISHCUSTNO，校验交易密码后发布
 */
public class FriendActionClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    private final List<Map<String, Object>> items;
    private final Map<String, Object> transferParams;
    /**
     * A supplier rather than a value, because the page's businessRequest may be set or replaced
     * after this listener is created.
     */
    private final Supplier<? extends RequestSender> sender;
    private final String custNoKey;
    private final String noneMessage;

    public FriendActionClickListener(PublishQualariaChooseThePushFriendListActivity activity) {
        this(activity, activity.items, PublishQualariaChooseThePushFriendListActivity.transferParams,
                () -> activity.businessRequest, "FRIENDCUSTNO", "请选择要推送的好友");
    }

    /** items: the rows (ISSELECT "true" when chosen); sender is read at the click */
    protected FriendActionClickListener(BaseActivity activity, List<Map<String, Object>> items,
                                        Map<String, Object> transferParams, Supplier<? extends RequestSender> sender,
                                        String custNoKey, String noneMessage) {
        this.activity = activity;
        this.items = items;
        this.transferParams = transferParams;
        this.sender = sender;
        this.custNoKey = custNoKey;
        this.noneMessage = noneMessage;
    }

    @Override
    public void onClick(View v) {
        StringBuilder custNos = new StringBuilder();
        for (Map<String, Object> item : items) {
            // Only the exact string "true" counts as selected. For example, rows 101 (true), 102
            // (false) and 103 (true) give "101,103"; a comma goes before every value but the
            // first.
            if ("true".equals(item.get("ISSELECT"))) {
                if (custNos.length() > 0) {
                    custNos.append(",");
                }
                custNos.append(item.get(custNoKey));
            }
        }
        // With no row selected, the message is shown and transferParams is left untouched.
        if (custNos.length() == 0) {
            activity.showMessage(noneMessage);
            return;
        }
        // These three entries overwrite any earlier values in the shared map, and ARRGROUPID is
        // set to the empty string.
        transferParams.put("ISPUBLIC", "2");
        transferParams.put("PUBLISHCUSTNO", custNos.toString());
        transferParams.put("ARRGROUPID", "");
        // The sender is fetched only now, right before the password prompt.
        SelectRangeConfirmListener.askTradePassword(activity, sender.get());
    }
}
