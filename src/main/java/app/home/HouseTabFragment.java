/*
 * Shows one scrolling list that holds asset entries followed by house or product entries, with a
 * province/city/county filter shown in a bottom popup. loadHouseList sends the asset query for the
 * current page. handleHouseList appends those rows and then sends a second query for the same page
 * and region, and handleProductList appends that second result into the same list. The two queries
 * share pageIndex, houseItems and the adapter. hasMore uses whichever page count is larger. The
 * region handlers fill the popup's list one level at a time, and the popup dims the window while
 * it is open.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.AssetHouseAdapter;
import app.adapter.RegionAdapter;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.view.MyScrollView;
import com.dorlero.mc_android.view.WindowAlphaResetListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.home.ColumnLayoutManager;
import listener.ICallbackRegionItemClickedListener;
import scroll.ICallbackAssetAdapterItemClickedListener;
import ui.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RealNameFragment, which provides the realNameGateListener used below for users outside
 * the R2 role.
 */
public class HouseTabFragment extends RealNameFragment {

    public HomeActivity activity;
    public View rootView;
    public CreditRequests houseRequest;

    /* Request / store */
    public final ArrayList houseItems = new ArrayList<>();
    /**
     * One-based page number shared by the asset query and the second list query, so both always
     * ask for the same page.
     */
    public int pageIndex = 1;

    /**
     * Reads houseItems directly, so every change to that list must be followed by a notify call on
     * this adapter.
     */
    public AssetHouseAdapter houseAdapter = null;


    public int houseTotalPage = 0;  // 资产列表总页数
    public int productTotalPage = 0;  // 产品列表总页数
    public CreditRequests houseListRequest = null;
    /**
     * True while the larger of the two total-page counts exceeds pageIndex. For example, asset
     * pages 3, product pages 1 and page 2 give 3 > 2, so true.
     */
    public boolean hasMore = false;
    public String imageUrl = "";


    /* View */
    public RecyclerView recyclerView;
    public RefreshLayout refreshView;
    public MyScrollView scrollView;
    public RelativeLayout emptyView = null;

    /**
     * An empty provId means no region is chosen; the organisation id and name are then sent as
     * empty strings instead of the user's own.
     */
    public String provId = "";
    public String provName = "";
    public String cityId = "";
    public String cityName = "";
    public String countyId = "";
    public String countyName = "";

    public PopupWindow filterPopup;
    public View popupView;
    public RecyclerView popupRecyclerView = null;
    public TextView orgTextView = null;
    public RegionAdapter filterAdapter;
    /**
     * Each region handler replaces this with a new list and hands it to filterAdapter, so any
     * other code holding the old reference sees a stale, cleared list.
     */
    public ArrayList filterItems = new ArrayList<>();
    public CreditRequests productRequest = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Log.d("Tab05Fragment", "onCreateView");
        // Inflated without a parent, so layout params from the root of the layout file are not
        // applied.
        rootView = inflater.inflate(R.layout.tab_root_05, null);
        scrollView = rootView.findViewById(R.id.scrollView);
        recyclerView = rootView.findViewById(R.id.rv_createdata);
        emptyView = rootView.findViewById(R.id.layout_placeholder);
        refreshView = (RefreshLayout) rootView.findViewById(R.id.refreshView);
        return rootView;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        onActivityCreated(savedInstanceState);
        activity = (HomeActivity) getActivity();

        // The warehouse icon is shown only when the stored PANHUO setting is exactly "1"; missing
        // or any other value hides it.
        String str = activity.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE).getString("PANHUO", "");
        if ("1".equals(str)) {
            rootView.findViewById(R.id.iv_warehouse).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_warehouse).setVisibility(View.GONE);
        }
        // Three separate request helpers, used for the asset list, the second list query and
        // region lookups, so each response can be routed to its own handler.
        houseRequest = new CreditRequests(activity, 2);
        houseListRequest = new CreditRequests(activity, 14);
        productRequest = new CreditRequests(activity, 0);

        AssetHouseAdapter adapter = new AssetHouseAdapter();  // 资产列表
        // Starts null and is filled from ASSETPICURL or PRODPICURL when a response arrives.
        adapter.imageRoot = null;
        adapter.activity = activity;
        adapter.items = houseItems;
        houseAdapter = adapter;
        final ColumnLayoutManager layoutManager = new ColumnLayoutManager(1, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(houseAdapter);

        popupView = LayoutInflater.from(activity).inflate(R.layout.mch_filter_popup, null);
        // Full width and content height; focusable plus outside-touchable with a background
        // drawable lets a tap outside the popup dismiss it.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setAnimationStyle(R.style.PopupWindowAnimBottom);
        popupRecyclerView = popupView.findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        popupRecyclerView.setLayoutManager(mLayoutManager);
        filterAdapter = new RegionAdapter(activity);
        // Level "1" is the province level; the city and county handlers switch it to "2" and "3".
        filterAdapter.level = "1";
        popupRecyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnRecyclerItemClickListener(new ICallbackRegionItemClickedListener(25, this));

        popupView.findViewById(R.id.tv_province).setOnClickListener(new HouseTabClickListener(this, 4));  // 省

        popupView.findViewById(R.id.tv_city).setOnClickListener(new HouseTabClickListener(this, 5));  // 市

        popupView.findViewById(R.id.tv_county).setOnClickListener(new HouseTabClickListener(this, 6));  // 县

        popupView.findViewById(R.id.btn_qry).setOnClickListener(new HouseTabClickListener(this, 0));  // 查询

        popupView.findViewById(R.id.btn_rst).setOnClickListener(new HouseTabClickListener(this, 1));  // 重置

        houseAdapter
                .setOnRecyclerItemClickListener(new ICallbackAssetItemClickedListener(this));

        ((SmartRefreshLayout) refreshView).setOnRefreshListener(new ICallbackAssetItemClickedListener(this));

        // 滑动底部加载
        scrollView
                .setScrollViewListener(new ICallbackAssetAdapterItemClickedListener(25, this));

        // Users with role R2 get a direct click action on the warehouse icon. Every other role
        // gets the inherited realNameGateListener on both paths of the R1 check.
        if ("R2".equals(androidx.media.UserSession.getInstance().getRoleType())) {
            rootView.findViewById(R.id.iv_warehouse).setOnClickListener(new HouseTabClickListener(this, 2));
        } else {
            /* 实名 */
            if (TextUtil.isUserLevel("R1")) {
                rootView.findViewById(R.id.iv_warehouse)
                        .setOnClickListener(realNameGateListener);
            } else {
                rootView.findViewById(R.id.iv_warehouse).setOnClickListener(realNameGateListener);
            }
        }

        rootView.findViewById(R.id.activity_home_iv_filter)
                .setOnClickListener(new HouseTabClickListener(this, 3));  // 省市县过滤

        // The dismiss listener is paired with setWindowAlpha, because opening the popup dims the
        // window to 0.5.
        filterPopup.setOnDismissListener(new WindowAlphaResetListener(6, this));

        orgTextView = rootView.findViewById(R.id.tv_org);
        orgTextView.setText("默认：" + androidx.media.UserSession.getInstance().getOrgName());
        // When the session marks a saved instance state with "1", the initial load is skipped and
        // the list stays empty until another trigger.
        if ("1".equals(androidx.media.UserSession.getInstance().getSaveInstanceState())) {
            return;
        }

        loadHouseList();

    }

    /**
     * Sets the whole activity window's alpha: 0.5 while the region popup is shown and 1.0 after a
     * reset.
     */
    public final void setWindowAlpha(float bg_alpha) {  // 窗透明度 = 蒙层透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bg_alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Clears only the three visible region labels and then reloads, dismisses the popup and
     * restores full window alpha.
     */
    public static void resetFilter(HouseTabFragment fragment) {  // 省市县重置并重新查询
        ((TextView) fragment.popupView.findViewById(R.id.tv_province)).setText("");
        ((TextView) fragment.popupView.findViewById(R.id.tv_city)).setText("");
        ((TextView) fragment.popupView.findViewById(R.id.tv_county)).setText("");
        fragment.loadHouseList();
        fragment.filterPopup.dismiss();
        fragment.setWindowAlpha(1.0F);
    }

    /**
     * Showing the tab again reloads from page 1 with the current filter. Hiding it does
     * nothing.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Showing the tab applies the same saved-state skip as the first load.
        if (hidden) {
        } else {
            if ("1".equals(androidx.media.UserSession.getInstance().getSaveInstanceState())) {
                return;
            }
            pageIndex = 1;
            loadHouseList();
        }
    }

    /**
     * Requests pages of 10 rows. A JSONException while building the request is only printed, so no
     * request is sent and the list is left unchanged.
     */
    public final void loadHouseList() {  // 资产列表
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CURRENTPAGE", pageIndex);
            jsonObject.put("SHOWCOUNT", 10);
            // The organisation id is sent only once a province is chosen; otherwise ORGID is
            // empty.
            jsonObject.put("ORGID", StringUtils2.isEmpty(provId) ? "" : androidx.media.UserSession.getInstance().getOrgId());
            jsonObject.put("PROVID", provId);
            jsonObject.put("CITYID", cityId);
            jsonObject.put("COUNTYID", countyId);

            houseRequest.getAssetList(
                    jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleHouseList(ApiResponse response) throws JSONException {
        // Page 1, or a lower value, clears the shared list first, so a refresh or filter change
        // does not append onto old rows.
        if (pageIndex <= 1) {
            houseItems.clear();
            houseAdapter.notifyDataSetChanged();
        }
        JSONObject jsonBody = response.body;
        // result and ASSETPICURL are read only after the status check, so an error response
        // without them still shows msg.
        if (ApiResponse.isStatus1000Or1001(jsonBody)) {
            JSONObject result = jsonBody.getJSONObject("result");
            imageUrl = result.getString("ASSETPICURL");
            houseAdapter.imageRoot = result.getString("ASSETPICURL");
            ArrayList newItems = StringUtils2.jsonArrayToList(result.getJSONArray("dataList"));
            houseItems.addAll(newItems);
            // 设置页面信息
            if (result.isNull("PAGEINFO")) {
                houseTotalPage = 1;
            } else {
                houseTotalPage = result.getJSONObject("PAGEINFO").getInt("totalPage");
            }
            // Recomputed here and again in handleProductList, because either response may carry
            // the larger total.
            hasMore = Math.max(houseTotalPage, productTotalPage) > pageIndex;
            // Start index of the appended block. For example, 10 rows before and 10 new rows give
            // size 20 and start 10, so rows 10 to 19 are announced as inserted.
            int currentSize = houseItems.size() - newItems.size();
            houseAdapter.notifyItemRangeInserted(currentSize, newItems.size());
        } else {
            String msg = jsonBody.getString("msg");
            activity.sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
        }

        // 当页面已经超出最大页面, 则刷新完成
        if (pageIndex > productTotalPage && productTotalPage != 0) {
            if (refreshView != null && ((SmartRefreshLayout) refreshView).isRefreshing()) {
                ((SmartRefreshLayout) refreshView).finishRefresh();
            }
            return;
        }

        // 调用商铺列表的接口
        try {
            // Unlike the asset query, this query sends city and county by name, not by id.
            JSONObject params = new JSONObject();
            params.put("PROVID", provId);
            params.put("CITYNAME", cityName);
            params.put("COUNTYNAME", countyName);
            params.put("ORGNAME", StringUtils2.isEmpty(provId) ? "" : androidx.media.UserSession.getInstance().getOrgName());
            params.put("CURRENTPAGE", pageIndex);
            params.put("SHOWCOUNT", 10);
            houseListRequest.sendRequest(params, ApiUrls.getUrl("URL_getHouseList"), "MerchantBusiness.getHouseList", false, false, false, false,
                    false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the second query's page to the same list after the asset rows and then updates the
     * empty-state view.
     */
    public final void handleProductList(ApiResponse response) throws JSONException {
        JSONObject jsonBody = response.body;
        JSONObject result = jsonBody.getJSONObject("result");
        // Replaces the adapter's image root with the product picture root, and this happens before
        // the status check.
        houseAdapter.imageRoot = result.getString("PRODPICURL");
        if (ApiResponse.isStatus1000Or1001(jsonBody)) {
            ArrayList newItems = StringUtils2.jsonArrayToList(result.getJSONArray("dataList"));
            houseItems.addAll(newItems);
            // 设置页面信息

            if (result.isNull("PAGEINFO")) {
                productTotalPage = 1;  // 页面无信息则1页
            } else {
                productTotalPage = result.getJSONObject("PAGEINFO").getInt("totalPage");
            }
            hasMore = Math.max(houseTotalPage, productTotalPage) > pageIndex;
            int currentSize = houseItems.size() - newItems.size();
            houseAdapter.notifyItemRangeInserted(currentSize, newItems.size());
            // Checked only here, after both queries, so the empty placeholder reflects both lists
            // together.
            boolean isEmpty = houseItems.isEmpty();
            Log.d("Tab05Fragment", "是否有数据:" + isEmpty);
            if (isEmpty) {
                HouseTabFragment.this.recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                HouseTabFragment.this.recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);  // 有数据显示 无数据隐藏
            }
        } else {
            String msg = jsonBody.getString("msg");
            activity.sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
        }

        // Ends the pull-to-refresh whether the status was success or error.
        if (refreshView != null && ((SmartRefreshLayout) refreshView).isRefreshing()) {
            ((SmartRefreshLayout) refreshView).finishRefresh();
        }

    }

    /**
     * Fills the popup with the second region level; setting the adapter again makes the
     * RecyclerView rebind from the new list.
     */
    public final void handleHouseListSource(ApiResponse response) throws JSONException {
        JSONObject result = response.body.getJSONObject("result");
        JSONArray dataList = result.getJSONArray("dataList");
        filterItems.clear();

        filterItems = StringUtils2.jsonArrayToList(dataList);
        filterAdapter.level = "2";
        filterAdapter.items = filterItems;
        filterAdapter.notifyDataSetChanged();
        popupRecyclerView.setAdapter(filterAdapter);
    }

    /**
     * Same steps as the city handler, at level "3".
     */
    public final void handleCountyList(ApiResponse response) throws JSONException {
        JSONObject result = response.body.getJSONObject("result");
        JSONArray dataList = result.getJSONArray("dataList");
        filterItems.clear();

        filterItems = StringUtils2.jsonArrayToList(dataList);
        filterAdapter.level = "3";
        filterAdapter.items = filterItems;
        filterAdapter.notifyDataSetChanged();
        popupRecyclerView.setAdapter(filterAdapter);
    }


    // 一级区域列表回调，弹出筛选框
    public final void handleProvCity(ApiResponse response) throws JSONException {
        // Resets to level "1" and opens the popup from the bottom. The window is dimmed first, so
        // the dim and the popup appear together.
        JSONObject result = response.body.getJSONObject("result");
        JSONArray dataList = result.getJSONArray("dataList");
        filterItems.clear();

        filterItems = StringUtils2.jsonArrayToList(dataList);
        filterAdapter.level = "1";
        filterAdapter.items = filterItems;
        filterAdapter.notifyDataSetChanged();
        setWindowAlpha(0.5F);

        filterPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Passes both arguments straight to queryRegion with true. A JSONException is only printed, so
     * the popup's list stays as it was.
     */
    public final void requestProduct(String callingCode, String productId) {
        try {
            productRequest
                    .queryRegion(callingCode, productId, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
