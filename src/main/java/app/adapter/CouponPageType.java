package app.adapter;

/**
 * The constant order fixes each value's ordinal.
 */
public enum CouponPageType {
	CouponMyList,/*我的优惠券*/
	CouponMerchantCouponList,/* 商户优惠列表*/
	CouponCenterList,/*领券中心：所有优惠列表*/
	CouponHistoryList/*优惠券记录*/
}
