/*
 * Built for the exclusive-account page rather than the menu, but it only inherits NotOpenListener,
 * so a click shows the not-open message.
 */
package shared.client.core.listener.index;

import com.dorlero.mc_android.activity.tab1View.IndexExclusiveAccountActivity;

/**
 * 专属账户入口（会员）：该业务在本客户端没有画面，提示暂未开放
 */
public final class ExclusiveAccountListener extends NotOpenListener {
    public ExclusiveAccountListener(IndexExclusiveAccountActivity activity) {
        super(activity);
    }
}
