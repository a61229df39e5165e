/*
 * Inherits CreditTransferSellOtherListener unchanged, so a click on the exclusive-account page
 * sends the user to login.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexExclusiveAccountActivity;

/**
 * 专属账户入口（未登录或其他身份）：转去登录
 */
public final class ExclusiveAccountOtherListener extends CreditTransferSellOtherListener {
    public ExclusiveAccountOtherListener(IndexExclusiveAccountActivity activity) {
        super(activity);
    }
}
