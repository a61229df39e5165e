/*
 * Opens the coupon detail screen for one coupon id, passing the id as COUPONSID and a PAGE value
 * chosen by the action code. Action 0 tags the page as CouponCenterList and any other code as
 * CouponMerchantCouponList. An empty id does nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.coupon.CouponListType;
import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.coupon.CouponDetaiInfoActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

public final class CouponDetailClickListener implements View.OnClickListener {
	public final int action;
	/**
	 * Its source field must be a BaseActivity, because it serves both as the intent's context and
	 * as the activity that starts it.
	 */
	public final RecordAdapter holder;
	public final String couponId;

	public CouponDetailClickListener(RecordAdapter holder, String couponId, int action) {
		this.action = action;
		this.holder = holder;
		this.couponId = couponId;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
		case 0: {
			if (!StringUtils2.isEmpty(couponId)) {
				Intent intent = new Intent();
				BaseActivity obj = (BaseActivity) holder.source;
				intent.setClass(obj, CouponDetaiInfoActivity.class);
				intent.putExtra("COUPONSID", couponId);
				intent.putExtra("PAGE", CouponListType.CouponCenterList);
				BaseActivity starter = (BaseActivity) holder.source;
				starter.startActivity(intent);
			}

			return;
		}
		default: {
			if (!StringUtils2.isEmpty(couponId)) {
				Intent intent = new Intent();
				BaseActivity obj = (BaseActivity) holder.source;
				intent.setClass(obj, CouponDetaiInfoActivity.class);
				intent.putExtra("COUPONSID", couponId);
				intent.putExtra("PAGE", CouponListType.CouponMerchantCouponList);
				BaseActivity starter = (BaseActivity) holder.source;
				starter.startActivity(intent);
			}

			return;
		}
		}
	}
}
