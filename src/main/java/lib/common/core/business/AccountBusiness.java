/*
 * Request helper for the account overview screen; it adds no requests of its own and only passes
 * the activity and 0 to CreditRequests.
 */
package lib.common.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;

/**
 * 账户总览的请求（账户余额、变动明细），请求由界面直接组装后发送
 */
public final class AccountBusiness extends CreditRequests {

    public AccountBusiness(BaseActivity activity) {
        super(activity, 0);
    }
}
