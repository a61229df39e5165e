/*
 * Shows the user's current coupons with a header that counts them, and links to the coupon center
 * and the history list. Each successful list reply updates the count, goes to the inherited list
 * handler, and then triggers a coupon index-info request. The reply to that request stores the
 * rule limit and adds a rules entry to the title bar. requester is set in loadData and is used
 * again from handleResponse. A local broadcast receiver is registered only while the screen is
 * resumed.
 */
package com.dorlero.mc_android.activity.coupon;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.RecordAdapter;
import app.api.CreditRequests;
import app.coupon.CouponListClickListener;
import app.coupon.CouponListType;
import app.net.ApiResponse;
import com.dorlero.mc_android.R;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponMyListActivity extends BaseListActivity {
   public View headerView;
   public TitleBarView titleBar;
   /**
    * Always sent as the list type for this screen; the history screen uses "1".
    */
   public final String listType = "0";
   /**
    * Holds the LIMIT value from the index-info reply. It stays empty until that reply arrives.
    */
   public String ruleLimit = "";
   /**
    * Set on each loadData call and reused in handleResponse to send the index-info request, so a
    * list reply is only expected after loadData has run.
    */
   public CreditRequests requester = null;
   public final CouponReceive couponReceiver = new CouponReceive(this);

   @Override
   public final void handleResponse(Object object, ResultCode resultCode) {
      try {
         if(object instanceof ApiResponse) {
            ApiResponse response = (ApiResponse)object;
            JSONObject rspJo = response.body;
            if(ApiResponse.isStatus1000Or1001(rspJo)) {
               if("CouponBusiness.getMyCouponList".equals(response.message)) {
                  JSONObject result = rspJo.getJSONObject("result");
                  RecordAdapter.imageBaseUrl = result.getString("SHOPPICURL");
                  JSONArray dataList = new JSONArray();
                  // A missing or null dataList counts as empty, so the header reads zero.
                  if(!result.isNull("dataList")) {
                     dataList = result.getJSONArray("dataList");
                  }

                  ((TextView)this.headerView.findViewById(R.id.tv_total_num)).setText("当前持有优惠券" + dataList.length() + "张");
                  this.handleResponse(response);

                  try {
                     // The index-info request is sent only after a successful list reply. If it
                     // fails to build, the error is logged and the list is still shown.
                     this.requester.getCouponIndexInfo();
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }

               // This is checked separately from the list message. The two names differ, so at
               // most one branch runs per reply.
               if("CouponBusiness.getCouponIndexInfo".equals(response.message)) {
                  SafeJsonObject indexInfo = ((SafeJsonObject)rspJo).getSafeJsonObject("result");
                  if(indexInfo != null) {
                     this.ruleLimit = indexInfo.getString("LIMIT");
                     // Adds the rules entry to the title bar each time an index-info reply with a
                     // result arrives.
                     this.titleBar.addRightText("规则", new CouponListClickListener(this, 2));
                  }
               }
            } else {
               // When the status check fails, the server's "msg" text is shown instead.
               this.showMessage(rspJo.getString("msg"));
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public final int getLayoutId() {
      return R.layout.activity_coupon_my_list;
   }

   @Override
   public final ArrayAdapter createAdapter() {
      this.listView.setDivider(null);
      // The my-list type makes the adapter draw rows in my-coupon style.
      ArrayAdapter adapter = new RecordAdapter(this, this.dataList, CouponListType.CouponMyList);
      return adapter;
   }

   @Override
   public final void beforeInitView() {
      // These are the record keys each coupon row uses, added to the inherited fieldNames list.
      ArrayList keys = this.fieldNames;
      TextUtil.addKeys(keys, "USESTARTDATE", "USEENDDATE", "FACEVALUE", "BKCOLOR");
      TextUtil.addKeys(keys, "CUSTNAME", "CUSTCOUPONID", "STATE", "USEDATE");
      keys.add("USEMEMO");
      keys.add("MINUSEAMOUNT");
      int viewMode = RecordAdapter.TYPE_DEFAULT;
      keys.add("HPIMG");
   }

   @Override
   public final void loadData() {
      // A new request helper is made for each load and kept in requester for the index-info
      // request that follows.
      CreditRequests requests = this.requester = new CreditRequests(this, 4);

      try {
         int page = this.page;
         String pendingText = AppHelper.pendingText;
         requests.getMyCouponList(page, this.listType);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().setSoftInputMode(32);
      this.titleBar = (TitleBarView) findViewById(R.id.titleBar);
      this.titleBar.setTitle("我的优惠券");
      // The header is added with isSelectable false, which stops the list from treating it as a
      // clickable row.
      this.headerView = this.getLayoutInflater().inflate(R.layout.activity_coupon_my_list_2, null);
      this.listView.addHeaderView(this.headerView, null, false);
      // Both links sit in the activity layout from getLayoutId, not in the header. The numbers 0
      // and 1 passed to the shared listener type tell them apart.
      this.findViewById(R.id.tv_coupon_center).setOnClickListener(new CouponListClickListener(this, 0));
      this.findViewById(R.id.tv_coupon_history).setOnClickListener(new CouponListClickListener(this, 1));
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Runs the inherited onLoaded each time the screen starts, including when it returns to the
      // foreground.
      this.onLoaded();
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions include the list's header views.
      position -= this.listView.getHeaderViewsCount();
      // With one header, position 1 becomes index 0, the first record.
      Map map = (Map)this.dataList.get(position);
      String custCouponId = String.valueOf(map.get("CUSTCOUPONID"));
      if(!StringUtils2.isEmpty(custCouponId)) {
         Intent intent = new Intent();
         intent.setClass(this, CouponDetaiInfoActivity.class);
          intent.putExtra("CUSTCOUPONID", custCouponId);
          intent.putExtra("PAGE", CouponListType.CouponMyList);
          this.startActivity(intent);
      }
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
      // This pairs with the registration in onResume, so the receiver is never registered twice.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.couponReceiver);
   }
}
