/*
 * Receives a broadcast carrying a coupon id and an action, sends a claim or use request through
 * RequestSender, and turns the reply into feedback on the hosting activity. onReceive stores the
 * action in buttonType before it calls requestCoupon, and handleResult reads buttonType
 * afterwards, so the field is state shared across one broadcast. A code "0" reply is routed by the
 * exact class of the activity (detail page, merchant list or my-list), and each class refreshes or
 * prompts in its own way; every other reply just shows msg. RecordAdapter.isLoaded is cleared
 * after every broadcast, whatever the outcome.
 */
package com.dorlero.mc_android.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.adapter.RecordAdapter;
import app.net.ApiResponse;
import app.coupon.CouponAction;
import app.creditor.listener.ActionClickListener;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.CustomToast;

import app.api.RequestSender;

import org.json.JSONObject;

import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class CouponReceive extends BroadcastReceiver {
	/**
	 * Set from the BUTTON_TYPE extra on each matching broadcast and read by handleResult; it stays
	 * null until the first such broadcast.
	 */
	public CouponAction buttonType = null;

	public final BaseActivity activity;

	public CouponReceive(BaseActivity activity) {
		super();
		this.activity = activity;
	}
	// 调用核心服务
	public final JSONObject requestCoupon(String couponId, String useMemo, CouponAction buttonOperate) {
		JSONObject jsonObject = null;
		JSONObject params = new JSONObject();
		try {
			RequestSender requestSender = new RequestSender(this.activity);
			if (buttonOperate == CouponAction.GET_COUPON) {
				params.put("COUPONSID", couponId);
				jsonObject = requestSender.send(params, ApiUrls.lookupCode("URL_obtainCoupon"), false, false, false, false, false);
			} else if (buttonOperate == CouponAction.USE_COUPON) {
				params.put("CUSTCOUPONID", couponId);
				params.put("USEMEMO", useMemo);
				jsonObject = requestSender.send(params, ApiUrls.lookupCode("URL_useCoupon"), false, false, false, false, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public final void handleResult(SafeJsonObject respObject){

		String subCode = respObject.getString("subCode");

		String code = respObject.getString("code");

		String msg = respObject.getString("msg");


		// getClass() == matches the exact class only, so a subclass of a listed activity falls
		// through to the plain message branch.
		if ("0".equals(code)) {
			if(activity.getClass() == CouponDetaiInfoActivity.class){
				CouponDetaiInfoActivity detaiInfoActivity = (CouponDetaiInfoActivity) this.activity;
				if(buttonType == CouponAction.USE_COUPON){
					CustomToast.createToast(1, activity, msg).show();
					detaiInfoActivity.loadCouponDetail();
				}else if(buttonType == CouponAction.GET_COUPON){ // 领取优惠券
					// When subCode is "1", a popup appears and its listener (20 here, 21 on the
					// merchant list) runs the follow-up step; any other subCode only shows msg.
					if ("1".equals(subCode)) {
						this.activity.showPopupMessage(msg, new ActionClickListener(20, detaiInfoActivity));
					} else {
						this.activity.showMessage(msg);
					}
				}
			}else if(activity.getClass() == CouponMerchantCouponListActivity.class){
				CouponMerchantCouponListActivity merchantCouponListActivity = (CouponMerchantCouponListActivity) this.activity;
				if(buttonType == CouponAction.GET_COUPON){ // 领取优惠券
					if ("1".equals(subCode)) {
						this.activity.showPopupMessage(msg, new ActionClickListener(21, merchantCouponListActivity));
					} else {
						this.activity.showMessage(msg);
					}
				}else{
					this.activity.showMessage(msg);
				}
			}else if(activity.getClass() == CouponMyListActivity.class){
				// On the my-list page, a successful use shows a toast and then calls onLoaded; any
				// other action only shows msg.
				BaseListActivity couponMyListActivity = (CouponMyListActivity) this.activity;
				if(buttonType == CouponAction.USE_COUPON){
					CustomToast.createToast(1, activity, msg).show();
					couponMyListActivity.onLoaded();
				}else{
					this.activity.showMessage(msg);
				}
			}else{
				this.activity.showMessage(msg);
			}

		}else{
			this.activity.showMessage(msg);
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String couponId = intent.getStringExtra("ID");
			String useMemo = intent.getStringExtra("USEMEMO");
			// Only broadcasts whose action equals this class's fully qualified name and that carry
			// a non-empty ID are handled; all others skip straight to the finally block.
			if (!StringUtils2.isEmpty(couponId)
					&& CouponReceive.class.getName().equals(intent.getAction())) {
                buttonType = (CouponAction) intent.getExtras().get("BUTTON_TYPE");
				JSONObject response = null;
				if(buttonType == CouponAction.GET_COUPON){ // 领取优惠券
					response = requestCoupon(couponId, null, CouponAction.GET_COUPON);
				}else if(buttonType == CouponAction.USE_COUPON){
					response = requestCoupon(couponId, useMemo, CouponAction.USE_COUPON);
				}

				// If BUTTON_TYPE is neither action, response is null here, safeJsonObject.has
				// throws, and the catch shows the generic service-error text.
				SafeJsonObject safeJsonObject = (SafeJsonObject)response;

				// Status 2000 replies skip handleResult and go to the activity's handler as
				// LOGIN_TIMEOUT, carrying the msg value.
				if (safeJsonObject.has("status") && ApiResponse.isStatus2000(safeJsonObject)) {
                    activity.sendHandlerMessage(safeJsonObject.get("msg"), ResultCode.LOGIN_TIMEOUT);
                } else {
					handleResult(safeJsonObject);
                }
			}
		} catch (Exception e) {
			this.activity.showMessage("服务出现错误");
			e.printStackTrace();
		} finally {
			// Runs after every broadcast, whether it was handled, ignored or failed.
			RecordAdapter.isLoaded = false;
		}
	}

}
