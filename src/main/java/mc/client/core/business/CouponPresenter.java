/*
 * Request helper for the coupon home screen; it adds no requests of its own and only passes the
 * activity and 0 to CreditRequests.
 */
package mc.client.core.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;

/**
 * 优惠券首页的请求（getCouponIndexInfo）
 */
public final class CouponPresenter extends CreditRequests {

    public CouponPresenter(BaseActivity activity) {
        super(activity, 0);
    }
}
