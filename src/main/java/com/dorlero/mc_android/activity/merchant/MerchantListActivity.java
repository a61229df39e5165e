/*
 * Shows a searchable, paged list of merchants or products, filtered by the city, county and
 * organization saved in settings. onCreate wires the views and the refresh, scroll and search
 * listeners, which receive this activity. The two request methods send the current page, a page
 * size of 10, the location and the keyword through the shared static request helper.
 * handleResponse routes each reply by its message tag to handleMerchantList or handleProdList.
 * Both handlers append to the one dataList shared by the two adapters, recompute paging, and on
 * page 1 install the matching layout manager and adapter.
 */
package com.dorlero.mc_android.activity.merchant;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.MyScrollView;

import java.util.ArrayList;

import app.adapter.CouponListAdapter;

import app.listener2.ProdGridAdapter;

import app.home.ColumnLayoutManager;


import app.api.CreditRequests;

import app.net.ApiResponse;

import app.listeners3.ListRefreshTask;
import app.listeners3.MerchantListCallbacks;
import app.listeners3.MerchantListClickListener;
import app.listeners3.MerchantListItemListener;

import app.task2.TaskDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

/**
 * 商家信息
 *
 */
public class MerchantListActivity extends BaseActivity {
    public SearchView searchView = null;

    /**
     * Static, so each onCreate replaces the helper for every instance of this activity, including
     * older ones still alive.
     */
    public static CreditRequests requestHelper = null;
    //城市名
    public String cityName = "";
    //区县名
    public String countyName = "";
    //机构名
    public String orgName = "";

    //列表
    public RecyclerView recyclerView = null;
    //适配器
    public CouponListAdapter merchantAdapter = null;
    //商品
    public ProdGridAdapter productAdapter = null;

    //商品布局
    public ColumnLayoutManager productLayoutManager;
    //列表布局
    public ColumnLayoutManager listLayoutManager;
    //数据列表
    public final ArrayList dataList = new ArrayList();
    /**
     * Paging state: currentPage is sent as CURRENTPAGE, totalPage comes from the reply's PAGEINFO
     * (1 when absent), and hasMoreData is recomputed after every successful reply.
     */
    public int currentPage = 1;
    public int totalPage = 0;
    public boolean hasMoreData = false;
    // 商户图像路径
    public String shopPicUrl = "";
    // 商品图像路径
    public String prodPicUrl = "";
    //状态过滤条件
    public String stateFilter = "1";
    //查询关键字
    public String keyword = "";

    public MerchantListActivity() {
        new Handler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);

        requestHelper = new CreditRequests(this, 14);

        recyclerView = findViewById(R.id.id_recycleview);

        //列表数据填充适配器和列表布局
        merchantAdapter = new CouponListAdapter(this, dataList);
        // One dataList backs both the merchant adapter and the product adapter, so both always see
        // the same rows. The response handlers pair this manager with the merchant adapter and
        // productLayoutManager with the product adapter.
        this.listLayoutManager = new ColumnLayoutManager(1, 5);

        //监听列表点击事件
        merchantAdapter.setOnRecyclerItemClickListener(new MerchantListCallbacks(this));
        //监听商品点击事件
        this.productAdapter = new ProdGridAdapter(MerchantListActivity.this, dataList, "");
        productAdapter.setOnRecyclerItemClickListener(new MerchantListItemListener(1, this));
        this.productLayoutManager = new ColumnLayoutManager(2, 4);

        MaterialRefreshLayout materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.id_layout_srl);
        materialRefreshLayout.setProgressColors(new int[]{Color.WHITE});
        //刷新数据
        materialRefreshLayout.setMaterialRefreshListener(new ListRefreshTask(this, materialRefreshLayout, 0));

        MyScrollView scrollView = findViewById(R.id.sv);
        //滚动到底继续加载数据
        scrollView.setScrollViewListener(new TaskDispatcher(MerchantListActivity.this,scrollView, 22, false));

        //获取本地保存的定位城市
        cityName = settingsPrefs.getString("CurrentCityName", "");
        // Missing preferences fall back to empty strings, which are still sent in the CITYNAME,
        // COUNTYNAME and ORGNAME request fields.
        countyName = settingsPrefs.getString("CurrentCountyName", "");
        orgName = settingsPrefs.getString("CurrentOrgName", "");

        // 返回
        findViewById(R.id.tv_back).setOnClickListener(new MerchantListClickListener(this, 0));

        //搜索视图
        this.searchView = findViewById(R.id.home_searchView);
        // Expanded at once so the text field shows without first tapping the search icon.
        searchView.onActionViewExpanded();
        //去下划线
        searchView.findViewById(R.id.search_plate).setBackground(null);
        //去下划线
        searchView.findViewById(R.id.submit_area).setBackground(null);

        // The inner text field is looked up by id so the typed text and the hint can be styled
        // directly.
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(14);
        //设置输入字体颜色
        textView.setTextColor(Color.BLACK);
        //设置默认提示文字
        searchView.setQueryHint("搜索");
        //设置提示文字颜色
        textView.setHintTextColor(Color.LTGRAY);
        // A second MerchantListCallbacks instance, separate from the item-click one, receives
        // query text events.
        searchView.setOnQueryTextListener(new MerchantListCallbacks(MerchantListActivity.this));

        // Shares MerchantListClickListener with the back button; the two are told apart by the
        // second constructor argument.
        findViewById(R.id.tv_screening).setOnClickListener(new MerchantListClickListener(this, 1));
    }

    @Override
    public final void handleResponse(Object serverBusinessData, ResultCode status) {
        try {
            // Replies that are not an ApiResponse are ignored.
            if (serverBusinessData instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) serverBusinessData;
                JSONObject apiResult = apiResponse.body;
                // Only status 1000 or 1001 replies are routed. The message tag picks the handler,
                // and replies with any other tag are dropped.
                if (ApiResponse.isStatus1000Or1001(apiResult)) {
                    if ("MerchantBusiness.queryMerchantList".equals(apiResponse.message)) {
                        handleMerchantList(apiResponse);
                    } else if ("MerchantBusiness.getProdList".equals(apiResponse.message)) {
                        handleProdList(apiResponse);
                    }
                } else {
                    // A failed reply shows the server's msg. A reply without msg throws a
                    // JSONException, which the catch below takes.
                    String msg = apiResult.getString("msg");
                    showMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any exception from a handler, such as a missing result key, is only logged, and the
            // list stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * 查询商家列表
     */
    public final void requestMerchantList() {
        // Sends the page, the location and KEYWORD through the helper's getProdList. Which handler
        // later gets the reply depends on the message tag the reply carries.
        try {
            JSONObject requestDataJson = new JSONObject();
            requestDataJson.put("CURRENTPAGE", currentPage);
            String pendingText = AppHelper.pendingText;
            // Page size of 10, matching the "at least 10 rows" test that sets hasMoreData.
            requestDataJson.put("SHOWCOUNT", 10);
            requestDataJson.put("CITYNAME", cityName);
            requestDataJson.put("COUNTYNAME", countyName);
            requestDataJson.put("ORGNAME", orgName);
            //关键字
            requestDataJson.put("KEYWORD", keyword);

            requestHelper.getProdList(requestDataJson, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询商品列表
     */
    public final void handleProdList(ApiResponse apiResponse) throws JSONException {
        JSONObject apiResult = apiResponse.body;
        JSONObject responseData = apiResult.getJSONObject("result");

        // Read before the status check, so a reply without PRODPICURL throws here and
        // handleResponse only logs it.
        this.prodPicUrl = responseData.getString("PRODPICURL");

        if (ApiResponse.isStatus1000Or1001(apiResult)) {
            JSONArray productList = responseData.getJSONArray("dataList");
            // Rows are appended after earlier pages. Nothing in this class clears dataList, so old
            // rows stay until other code resets it.
            ArrayList list = StringUtils2.toList(productList);
            dataList.addAll(list);
            //获取分页信息
            if (!responseData.isNull("PAGEINFO")) {
                JSONObject pageInfo = responseData.getJSONObject("PAGEINFO");
                totalPage = pageInfo.getInt("totalPage");
            } else {
                // Without PAGEINFO the reply is treated as the only page.
                totalPage = 1;
            }

            //判断是否还有更多
            String pendingText = AppHelper.pendingText;
            // More pages exist only when this page came back full and the server reports pages
            // past currentPage. For example, 10 rows on page 2 of 3 gives true, while 10 rows on
            // page 3 of 3, or 7 rows on page 1 of 3, gives false.
            this.hasMoreData = productList.length() >= 10 && totalPage > currentPage;

            // An empty list after appending means no page has returned rows yet, so the no-data
            // view replaces the content.
            if (dataList.size() == 0) {
                findViewById(R.id.ll_content).setVisibility(View.GONE);
                findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_no_data).setVisibility(View.GONE);
                //更新适配器数据
                productAdapter.items = dataList;
                productAdapter.baseUrl = prodPicUrl;
                // Page 1 attaches the product layout manager and adapter, replacing a merchant
                // list shown before. Later pages only notify, because the adapter is already
                // attached.
                if (currentPage == 1) {
                    //设置列表布局
                    recyclerView.setLayoutManager(this.productLayoutManager);
                    recyclerView.setAdapter(this.productAdapter);
                    productAdapter.notifyDataSetChanged();
                } else {
                    productAdapter.notifyDataSetChanged();
                }
            }
        } else {
            final String msg = apiResult.getString("msg");
            sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
        }
    }

    /**
     * 查询商家列表
     */
    public final void handleMerchantList(ApiResponse apiResponse) throws JSONException {
        JSONObject apiResult = apiResponse.body;
        JSONObject responseData = apiResult.getJSONObject("result");

        this.shopPicUrl = responseData.getString("SHOPPICURL");
        this.prodPicUrl = responseData.getString("PRODPICURL");
        // These adapter fields are static, so the values apply to every CouponListAdapter
        // instance. They are set before the status check; productListType also receives
        // PRODPICURL.
        CouponListAdapter.imageBaseUrl = this.shopPicUrl;
        // 商品图像路径
        CouponListAdapter.productListType = responseData.getString("PRODPICURL");

        if (ApiResponse.isStatus1000Or1001(apiResult)) {
            JSONArray productList = responseData.getJSONArray("dataList");
            ArrayList list = StringUtils2.toList(productList);
            dataList.addAll(list);
            //获取分页信息
            if (!responseData.isNull("PAGEINFO")) {
                JSONObject pageInfo = responseData.getJSONObject("PAGEINFO");
                totalPage = pageInfo.getInt("totalPage");
            } else {
                totalPage = 1;
            }

            //判断是否还有更多
            String pendingText = AppHelper.pendingText;
            // Same rule as the product list: the page must be full and totalPage must be greater
            // than currentPage.
            this.hasMoreData = productList.length() >= 10 && totalPage > currentPage;

            if (dataList.size() == 0) {
                findViewById(R.id.ll_content).setVisibility(View.GONE);
                findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_no_data).setVisibility(View.GONE);
                // Page 1 attaches the list layout manager and the merchant adapter, replacing a
                // product list shown before.
                if (currentPage == 1) {
                    //设置列表布局
                    recyclerView.setLayoutManager(this.listLayoutManager);
                    recyclerView.setAdapter(this.merchantAdapter);
                    this.merchantAdapter.notifyDataSetChanged();
                } else {
                    this.merchantAdapter.notifyDataSetChanged();
                }
            }
        } else {
            final String msg = apiResult.getString("msg");
            sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
        }
    }

    /**
     * 查询商品列表
     */
    public final void requestProdList() {
        // Sends CUSTNAME set to the keyword, plus paging and location, with GRANDCODE and PROVID
        // left empty, through the helper's queryMerchantList.
        try {
            JSONObject requestDataJson = new JSONObject();
            requestDataJson.put("CUSTNAME", keyword);
            requestDataJson.put("CURRENTPAGE", currentPage);
            String pendingText = AppHelper.pendingText;
            requestDataJson.put("SHOWCOUNT", 10);
            requestDataJson.put("GRANDCODE", "");// 地点
            requestDataJson.put("PROVID", "");// 省份
            requestDataJson.put("CITYNAME", cityName);// 城市
            requestDataJson.put("COUNTYNAME", countyName);// 区县
            requestDataJson.put("ORGNAME", orgName);// 机构
            requestHelper.queryMerchantList(requestDataJson, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
