package mc.client.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;

/**
 * 债权查询的请求
 */
public final class CreditorQueryService extends CreditRequests {

    public CreditorQueryService(BaseActivity activity) {
        super(activity, 0);
    }
}
