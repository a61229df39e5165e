/*
 * Names two coupon actions: getting a coupon and using one.
 */
package app.coupon;

public enum  CouponAction {
    /**领取优惠券**/GET_COUPON,
    /**使用优惠券**/USE_COUPON;

    CouponAction() {
    }
}
