/*
 * Shows the coupon center: a searchable, paged list of merchant coupons. onCreate puts a search
 * box in a header view and loads the first page. loadData posts the current page number, a page
 * size of 10 and the keyword. handleResponse stores the shop-image base URL from a successful
 * reply in the adapter before passing the records on to the inherited handler. A local broadcast
 * receiver is registered only while the screen is resumed.
 */
package com.dorlero.mc_android.activity.coupon;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.coupon.CouponListType;
import app.adapter.RecordAdapter;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.listeners2.ActivityCallbacks;
import app.net.ApiResponse;
import com.dorlero.mc_android.R;
import ui.TextUtil;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponMerchantCouponListActivity extends BaseListActivity {
    /**
     * Sent as CUSTNAME. Because it starts empty, the first load searches with an empty name.
     */
    public String keyword = "";
    public View headerView = null;
    public SearchView searchView = null;
    public final CouponReceive couponReceiver = new CouponReceive(this);

    @Override
    public final ArrayAdapter createAdapter() {
        this.listView.setDivider(null);
        // The rows are drawn in the coupon-center style, which matches the title set in onCreate.
        ArrayAdapter adapter = new RecordAdapter(this, this.dataList, CouponListType.CouponCenterList);
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        ArrayList keys = this.fieldNames;
        // These are the record keys each merchant-coupon row uses, added to the inherited
        // fieldNames list.
        TextUtil.addKeys(keys, "ISFIRST", "TYPECOUNT", "MERCHANTCUSTID", "COUPONSID");
        TextUtil.addKeys(keys, "CUSTNAME", "USESTARTDATE", "USEENDDATE", "FACEVALUE");
        keys.add("AVAILABLEAMOUNT");
        keys.add("BKCOLOR");
        keys.add("MINUSEAMOUNT");
        int viewMode = RecordAdapter.TYPE_DEFAULT;
        keys.add("HPIMG");
    }

    @Override
    public final void loadData() {
        try {
            RequestSender sender = new CreditRequests(this, 4);
            String keyword = this.keyword;
            int page = this.page;
            String pendingText = AppHelper.pendingText;
            JSONObject object = new JSONObject();
            // Each request asks for one page of 10 rows, with the page number taken from the
            // inherited page field.
            object.put("CURRENTPAGE", page);
            object.put("SHOWCOUNT", 10);
            object.put("CUSTNAME", keyword);
            sender.sendRequest(object, ApiUrls.getUrl("URL_getMerchantCouponList"), "CouponBusiness.getMerchantCouponList", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyThemeColor();
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("领券中心");
        // The search box lives in an inflated header that is handed to setTopView. The search view
        // therefore has to be looked up inside headerView, not through the activity.
        this.headerView = this.getLayoutInflater().inflate(R.layout.activity_coupon_merchant_coupon_list, null);
        this.setTopView(this.headerView);
        this.searchView = (SearchView) this.headerView.findViewById(R.id.search);
        this.searchView.setQueryHint("搜索");
        // Expands the search field so it shows at once, then clears focus so the screen does not
        // open with the field focused.
        this.searchView.onActionViewExpanded();
        this.searchView.setOnQueryTextListener(new ActivityCallbacks(27, this));
        this.searchView.clearFocus();
        // Loads the first page as soon as the screen is built.
        this.loadData();
    }

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if (object instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) object;
                JSONObject rspJo = response.body;
                if (ApiResponse.isStatus1000Or1001(rspJo)) {
                    if ("CouponBusiness.getMerchantCouponList".equals(response.message)) {
                        // The base URL is stored in the adapter's static field before the records
                        // are passed on, so it is in place when the list updates.
                        RecordAdapter.imageBaseUrl = rspJo.getJSONObject("result").getString("SHOPPICURL");
                        this.handleResponse(response);
                        return;
                    }
                    // A successful reply with any other message shows its "msg". A failed status
                    // shows nothing here.
                    this.showMessage(rspJo.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The action string has to match the one the senders broadcast, or the receiver never
        // fires.
        IntentFilter intentFilter = new IntentFilter("com.dorlero.mc_android.activity.coupon.CouponReceive");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.couponReceiver, intentFilter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.couponReceiver);
    }
}
