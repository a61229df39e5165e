/*
 * Names four coupon list screens: mine, merchant, usage history, center.
 */
package app.coupon;

public enum CouponListType {
    /** 我的优惠券 **/CouponMyList,
    /** 商户优惠券 **/CouponMerchantCouponList,
    /** 优惠券使用记录 **/CouponHistoryList,
    /** 优惠券中心列表 **/CouponCenterList;

    CouponListType() {
    }
}
