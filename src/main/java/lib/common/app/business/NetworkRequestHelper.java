/*
 * A CreditRequests subclass that adds nothing beyond fixing the second constructor argument at 0.
 */
package lib.common.app.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;

/**
 * 债权转让需求与转让历史列表的请求，请求由界面组装后发送
 */
public final class NetworkRequestHelper extends CreditRequests {

    public NetworkRequestHelper(BaseActivity activity) {
        super(activity, 0);
    }
}
