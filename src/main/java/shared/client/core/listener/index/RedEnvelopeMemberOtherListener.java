/*
 * Inherits CreditTransferSellOtherListener unchanged, so a click on the red-envelope entry page
 * sends the user to login.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexRedEnvelopeActivity;

/**
 * 债权红包入口（未登录或其他身份）：转去登录
 */
public final class RedEnvelopeMemberOtherListener extends CreditTransferSellOtherListener {
    public RedEnvelopeMemberOtherListener(IndexRedEnvelopeActivity activity) {
        super(activity);
    }
}
