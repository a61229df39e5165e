/*
 * Shows second-hand products with keyword search, sort buttons and a filter popup, and pages them
 * in from the server. onCreate reads the current city, county and organisation names from
 * settingsPrefs. It then wires the list, refresh view, scroll listener, header buttons, search
 * view and the popup with its product-type picker, and calls requestProducts. requestProducts
 * builds the body from the public filter fields and sortOrder. The reply goes through
 * handleResponse to loadProducts, which replaces or extends productList, works out hasMore and
 * switches between the list and the empty layout.
 */
package com.dorlero.mc_android.activity.merchant;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cjj.MaterialRefreshLayout;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.WindowAlphaResetListener;
import com.dorlero.mc_android.view.MyScrollView;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.ActionClickListener;

import java.util.ArrayList;

import app.listener2.KindAdapter;
import app.listener2.ProdGridAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.home.ColumnLayoutManager;

import app.listeners3.ListRefreshTask;
import app.listeners3.ListenerDispatcher;
import app.listeners3.SecondListClickListener;
import app.listeners3.SecondListListener;

import app.task2.TaskDispatcher;

import app.util2.StringUtils2;
import app.util2.ResultCode;

public class SecondListActivity extends BaseActivity {

    /**
     * Static, so it is shared by all instances and replaced by each onCreate.
     */
    public static CreditRequests requestHelper;
    public RecyclerView recyclerView;
    public final ArrayList productList = new ArrayList();

    {
        new Handler();
    }

    public SearchView searchView = null;
    public String cityName = "";
    public String countyName = "";
    public String orgName = "";

    public int currentPage = 1;
    public int totalPage = 0;
    /**
     * True only when the last page was full (10 or more items) and totalPage is past currentPage.
     */
    public boolean hasMore = false;
    public ColumnLayoutManager layoutManager;
    public ProdGridAdapter productAdapter = null;
    public PopupWindow filterPopup;
    public View filterView;
    public String prodImageUrl = "";
    public String keyword = "";
    /**
     * Both bounds start null; org.json's put removes a key whose value is null, so unset bounds
     * are left out of the request body.
     */
    public String priceMin;
    public String priceMax;
    /**
     * Selected product types, sent as PRODTYPELIST only when at least one is chosen.
     */
    public final ArrayList selectedTypes = new ArrayList();
    /**
     * Options shown in the filter popup's type picker, handed to KindAdapter in onCreate.
     */
    public final ArrayList typeOptions = new ArrayList();

    /**
     * Passed to getProdList on every request as a separate argument, outside the JSON body.
     */
    public String sortOrder = "A.PRICE DESC";

    @Override
    public final void handleResponse(Object body, ResultCode resultCode) {

        try {
            if (body instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) body;
                JSONObject jsonBody = response.body;

                if (ApiResponse.isStatus1000Or1001(jsonBody)) {
                    if ("MerchantBusiness.getProdList".equals(response.message)) {
                        loadProducts(response);
                    }
                } else {

                    showMessage(jsonBody.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current page, location, keyword, types and price bounds at call time, so callers
     * change those fields first and then call this; the reply reaches handleResponse.
     */
    public final void requestProducts() {
        ArrayList selectedList = selectedTypes;
        JSONObject postData = new JSONObject();
        try {
            postData.put("CURRENTPAGE", currentPage);
            postData.put("SHOWCOUNT", 10);
            postData.put("CITYNAME", cityName);
            postData.put("COUNTYNAME", countyName);
            postData.put("ORGNAME", orgName);
            postData.put("KEYWORD", this.keyword);
            // ISSECONDHAND is always sent as "1" from this screen.
            postData.put("ISSECONDHAND", "1");
            if (selectedList.size() > 0) {
                postData.put("PRODTYPELIST", selectedList);
            }

            postData.put("PRICEMIN", priceMin);
            postData.put("PRICEMAX", priceMax);

            requestHelper.getProdList(postData, sortOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadProducts(ApiResponse response)
            throws JSONException {
        // A page of 1 or less replaces the list instead of extending it, so with currentPage at 1
        // a refresh or new search starts from scratch.
        if (currentPage <= 1) {
            productList.clear();
        }
        JSONObject result = response.body.getJSONObject("result");
        // PRODPICURL is read before the status check, so a reply without it throws into
        // handleResponse's catch after the list may already have been cleared.
        prodImageUrl = result.getString("PRODPICURL");
        if (ApiResponse.isStatus1000Or1001(response.body)) {
            JSONArray datalist = result.getJSONArray("dataList");
            ArrayList prodList = StringUtils2.toList(datalist);
            productList.addAll(prodList);
            if (result.isNull("PAGEINFO")) {
                totalPage = 1;
            } else {
                JSONObject pageInfoJSON = result.getJSONObject("PAGEINFO");
                totalPage = pageInfoJSON.getInt("totalPage");
            }
            // Example: 10 items with totalPage 3 on page 1 gives true; 7 items gives false
            // whatever totalPage says; 10 items with totalPage 1 gives false.
            if (datalist.length() >= 10) {
                hasMore = totalPage > currentPage;
            } else {
                hasMore = false;
            }
            // Emptiness is judged on the whole list, and since page 1 clears it first, an empty
            // first page shows the empty layout.
            if (productList.size() == 0) {
                findViewById(R.id.collectLayout).setVisibility(View.GONE);
                findViewById(R.id.unCollectLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.collectLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.unCollectLayout).setVisibility(View.GONE);
                // Items and base URL are set on every non-empty reply, so rows use the latest
                // image URL.
                productAdapter.items = productList;
                productAdapter.baseUrl = prodImageUrl;
                // The layout manager and adapter are attached only for page 1; later pages only
                // notify.
                if (currentPage == 1) {
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(productAdapter);
                    productAdapter.notifyDataSetChanged();
                } else {
                    productAdapter.notifyDataSetChanged();
                }
            }
        } else {
            sendHandlerMessage(response.body.getString("msg"), ResultCode.SHOW_DIALOG);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_product_list);
        ((TitleBarView) findViewById(R.id.title_view)).setTitle("二手专区");
        requestHelper = new CreditRequests(this, 14);
        recyclerView = (RecyclerView) findViewById(R.id.groupListView);
        productAdapter = new ProdGridAdapter(this, productList, "");
        productAdapter.setOnRecyclerItemClickListener(new ListenerDispatcher(1, this));
        layoutManager = new ColumnLayoutManager(2, 6);
        MaterialRefreshLayout materialRefreshLayout = findViewById(R.id.refresh_view);
        materialRefreshLayout.setProgressColors(new int[]{Color.WHITE});
        materialRefreshLayout.setMaterialRefreshListener(new ListRefreshTask(this, materialRefreshLayout, 3));
        MyScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setScrollViewListener(new TaskDispatcher(this, scrollView, 23, false));

        findViewById(R.id.sourceLayout).setOnClickListener(new SecondListClickListener(this, 1));
        findViewById(R.id.timeLayout).setOnClickListener(new SecondListClickListener(this, 2));
        findViewById(R.id.priceLayout).setOnClickListener(new SecondListClickListener(this, 3));
        findViewById(R.id.filterLayout).setOnClickListener(new SecondListClickListener(this, 4));
        // Location names come from settingsPrefs, default to empty strings and go into every
        // request.
        cityName = settingsPrefs.getString("CurrentCityName", "");
        countyName = settingsPrefs.getString("CurrentCountyName", "");
        orgName = settingsPrefs.getString("CurrentOrgName", "");

        searchView = findViewById(R.id.searchView);
        // Expanding makes the query field show without a tap on the search icon; clearFocus below
        // then drops its focus.
        searchView.onActionViewExpanded();
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(14.0F);
        textView.setTextColor(Color.BLACK);
        searchView.setQueryHint("搜索");
        textView.setHintTextColor(Color.LTGRAY);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SecondListListener(this));

        filterView = LayoutInflater.from(this).inflate(R.layout.popw_product_filter, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        filterPopup = new PopupWindow(filterView, -1, -2);
        // Outside touch and focusability let a tap outside close the popup and let views inside it
        // take keyboard input. The input mode settings below keep the soft keyboard usable while
        // the popup is open.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setAnimationStyle(R.style.pop_anim);
        filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        filterPopup.setOnDismissListener(new WindowAlphaResetListener(7, this));

        // latitude is the popup's product-type picker, laid out as a vertical staggered grid with
        // three spans.
        RecyclerView latitude = filterView.findViewById(R.id.recyclerView);
        latitude.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        KindAdapter kindAdapter = new KindAdapter(this);
        kindAdapter.items = typeOptions;
        // Type clicks go to a different SecondListListener instance from the one that handles
        // search queries.
        kindAdapter.setOnRecyclerItemClickListener(new SecondListListener(this));
        latitude.setAdapter(kindAdapter);
        // Save and clear in the popup each get their own listener.
        filterView.findViewById(R.id.saveLayout).setOnClickListener(new SecondListClickListener(this, 0));
        filterView.findViewById(R.id.clearLayout).setOnClickListener(new ActionClickListener(this, kindAdapter, 14));

        // The first request uses page 1, an empty keyword, no types and no price bounds.
        requestProducts();
    }

}
