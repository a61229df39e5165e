/*
 * Shows the details of one coupon, reached from one of several coupon lists, and picks its
 * request, title and card styling from the list type passed in the launching intent. onCreate
 * binds the card views, reads the intent extras and creates the request helper. onStart then calls
 * loadCouponDetail, which sends a merchant-coupon or customer-coupon detail request.
 * handleResponse matches the reply by its message name and hands the "result" object to
 * showCouponDetail, which fills the views and sets up the action button and the title-bar transfer
 * button. A local broadcast receiver is registered only between onResume and onPause.
 */
package com.dorlero.mc_android.activity.coupon;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.CouponDetailViews;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.UserSession;

import app.api.CreditRequests;
import app.clicks.ClickDispatcher;
import app.coupon.CouponAction;
import app.coupon.CouponListType;
import app.touzi.handlers.BuyOrderActionListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ActionClickListener;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetaiInfoActivity extends BaseActivity {
   // Holds the detail views; its field couponViews holds the coupon card views.
   public final CouponDetailViews detailViews;
   /**
    * List type taken from the "PAGE" extra; it selects the title, which detail request is sent and
    * how the card is styled. Any other value leaves the title empty and sends no request.
    */
   public CouponListType pageType;
   public CreditRequests requests;
   public final CouponReceive couponReceiver;
   /**
    * Id from the "COUPONSID" extra, used for merchant and coupon-center pages; when empty, no
    * detail request is sent for those pages and the claim button gets no listener.
    */
   public String merchantCouponId;
   /**
    * Id from the "CUSTCOUPONID" extra, used for my-coupon and history pages; when empty, no
    * request is sent and the use button gets no listener.
    */
   public String custCouponId;
   public TitleBarView titleBar;
   public Button transferButton;
   public LinearLayout transferLayout;
   /**
    * A single listener shared by the title bar's right-hand layout and the transfer button, so a
    * tap on either one does the same thing.
    */
   public final ClickDispatcher transferListener;

   public CouponDetaiInfoActivity() {
      CouponDetailViews views = new CouponDetailViews();
      // Both onCreate and showCouponDetail cast couponViews to UserSession, so it has to hold that
      // type before either method runs.
      views.couponViews = new UserSession();
      this.detailViews = views;
      this.pageType = null;
      this.requests = null;
      // The receiver is made once here so that the same instance is registered in onResume and
      // unregistered in onPause.
      this.couponReceiver = new CouponReceive(this);
      this.merchantCouponId = null;
      this.custCouponId = null;
      this.titleBar = null;
      this.transferButton = null;
      this.transferLayout = null;
      this.transferListener = new ClickDispatcher(12, this);
   }

   @Override
   public final void handleResponse(Object object, ResultCode resultCode) {
      try {
         if(object instanceof ApiResponse) {
            ApiResponse response = (ApiResponse)object;
            JSONObject rspJo = response.body;
            // When the status check fails, the server's "msg" text is shown in its place.
            if(ApiResponse.isStatus1000Or1001(rspJo)) {
               if("CouponBusiness.getMerchantCouponDetail".equals(response.message)) {
                  SafeJsonObject rspSjo = (SafeJsonObject)rspJo;
                  SafeJsonObject result = rspSjo.getSafeJsonObject("result");
                  showCouponDetail(result);
               } else if("CouponBusiness.getMyCouponDetail".equals(response.message)) {
                  SafeJsonObject rspSjo = (SafeJsonObject)rspJo;
                  SafeJsonObject result = rspSjo.getSafeJsonObject("result");
                  showCouponDetail(result);
               }
            } else {
               showMessage(rspJo.getString("msg"));
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Without this layout, the findViewById calls below would find no views.
      this.setContentView(R.layout.activity_coupon_detai_info);
      // Views are bound before the base class sets up the screen.
      CouponDetailViews views = this.detailViews;
      ((UserSession)views.couponViews).a = (TextView)this.findViewById(R.id.CUSTNAME);
      UserSession couponViews = (UserSession)views.couponViews;
      couponViews.c = (TextView)this.findViewById(R.id.FACEVALUE);
      couponViews.d = (TextView)this.findViewById(R.id.COUPONBUTTON);
      couponViews.b = (TextView)this.findViewById(R.id.tv_minUseAmount);
      views.custNoView = (TextView)this.findViewById(R.id.CUSTNO);
      views.phoneView = (TextView)this.findViewById(R.id.TEL);
      views.addressView = (TextView)this.findViewById(R.id.ADDR);
      views.conditionView = (TextView)this.findViewById(R.id.USECONDITION);
      views.validityView = (TextView)this.findViewById(R.id.USEDATE);
      views.stateImage = (ImageView)this.findViewById(R.id.iv_coupon_state);
      super.onCreate(savedInstanceState);
      // Expects the launching intent to carry extras with a "PAGE" entry; both list screens in
      // this package put one there.
      this.pageType = (CouponListType)this.getIntent().getExtras().get("PAGE");
      this.merchantCouponId = this.getIntent().getStringExtra("COUPONSID");
      this.custCouponId = this.getIntent().getStringExtra("CUSTCOUPONID");
      this.titleBar = (TitleBarView)this.findViewById(R.id.titleBar);
      String tbTitle = "";
      if(this.pageType == CouponListType.CouponMerchantCouponList) {
         tbTitle = "商户优惠劵";
      } else if(this.pageType == CouponListType.CouponMyList) {
         tbTitle = "我的优惠劵";
      } else if(this.pageType == CouponListType.CouponHistoryList) {
         tbTitle = "历史优惠劵";
      } else if(this.pageType == CouponListType.CouponCenterList) {
         tbTitle = "领券中心";
      }

      // Both lookups search only inside the title bar's view tree.
      this.titleBar.setTitle(tbTitle);
      this.transferButton = (Button)this.titleBar.findViewById(R.id.btnBackMain);
      this.transferLayout = (LinearLayout)this.titleBar.findViewById(R.id.ll_rightbtn);
      // Created last in onCreate. onStart runs after onCreate, so loadCouponDetail always has a
      // request helper when it uses this.
      this.requests = new CreditRequests(this, 4);
   }

   /**
    * The result is expected to have the keys CUSTNO, CUSTNAME, FACEVALUE, TEL, ADDR, USECONDITION,
    * USESTARTDATE, USEENDDATE and MINUSEAMOUNT; STATE is needed only on my-coupon and history
    * pages.
    */
   public final void showCouponDetail(SafeJsonObject result) {
      CouponDetailViews views = this.detailViews;
      ((TextView)views.custNoView).setText(result.getString("CUSTNO"));
      UserSession couponViews = (UserSession)views.couponViews;
      ((TextView)couponViews.a).setText(result.getString("CUSTNAME"));
      ((TextView)couponViews.c).setText(this.getResources().getString(R.string.rmb_symbol) + SafeJsonObject.formatFixed(0, result.getString("FACEVALUE")));
      String phone = result.getString("TEL");
      ((TextView)views.phoneView).setText(phone);
      ((TextView)views.addressView).setText(result.getString("ADDR"));
      ((TextView)views.conditionView).setText(result.getString("USECONDITION"));
      // Both dates are reformatted from the yyyy-MM-dd pattern to the yyyy.MM.dd pattern before
      // being joined into one validity line.
      String startDate = StringUtils2.formatDate(result.getString("USESTARTDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
      String endDate = StringUtils2.formatDate(result.getString("USEENDDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
      ((TextView)views.validityView).setText("使用期限" + startDate + " - " + endDate);
      // The phone line is only made clickable when the server sent a number.
      if(StringUtils2.isNotEmpty(phone)) {
         ((TextView)views.phoneView).setOnClickListener(new ActionClickListener(this, phone, 2));
      }

      // The transfer button starts hidden on every call; only an unused coupon on a my-coupon or
      // history page turns it back on.
      this.setTransferVisible(false);
      if(this.pageType == CouponListType.CouponMerchantCouponList || this.pageType == CouponListType.CouponCenterList) {
         // Merchant and center pages always show the claim button. Its listener carries
         // merchantCouponId and GET_COUPON.
         this.findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231111);
         ((TextView)couponViews.b).setText("满" + StringUtils2.formatAmount(result.getString("MINUSEAMOUNT")) + "使用");
         ((TextView)couponViews.b).setTextColor(this.getResources().getColor(R.color.amount_normal));
         ((TextView)couponViews.d).setVisibility(View.VISIBLE);
         ((TextView)couponViews.d).setText("领取");
         if(StringUtils2.isNotEmpty(this.merchantCouponId)) {
            ((TextView)couponViews.d).setOnClickListener(new BuyOrderActionListener(this, this.merchantCouponId, CouponAction.GET_COUPON));
         }
      } else if(this.pageType == CouponListType.CouponMyList || this.pageType == CouponListType.CouponHistoryList) {
         // A missing or empty STATE defaults to 3, which falls through to the final else branch.
         // For example, STATE "0" takes the first branch and STATE "2" the third.
         Integer couponState = Integer.valueOf(3);
         if(StringUtils2.isNotEmpty(result.getString("STATE"))) {
            couponState = Integer.valueOf(result.getString("STATE"));
         }

         // State 0 is the only state that shows the use button and the transfer button. The use
         // action is wired only when custCouponId is non-empty.
         if(couponState.intValue() == 0) {
            this.findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231111);
            ((TextView)couponViews.c).setTextColor(this.getResources().getColor(R.color.amount_normal));
            ((TextView)couponViews.b).setText("满" + StringUtils2.formatAmount(result.getString("MINUSEAMOUNT")) + "使用");
            ((TextView)couponViews.b).setTextColor(this.getResources().getColor(R.color.amount_normal));
            ((TextView)couponViews.d).setVisibility(View.VISIBLE);
            ((ImageView)views.stateImage).setVisibility(View.GONE);
            ((TextView)couponViews.d).setText("使用");
            this.setTransferVisible(true);
            if(StringUtils2.isNotEmpty(this.custCouponId)) {
               ((TextView)couponViews.d).setOnClickListener(new BuyOrderActionListener(this, this.custCouponId, CouponAction.USE_COUPON));
            }
         } else if(couponState.intValue() == 1) {
            // States 1, 2 and all other values hide the action button and show the state image.
            // They differ only in which image resource is set.
            this.findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
            ((TextView)couponViews.c).setTextColor(this.getResources().getColor(R.color.amount_highlight));
            ((TextView)couponViews.b).setText("满" + StringUtils2.formatAmount(result.getString("MINUSEAMOUNT")) + "使用");
            ((TextView)couponViews.b).setTextColor(this.getResources().getColor(R.color.amount_highlight));
            ((TextView)couponViews.d).setVisibility(View.GONE);
            ((ImageView)views.stateImage).setVisibility(View.VISIBLE);
            ((ImageView)views.stateImage).setBackgroundResource(2131231206);
         } else if(couponState.intValue() == 2) {
            this.findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
            ((TextView)couponViews.c).setTextColor(this.getResources().getColor(R.color.amount_highlight));
            ((TextView)couponViews.b).setText("满" + StringUtils2.formatAmount(result.getString("MINUSEAMOUNT")) + "使用");
            ((TextView)couponViews.b).setTextColor(this.getResources().getColor(R.color.amount_highlight));
            ((TextView)couponViews.d).setVisibility(View.GONE);
            ((ImageView)views.stateImage).setVisibility(View.VISIBLE);
            ((ImageView)views.stateImage).setBackgroundResource(2131231204);
         } else {
            this.findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
            ((TextView)couponViews.c).setTextColor(this.getResources().getColor(R.color.amount_highlight));
            ((TextView)couponViews.b).setText("满" + StringUtils2.formatAmount(result.getString("MINUSEAMOUNT")) + "使用");
            ((TextView)couponViews.b).setTextColor(this.getResources().getColor(R.color.amount_highlight));
            ((TextView)couponViews.d).setVisibility(View.GONE);
            ((ImageView)views.stateImage).setVisibility(View.VISIBLE);
            ((ImageView)views.stateImage).setBackgroundResource(2131231203);
         }
      }

   }

   @Override
   public final void onStart() {
      // Calling this from onStart reloads the detail each time the screen becomes visible again,
      // not only when it is first created.
      super.onStart();
      this.loadCouponDetail();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The action string has to match the one the senders broadcast, or the receiver never fires.
      IntentFilter intentFilter = new IntentFilter("com.dorlero.mc_android.activity.coupon.CouponReceive");
      LocalBroadcastManager.getInstance(this).registerReceiver(this.couponReceiver, intentFilter);
   }

   @Override
   public final void onPause() {
      super.onPause();
      // This pairs with the registration in onResume, so the receiver is registered exactly once
      // for each resume.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.couponReceiver);
   }

   public final void loadCouponDetail() {
      // Hides the transfer button before any reply arrives, so a state from an earlier load stays
      // hidden until showCouponDetail decides again.
      this.setTransferVisible(false);

      try {
         // Merchant and center pages send TYPE "0" with COUPONSID. My-coupon and history pages
         // send TYPE "1" with CUSTCOUPONID. Any other page type, or an empty id, sends nothing.
         if(this.pageType != CouponListType.CouponMerchantCouponList && this.pageType != CouponListType.CouponCenterList) {
            if((this.pageType == CouponListType.CouponMyList || this.pageType == CouponListType.CouponHistoryList) && StringUtils2.isNotEmpty(this.custCouponId)) {
               JSONObject object = new JSONObject();
               object.put("TYPE", "1");
               object.put("CUSTCOUPONID", this.custCouponId);
               // The message name given here is what handleResponse matches the reply against.
               this.requests.sendRequest(object, ApiUrls.getUrl("URL_getMyCouponDetail"), "CouponBusiness.getMyCouponDetail", false, false, false, false, false);
            }
         } else if(StringUtils2.isNotEmpty(this.merchantCouponId)) {
            JSONObject object = new JSONObject();
            object.put("TYPE", "0");
            object.put("COUPONSID", this.merchantCouponId);
            this.requests.sendRequest(object, ApiUrls.getUrl("URL_getMerchantCouponDetail"), "CouponBusiness.getMerchantCouponDetail", false, false, false, false, false);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Showing the button sets its text, size and visibility, and attaches the shared listener to
    * the button and to its layout. Hiding it removes both listeners, so taps on the right-hand
    * area do nothing while it is hidden.
    */
   public final void setTransferVisible(boolean visible) {
      if(visible) {
         this.transferButton.setText("转赠");
         this.transferButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
         this.transferButton.setVisibility(View.VISIBLE);
         this.transferLayout.setOnClickListener(this.transferListener);
         this.transferButton.setOnClickListener(this.transferListener);
      } else {
         this.transferButton.setVisibility(View.GONE);
         this.transferLayout.setOnClickListener(null);
         this.transferButton.setOnClickListener(null);
      }

   }
}
