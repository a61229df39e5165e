/*
 * Lists the user's past coupons page by page, using the base list activity's loading and adapter
 * hooks. onCreate loads the first page at once. handleResponse forwards only the my-coupon-list
 * reply to the inherited handler. A tapped row opens the coupon detail screen in history mode.
 */
package com.dorlero.mc_android.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.RecordAdapter;
import app.api.CreditRequests;
import app.coupon.CouponListType;
import app.net.ApiResponse;
import com.dorlero.mc_android.R;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class CouponHistoryListActivity extends BaseListActivity {
   @Override
   public final ArrayAdapter createAdapter() {
      this.listView.setDivider(null);
      // The history list type tells the adapter how to draw each coupon row.
      ArrayAdapter adapter = new RecordAdapter(this, this.dataList, CouponListType.CouponHistoryList);
      return adapter;
   }

   @Override
   public final void beforeInitView() {
      // Adds the record keys this list reads to the inherited fieldNames list.
      ArrayList keys = this.fieldNames;
      TextUtil.addKeys(keys, "USESTARTDATE", "USEENDDATE", "FACEVALUE", "BKCOLOR");
      TextUtil.addKeys(keys, "CUSTNAME", "CUSTCOUPONID", "STATE", "USEDATE");
      keys.add("USEMEMO");
      keys.add("MINUSEAMOUNT");
   }

   @Override
   public final void loadData() {
      CreditRequests requests = new CreditRequests(this, 4);
      try {
         int page = this.page;
         String pendingText = AppHelper.pendingText;
         // Requests the current page with list type "1"; the my-coupon screen asks for the same
         // list with "0".
         requests.getMyCouponList(page, "1");
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position is shifted down by one before indexing dataList, so position 1 maps to the
      // first record.
      Map map = (Map)this.dataList.get(position - 1);
      String custCouponId = String.valueOf(map.get("CUSTCOUPONID"));
      // Rows without a coupon id do nothing when tapped.
      if(!StringUtils2.isEmpty(custCouponId)) {
         Intent intent = new Intent();
         intent.setClass(this, CouponDetaiInfoActivity.class);
          intent.putExtra("CUSTCOUPONID", custCouponId);
          intent.putExtra("PAGE", CouponListType.CouponHistoryList);
          this.startActivity(intent);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.applyThemeColor();
      TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
      titleBar.setTitle("历史优惠券");
      this.loadData();
   }

   @Override
   public final void handleResponse(Object object, ResultCode resultCode) {
       try {
           if(object instanceof ApiResponse) {
               ApiResponse response = (ApiResponse)object;
               if("CouponBusiness.getMyCouponList".equals(response.message)) {
                   // Replies with any other message are ignored, and any exception is logged
                   // rather than thrown.
                   this.handleResponse(response);
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
       }

   }
}
