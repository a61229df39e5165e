/*
 * Shows the customer's saved products as a list, following the same request and reply flow as the
 * favorite merchants screen and reusing its layout. onCreate configures a FavoriteProdAdapter
 * through its public fields, wires refresh and back handling, and posts the first page request
 * with a page size of 10 and the customer id from UserSession. handleResponse routes a successful
 * reply named "MerchantBusiness.getMerchantMyFavorite" to loadProducts. loadProducts reads
 * PRODLIST, appends it to prodList, stores the image base URL in prodImageUrl and hands both to
 * the adapter before redrawing.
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

import app.listener2.FavoriteProdAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.home.ColumnLayoutManager;

import app.listeners3.ActionClickListener;
import app.listeners3.ListRefreshTask;
import app.listeners3.ListenerDispatcher;

import app.util2.StringUtils2;
import app.util2.ResultCode;

public class MyFavoriteProdListActivity extends BaseActivity {
    public CreditRequests requestHelper = null;
    public RecyclerView recyclerView;
    public FavoriteProdAdapter adapter = null;
    /**
     * Shared with the adapter through adapter.items; within this class it is only appended to, so
     * each reply adds to what is already shown.
     */
    public final ArrayList prodList = new ArrayList();
    public int currentPage = 1;
    public int totalPage = 0;
    /**
     * Starts empty and is replaced by PRODPICURL from each reply before being copied to
     * adapter.baseUrl.
     */
    public String prodImageUrl = "";
    public ColumnLayoutManager layoutManager;

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if ((object instanceof ApiResponse)) {
                ApiResponse response2 = (ApiResponse) object;
                JSONObject jObject = response2.body;
                if (ApiResponse.isStatus1000Or1001(jObject)) {
                    if ("MerchantBusiness.getMerchantMyFavorite".equals(response2.message)) {
                        this.loadProducts(response2);
                    }
                } else {
                    showMessage(jObject.getString("msg"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadProducts(ApiResponse response2) throws JSONException {
        JSONObject result = response2.body.getJSONObject("result");
        // PRODPICURL is read before the status check, so a reply without it throws a JSONException
        // into handleResponse's catch before the list changes.
        this.prodImageUrl = result.getString("PRODPICURL");
        if (ApiResponse.isStatus1000Or1001(response2.body)) {
            JSONArray datalist = result.getJSONArray("PRODLIST");
            ArrayList prodArray = StringUtils2.toList(datalist);
            this.prodList.addAll(prodArray);
            // A missing or null PAGEINFO counts as one page; otherwise totalPage comes from
            // PAGEINFO.totalPage.
            if (result.isNull("PAGEINFO")) {
                this.totalPage = 1;
            } else {
                JSONObject pageInfoJSON = result.getJSONObject("PAGEINFO");
                this.totalPage = pageInfoJSON.getInt("totalPage");
            }

            // Emptiness is judged on the accumulated list, so the empty layout shows only when no
            // page has returned any product.
            if (this.prodList.size() == 0) {
                findViewById(R.id.collectLayout).setVisibility(View.GONE);
                findViewById(R.id.unCollectLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.collectLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.unCollectLayout).setVisibility(View.GONE);
                // Items and base URL are reassigned on every non-empty reply, so rows render with
                // the latest image URL.
                adapter.items = this.prodList;
                adapter.baseUrl = this.prodImageUrl;
                // Only the first page attaches the layout manager and adapter; later pages notify
                // the adapter already attached.
                if (this.currentPage == 1) {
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
        adapter = new FavoriteProdAdapter();
        adapter.activity = this;
        // The base URL stays empty until the first reply supplies PRODPICURL.
        adapter.baseUrl = "";
        adapter.items = prodList;
        adapter.setOnRecyclerItemClickListener(new ListenerDispatcher(0, MyFavoriteProdListActivity.this));
        layoutManager = new ColumnLayoutManager(1, 5);
        MaterialRefreshLayout materialRefreshLayout = this.findViewById(R.id.refresh_view);
        materialRefreshLayout.setProgressColors(new int[]{Color.WHITE});
        materialRefreshLayout.setMaterialRefreshListener(new ListRefreshTask(this, materialRefreshLayout, 2));

        ((TextView) findViewById(R.id.titleText)).setText("已收藏商品");
        findViewById(R.id.backLayout).setOnClickListener(new ActionClickListener(0, MyFavoriteProdListActivity.this));

        JSONObject postData = new JSONObject();
        try {
            // The first request asks for page currentPage, which is 1 here, with 10 items per
            // page; the reply returns through handleResponse.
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
