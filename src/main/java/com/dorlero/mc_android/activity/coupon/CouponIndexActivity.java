/*
 * Coupon home screen. onCreate shows a count of 0 and a discount text built from "5". onStart
 * requests the index info each time the screen becomes visible, and the matching reply is shown
 * through showIndexInfo. showIndexInfo wires the merchant-coupon and my-coupon entries, then fills
 * the total, the user's count and the discount limit.
 */
package com.dorlero.mc_android.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import mc.client.core.business.CouponPresenter;
import app.net.ApiResponse;
import androidx.media.UserSession;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponIndexActivity extends BaseActivity {

	public CouponPresenter couponService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.conponindexactivity_layout);
		super.onCreate(savedInstanceState);

		/* 获得Title组件，并设定属性及事件 */
		TitleBarView title = (TitleBarView) findViewById(R.id.main_top_title);
		// The back button is registered with this activity as its target.
		title.setMainTitle("优惠券");
		title.setBackButton("返回", this);

		this.couponService = new CouponPresenter(this);
		((TextView) this.findViewById(R.id.text_my_conpon_count)).setText("0");
		String isNum = "5";
		// R.string.discount_txt is a format string, filled here with "5" and later with the server
		// LIMIT.
		String discountRate = String.format(getString(R.string.discount_txt), isNum);
		((TextView) this.findViewById(R.id.text_discount_rate)).setText(discountRate);
	}

	@Override
	public void onStart() {
		// The request is sent on every onStart, so the figures reload whenever the user comes back
		// to this screen.
		try {
			this.couponService.getCouponIndexInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void handleResponse(Object wsResponse, ResultCode dialogModel) {
		try {

			if (wsResponse instanceof ApiResponse) {
				ApiResponse server = (ApiResponse) wsResponse;
				JSONObject json = server.body;
				// Only status 1000 or 1001 counts as success; any other status shows "msg" in a
				// dialog.
				if (ApiResponse.isStatus1000Or1001(json)) {

					// This cast expects the reply body to be a SafeJsonObject. Any other
					// JSONObject throws, the catch below takes it, and the screen is left
					// unchanged.
					SafeJsonObject jsonWrapper = (SafeJsonObject) json;

					if ("CouponBusiness.getCouponIndexInfo".equals(server.message)) {
						SafeJsonObject couponJson = jsonWrapper.getObject("result");
						// A missing "result" object leaves the screen as it was.
						if (couponJson != null) {
							this.showIndexInfo(couponJson);
						}
					}
				} else {
					this.sendHandlerMessage(json.getString("msg"), ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Click handlers are set again on every successful reply, and each new listener replaces the
	 * previous one.
	 */
	public final void showIndexInfo(SafeJsonObject jsonWrapper) {

		View findViewById = this.findViewById(R.id.layout_merchant_conpon);
		findViewById.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CouponIndexActivity.this, CouponMerchantCouponListActivity.class);
				CouponIndexActivity.this.startActivity(intent);
			}
		});

		findViewById = this.findViewById(R.id.layout_my_conpon);
		findViewById.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;

				// Only roles "R1" and "R2" open the user's coupon list; any other role, including
				// none, goes to the login screen.
				if ("R1".equals(UserSession.getInstance().getRoleType())
						|| "R2".equals(UserSession.getInstance().getRoleType())) {
					intent = new Intent(CouponIndexActivity.this, CouponMyListActivity.class);
					CouponIndexActivity.this.startActivity(intent);
				} else {
					intent = new Intent(CouponIndexActivity.this, LoginActivity.class);
					CouponIndexActivity.this.startActivity(intent);
				}

			}
		});

		// TOTALAMOUNT and MYTOTALAMOUNT both pass through SafeJsonObject.formatNumber with 0
		// before display.
		String text = jsonWrapper.getString("TOTALAMOUNT");
		text = SafeJsonObject.formatNumber(text, 0);
		((TextView) this.findViewById(R.id.text_conpon_amount)).setText(text);

		text = jsonWrapper.getString("MYTOTALAMOUNT");
		text = SafeJsonObject.formatNumber(text, 0);
		((TextView) this.findViewById(R.id.text_my_conpon_count)).setText(text);

		// The server LIMIT replaces the initial "5" in the same discount format string.
		String isNum = jsonWrapper.getString("LIMIT");
		String discountRate = String.format(getString(R.string.discount_txt), isNum);
		((TextView) this.findViewById(R.id.text_discount_rate)).setText(discountRate);

	}

}
