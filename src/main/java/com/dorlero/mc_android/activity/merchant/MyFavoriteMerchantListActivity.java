/*
 * Shows the customer's followed merchants as a list and fetches them from the server. onCreate
 * wires the list view, adapter, layout manager and pull-to-refresh view, then posts the first page
 * request with a page size of 10 and the customer id from UserSession. The reply arrives in
 * handleResponse, which passes a successful favorites reply to loadMerchants and shows the
 * server's "msg" otherwise. loadMerchants appends the shops to merchantList, records the page
 * count and switches between the list layout and the empty layout.
 */
package com.dorlero.mc_android.activity.merchant;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;

import app.adapter.CouponListAdapter;
import app.adapter.RecyclerClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.ColumnLayoutManager;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.listeners3.ListRefreshTask;
import app.listeners3.MerchantListItemListener;

import app.util2.StringUtils2;
import app.util2.ResultCode;

public class MyFavoriteMerchantListActivity extends BaseActivity {
    public CreditRequests requestHelper = null;
    public RecyclerView recyclerView;
    public CouponListAdapter adapter = null;
    /**
     * The same list object goes to the adapter's constructor in onCreate; loadMerchants only
     * appends to it and then notifies the adapter, so entries from earlier pages stay.
     */
    public final ArrayList merchantList = new ArrayList();
    /**
     * Sent as CURRENTPAGE; while it is 1, loadMerchants also attaches the layout manager and
     * adapter.
     */
    public int currentPage = 1;
    /**
     * Filled from PAGEINFO.totalPage, or set to 1 when the reply has no page info.
     */
    public int totalPage = 0;
    public ColumnLayoutManager layoutManager;

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if ((object instanceof ApiResponse)) {
                ApiResponse response2 = (ApiResponse) object;
                JSONObject jObject = response2.body;
                if (ApiResponse.isStatus1000Or1001(jObject)) {
                    // Only the favorites call is routed; other successful replies are dropped.
                    if ("MerchantBusiness.getMerchantMyFavorite".equals(response2.message)) {
                        this.loadMerchants(response2);
                    }
                } else {
                    showMessage(jObject.getString("msg"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadMerchants(ApiResponse response2)
            throws JSONException {
        JSONObject result = response2.body.getJSONObject("result");
        // Both image base URLs are written to static fields, so every CouponListAdapter sees the
        // values from the latest reply.
        CouponListAdapter.imageBaseUrl = result.getString("SHOPPICURL");
        CouponListAdapter.productListType = result.getString("PRODPICURL");
        if (ApiResponse.isStatus1000Or1001(response2.body)) {
            JSONArray datalist = result.getJSONArray("SHOPLIST");
            ArrayList shopList = StringUtils2.toList(datalist);
            merchantList.addAll(shopList);
            // isNull is true both for a missing key and for a JSON null, and either case counts as
            // a single page.
            if (result.isNull("PAGEINFO")) {
                totalPage = 1;
            } else {
                JSONObject pageInfoJSON = result.getJSONObject("PAGEINFO");
                totalPage = pageInfoJSON.getInt("totalPage");
            }

            // The empty check looks at the accumulated list, so an empty later page still leaves
            // earlier entries on screen.
            if (merchantList.size() == 0) {
                findViewById(R.id.collectLayout).setVisibility(View.GONE);
                findViewById(R.id.unCollectLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.collectLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.unCollectLayout).setVisibility(View.GONE);
                // The layout manager and adapter are attached only on the first page; later pages
                // just notify the adapter already in place.
                if (currentPage == 1) {
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            sendHandlerMessage(response2.body.getString("msg"), ResultCode.SHOW_DIALOG);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_merchant_list);
        requestHelper = new CreditRequests(this,14);

        recyclerView = findViewById(R.id.groupListView);
        adapter = new CouponListAdapter(this, merchantList);
        layoutManager = new ColumnLayoutManager(1, 6);
        adapter.setOnRecyclerItemClickListener(new MerchantListItemListener(2, this));
        MaterialRefreshLayout materialRefreshLayout = this.findViewById(R.id.refresh_view);
        materialRefreshLayout.setProgressColors(new int[]{Color.WHITE});
        materialRefreshLayout.setMaterialRefreshListener(new ListRefreshTask(this, materialRefreshLayout, 1));
        ((TextView) findViewById(R.id.titleText)).setText("已关注商户");
        findViewById(R.id.backLayout).setOnClickListener(new RecyclerClickListener(29, this));

        // The request body names the page, the page size and the customer; the reply comes back
        // through handleResponse.
        JSONObject postData = new JSONObject();
        try {
            postData.put("CURRENTPAGE", this.currentPage);
            postData.put("SHOWCOUNT", 10);
            postData.put("CUSTID", androidx.media.UserSession.getInstance()
                    .getCustId());
            this.requestHelper.getMerchantFavorites(postData, false);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
