/*
 * Click handler for CouponMyListActivity, where type picks the result. Type 1 opens the coupon
 * usage history screen and type 0 opens the merchant coupon list. Any other value shows a
 * two-button popup with the coupon rules, where the per-merchant holding limit comes from the
 * activity's ruleLimit.
 */
package app.coupon;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.coupon.CouponHistoryListActivity;
import com.dorlero.mc_android.activity.coupon.CouponMerchantCouponListActivity;
import com.dorlero.mc_android.activity.coupon.CouponMyListActivity;

public final class CouponListClickListener implements View.OnClickListener {
    public final int type;
    public final CouponMyListActivity activity;

    public CouponListClickListener(CouponMyListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 1: { // 优惠券使用记录
                // The intent only names the target class and carries no extras.
                Intent intent = new Intent();
                intent.setClass(activity, CouponHistoryListActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 0: { // 商户优惠券
                Intent intent = new Intent();
                intent.setClass(activity, CouponMerchantCouponListActivity.class);
                activity.startActivity(intent);
                break;
            }
            default: {
                // The rule text is built on each click, so it shows whatever ruleLimit holds at
                // that moment; for example a ruleLimit of 3 yields "不超过3张".
                activity.showPopupTwoButtons("1.免费领取\n" +
                                "一个客户持有同一个商户的有效的优惠券的数量不超过" + activity.ruleLimit + "张。如果其中一张已使用或已转赠或过期，就可以再次领取。\n" +
                                "\n" +
                                "2.优惠券使用\n" +
                                "(1)商户优惠券仅限于在当前发放的商户购物消费中使用，向商户出示手机版优惠券即可使用；\n" +
                                "(2)如果优惠券有使用条件，则必须在满足指定的条件时才能使用；\n" +
                                "(3)商户优惠券的使用条件由发放的商户自行规定。\n" +
                                "\n" +
                                "3.优惠券转赠\n" +
                                "免费领取的商户优惠券可以转赠给好友使用。",
                        "基本规则", "确定",
                        null);
                break;
            }
        }
    }

}
