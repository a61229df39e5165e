/*
 * Runs the home tab: it shows a location label, a head-ad banner, a block of body ads, a paged
 * kind banner and one main list that shows either merchants or products, with popups for sorting,
 * categories, kinds and areas. A reload starts in requestAdInfo; handleAdResponse ends by asking
 * for merchant kind info, and handleKindResponse ends by calling requestKinds or requestProducts,
 * depending on kindMode. handleShopResponse and handleProductResponse then fill the shared
 * productList, page by page. The paging fields, the location strings and the filter fields are
 * read when each request payload is built. refreshLocation runs on every resume and each time the
 * tab is shown again, and it reloads only when the location has changed.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BannerPagerAdapter;
import app.adapter.CouponListAdapter;
import app.adapter.HomeBannerAdapter;
import app.adapter.ProductCardAdapter;
import app.banner.BannerClickListener;
import app.callback2.TaskRunnable;
import app.clicks.ActivityClickListener;
import app.creditor.listener.CreditorItemListener;
import app.home.ColumnLayoutManager;
import app.listener.RadioChangeListener;
import app.listener2.KindAdapter;
import app.listener2.ProdGridAdapter;
import app.net.ApiResponse;
import app.net.RecordEntry;
import app.task.BackgroundTask;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.view.MyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.api.CreditRequests;
import app.api.RequestSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabFragment extends RealNameFragment {
    public View rootView;
    public Dialog dialog ;
    public RecyclerView mainRecycler;
    public RecyclerView adRecycler;
    /**
     * The list that the main-list adapters share: shopAdapter and productAdapter both wrap this
     * same object, and adAdapter wraps it too until handleAdResponse swaps in the body ads. It is
     * final, so it is cleared and refilled in place rather than replaced.
     */
    public final ArrayList productList = new ArrayList();
    public ArrayList bodyAdList;
    public ProductCardAdapter adAdapter = null;
    public CouponListAdapter shopAdapter = null;
    public ColumnLayoutManager shopLayoutManager;
    public ProdGridAdapter productAdapter = null;
    public ColumnLayoutManager productLayoutManager;
    public RefreshLayout refreshLayout;
    /**
     * The page to request next, sent as CURRENTPAGE. It starts at 1, and a value of 1 or less
     * makes a response handler clear the list before it adds rows.
     */
    public int currentPage = 1;
    public int totalPage = 0;
    /**
     * True only when the last page came back full (10 rows or more) and totalPage is larger than
     * currentPage.
     */
    public boolean hasMore = false;
    public String adPicUrl = null;
    public String prodPicUrl = null;
    /**
     * "1" makes handleKindResponse go on to the merchant query; any other value makes it go on to
     * the product query.
     */
    public String kindMode = "1";
    /**
     * Sent unchanged as the ordering argument with both the merchant request and the product
     * request.
     */
    public String orderBy = "temp.ORDERWEIGHT DESC, temp.MODIFYTIME DESC";
    public int scrollOffset ;
    /**
     * Set to true by requestAdInfo and cleared by the first list response that succeeds. That
     * response installs the layout-height listener and decides whether the list container is shown
     * at all.
     */
    public boolean firstLoad = true;
    public CreditRequests requester = null;
    public String allDf = "";
    public PopupWindow menuPopup;
    public View menuView;
    public PopupWindow sortPopup;
    public View sortView;
    public PopupWindow categoryPopup;
    public View categoryView;
    public PopupWindow kindPopup;
    public View kindView;
    public KindAdapter kindAdapter;
    public PopupWindow areaPopup;
    public View areaView;
    public MyScrollView scrollView;
    public SharedPreferences prefs = null;
    public String cityName = "";
    public TextView locationText = null;
    public String countyName = "";
    public String orgName = "";
    /**
     * Holds city, county and org joined by newlines from the last refreshLocation call. It is null
     * until the first call, so the first call never counts as a move.
     */
    private String shownLocation = null;
    public String shopPicUrl = "";
    /**
     * These bounds are null until assigned. Android's JSONObject.put removes the key when the
     * value is null, so an unset bound is simply left out of the payload.
     */
    public String priceMin,priceMax,cannonCashMin,cannonCashMax,cashPromiseMin,cashPromiseMax;
    public RelativeLayout filterPanel;
    public HomeActivity homeActivity;
    /**
     * When this is non-empty it is sent as PRODTYPELIST with product requests; when it is empty
     * the key is left out.
     */
    public final ArrayList prodTypeList = new ArrayList();
    /**
     * When this is non-empty it is sent as KINDIDLIST with merchant requests; when it is empty the
     * key is left out.
     */
    public final ArrayList kindIdList = new ArrayList();
    /**
     * Replaced by each kind response and handed to kindAdapter.items at the same time, so the kind
     * popup grid always shows the latest kinds.
     */
    public ArrayList kindList = new ArrayList();
    /**
     * The area popup's adapter gets this exact list object in onCreateView. Rows reach that grid
     * only when this list is changed in place.
     */
    public ArrayList areaList = new ArrayList();

    public HomeTabFragment() {
        new Handler();
    }

    /**
     * Showing the tab again rereads the stored location, which may reload everything. Hiding the
     * tab closes the plus menu if it is open, so it does not stay over another tab.
     */
    @Override
    public final void onHiddenChanged(boolean isHidden) {
        if (!isHidden) {
            refreshLocation();
        }else{

            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        }
    }



    /**
     * Sets the alpha of the whole host window, for example 0.5F when the area popup opens, so the
     * screen behind the popup is dimmed.
     */
    public final void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = homeActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        homeActivity.getWindow().setAttributes(lp);
    }

    /**
     * Opens another screen from the home tab; the hosting activity starts it.
     */
    public final void openPage(Intent intent) {
        homeActivity.startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshLocation();
    }

    /**
     * Checks for null, so it is harmless before onCreateView. It finishes the pull-to-refresh
     * animation only while one is running.
     */
    public final void stopRefresh() {
        if (refreshLayout != null && ((SmartRefreshLayout)refreshLayout).isRefreshing())((SmartRefreshLayout)refreshLayout).finishRefresh();
    }

    /**
     * All three adapters hold productList, so they are all notified after a clear. Each one must
     * have been created in onCreateView before this runs.
     */
    private void notifyListAdapters() {
        this.shopAdapter.notifyDataSetChanged();
        this.productAdapter.notifyDataSetChanged();
        this.adAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a request for one page of 10 products for the current location, the product types and
     * the price range. The reply carries PRODPICURL and dataList.
     */
    public final void requestProducts() {
        ArrayList prodTypes = prodTypeList;
        JSONObject payload = new JSONObject();
        try {
            payload.put("CURRENTPAGE", currentPage);
            payload.put("SHOWCOUNT", 10);
            // When city, county and org are all empty, a fixed default city name is sent;
            // otherwise the stored city is sent, even if it is empty while the county or org is
            // set.
            payload.put("CITYNAME", StringUtils2.isEmpty(cityName + countyName + orgName) ? "北京" : cityName);
            payload.put("COUNTYNAME", countyName);
            payload.put("ORGNAME", orgName);
            if(prodTypes.size() > 0) payload.put("PRODTYPELIST", prodTypes);
            payload.put("PRICEMIN", priceMin);
            payload.put("PRICEMAX", priceMax);
            requester.getProdList(payload, orderBy);
        }
        catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the ad payload, fills the head banner and the body-ad grid, and then asks for merchant
     * kind info. A missing result, ADPICURL or list key throws JSONException before any view is
     * touched.
     */
    public final void handleAdResponse(ApiResponse response) throws JSONException {
        JSONObject result = response.body.getJSONObject("result");
        this.adPicUrl = result.getString("ADPICURL");
        ArrayList headAds = StringUtils2.toList(result.getJSONArray("HEADADLIST"));
        this.bodyAdList = StringUtils2.toList(result.getJSONArray("BODYADLIST"));
        // Falls back to the product-ad list only when BODYADLIST is empty. For example, 0 body ads
        // and 3 product ads give bodyAdList 3 entries, which are later shown with PRODADPICURL as
        // the image base.
        if(this.bodyAdList.isEmpty()) this.bodyAdList = StringUtils2.toList(result.getJSONArray("BODYPRODADLIST"));
        Banner banner = this.rootView.findViewById(R.id.top_ad_banner);
        ArrayList bannerData = new ArrayList();
        // Each head-ad image URL is ADPICURL plus the ad's IMG value. With no head ads, one local
        // drawable is shown instead, so the banner is never empty.
        if(headAds.size() > 0) {
            for(int i = 0; i < headAds.size(); ++i) {
                Map ad = (Map)headAds.get(i);
                String imgUrl = this.adPicUrl + String.valueOf(ad.get("IMG"));
                bannerData.add(new RecordEntry(imgUrl, ""));
            }
        }
        else {
            bannerData.add(new RecordEntry(R.mipmap.my_local_2_bg, ""));
        }

        banner.addBannerLifecycleObserver(this).setAdapter(new HomeBannerAdapter(homeActivity, bannerData, 0)) .setIndicator(new RectangleIndicator(homeActivity)).start();
        // The click listener gets the raw headAds list, which is empty when only the local
        // placeholder is shown.
        banner.setOnBannerListener(new BannerClickListener(this, headAds, 1));
        if(!this.bodyAdList.isEmpty()) {
            ProductCardAdapter bodyAdapter = this.adAdapter;
            ArrayList bodyAds = this.bodyAdList;
            // This checks the original BODYADLIST again, so the image base matches whichever list
            // filled bodyAdList.
            String bodyPicUrl = result.getJSONArray("BODYADLIST").length() > 0 ? this.adPicUrl : result.getString("PRODADPICURL");
            // The ad adapter is repointed from productList to the body-ad list and given a new
            // image base; the next line redraws it.
            bodyAdapter.items = bodyAds;
            bodyAdapter.imageBaseUrl = bodyPicUrl;
            this.adAdapter.notifyDataSetChanged();
            this.adRecycler.setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.rv_body_ad_title).setVisibility(View.GONE);
        }
        else {
            // With no body ads, the grid is hidden and the rv_body_ad_title view is shown in its
            // place; with ads it is the other way round.
            this.adRecycler.setVisibility(View.GONE);
            this.rootView.findViewById(R.id.rv_body_ad_title).setVisibility(View.VISIBLE);
        }

        // A failure here is caught and printed, so the ad views above stay filled even if the kind
        // request cannot be sent.
        try {
            CreditRequests sender = this.requester;
            androidx.media.UserSession.getInstance().getOrgId();
            sender.getMerchantKindInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Fills the kind popup grid and the paged kind banner from dataList, adds a fixed extra entry,
     * and then starts the list request that fits kindMode. The list request runs even when
     * dataList is empty.
     */
    public final void handleKindResponse(ApiResponse response) throws JSONException {
        JSONObject result = response.body.getJSONObject("result");
        String kindPicUrl = result.getString("KINDPICURL");
        JSONArray dataList = result.getJSONArray("dataList");
        ArrayList pagerData = new ArrayList();
        ArrayList bannerData = new ArrayList();
        Banner banner = this.rootView.findViewById(R.id.kindBanner);
        this.kindList = StringUtils2.toList(dataList);
        this.kindAdapter.items = this.kindList;
        this.kindAdapter.notifyDataSetChanged();
        if(dataList.length() <= 0) {
            banner.setVisibility(View.GONE);
        }
        else {
            banner.setVisibility(View.VISIBLE);

            for(int  i = 0; i < dataList.length(); ++i) {
                JSONObject item = (JSONObject)dataList.get(i);
                // BASEIMGPATH is optional and becomes an empty suffix when it is missing.
                // BASEKINDNAME and BASEKINDID are required, and a missing one throws
                // JSONException.
                String imgPath = item.has("BASEIMGPATH") ? ((JSONObject)dataList.get(i)).getString("BASEIMGPATH") : "";
                String title = item.getString("BASEKINDNAME");
                HashMap entry = new HashMap();
                entry.put("IMGPATH", kindPicUrl + imgPath);
                entry.put("TITLE", title);
                entry.put("BASEKINDID", item.getString("BASEKINDID"));
                pagerData.add(entry);
            }


            // With fewer than 10 kinds the fixed extra entry is added at the end. With 10 or more
            // it goes in at index 9, so it is always the last icon of the first page. For example,
            // 15 kinds give 16 entries, and the extra entry is the 10th.
            if(pagerData.size() < 10) {
                HashMap bidEntry = new HashMap();
                bidEntry.put("IMGPATH", "");
                bidEntry.put("TITLE", "二手专区");
                bidEntry.put("BASEKINDID", "");
                pagerData.add(bidEntry);
            }
            else {
                HashMap bidEntry = new HashMap();
                bidEntry.put("IMGPATH", "");
                bidEntry.put("TITLE", "二手专区");
                bidEntry.put("BASEKINDID", "");
                pagerData.add(9, bidEntry);
            }

            // There is one placeholder banner page per 10 entries of pagerData, rounded up: 12
            // kinds give 13 entries and 2 pages, and 10 kinds give 11 entries and 2 pages. The
            // icons reach the adapter through adapter.items, not through bannerData.
            int pageCount = pagerData.size() % 10 == 0 ? pagerData.size() / 10 : pagerData.size() / 10 + 1;
            for(int i = 0; i < pageCount; ++i) {
                bannerData.add(new RecordEntry("", ""));
            }

            banner.setScrollBarFadeDuration(1000);
            Banner observedBanner = banner.addBannerLifecycleObserver(this);
            HomeActivity activity =this.homeActivity;
            BannerPagerAdapter adapter = new BannerPagerAdapter(bannerData);
            adapter.activity=activity;
            adapter.items=pagerData;
            // Auto-looping is off, so the kind pages move only when the user swipes them.
            observedBanner.setAdapter(adapter)
                    .setIndicator(new RectangleIndicator(this.homeActivity))
                    .isAutoLoop(false).start();
        }

        // This call ends the load chain that requestAdInfo started: merchants when kindMode is
        // "1", and products otherwise.
        if("1".equals(this.kindMode)) {
            requestKinds();
        }
        else {
            requestProducts();
        }

    }

    /**
     * Builds a request for one page of 10 merchants for the current location, the selected kind
     * ids, the two promise-amount ranges and the ISALLDF flag. The empty name, code and province
     * keys are sent as empty strings.
     */
    public final void requestKinds() {
        ArrayList kindIds = kindIdList;
        JSONObject payload = new JSONObject();
        try {
            payload.put("CUSTNAME", "");
            payload.put("CURRENTPAGE", currentPage);
            payload.put("SHOWCOUNT", 10);
            payload.put("GRANDCODE", "");
            payload.put("PROVID", "");
            payload.put("CITYNAME", StringUtils2.isEmpty(cityName + countyName + orgName) ? "北京" : cityName);
            payload.put("COUNTYNAME", countyName);
            payload.put("ORGNAME", orgName);
            if(kindIds.size() > 0) payload.put("KINDIDLIST", kindIds);
            payload.put("CANNONCASHPROMISEAMOUNTMIN", cannonCashMin);
            payload.put("CANNONCASHPROMISEAMOUNTMAX", cannonCashMax);
            payload.put("CANCASHPROMISEAMOUNTMIN", cashPromiseMin);
            payload.put("CANCASHPROMISEAMOUNTMAX", cashPromiseMax);
            payload.put("ISALLDF", allDf);
            requester.queryMerchantList(payload, orderBy);
        }
        catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void handleProductResponse(ApiResponse response) throws JSONException {
        int productCount;
        // The shared list is emptied before the status check, so a failed first-page response
        // still leaves productList empty; the adapters are notified of the clear.
        if (this.currentPage <= 1) {
            this.productList.clear();
            this.notifyListAdapters();
        }
        JSONObject body = response.body;
        JSONObject result = body.getJSONObject("result");
        // PRODPICURL is read only after the status check, so a response that only carries an
        // error message does not need it.
        if(!ApiResponse.isStatus1000Or1001(body)) {
            this.homeActivity.sendHandlerMessage(body.getString("msg"), ResultCode.SHOW_DIALOG);
        }
        else {
            this.prodPicUrl = result.getString("PRODPICURL");
            JSONArray dataList = result.getJSONArray("dataList");
            this.productList.addAll(StringUtils2.toList(dataList));
            // A missing or null PAGEINFO counts as a single page. That makes hasMore false unless
            // currentPage is below 1.
            if(!result.isNull("PAGEINFO")) {
                this.totalPage = result.getJSONObject("PAGEINFO").getInt("totalPage");
            }
            else {
                this.totalPage = 1;
            }
            productCount = this.productList.size();
            // For example, page 2 with 10 rows and totalPage 3 gives true; page 3, or any page
            // with 7 rows, gives false.
            this.hasMore = dataList.length() >= 10 && this.totalPage > this.currentPage;
            this.productAdapter.items = this.productList;
            this.productAdapter.baseUrl = this.prodPicUrl;

            // The first page puts the product layout manager and adapter on mainRecycler, because
            // the merchant mode uses the same RecyclerView with its own manager and adapter. Later
            // pages only redraw.
            if (this.currentPage == 1) {
                this.mainRecycler.setLayoutManager(this.productLayoutManager);
                this.mainRecycler.setAdapter(this.productAdapter);
                this.productAdapter.notifyDataSetChanged();
            }
            else {
                this.productAdapter.notifyDataSetChanged();
            }

            // Only on the first successful response after requestAdInfo: a layout listener is
            // added to rl_1, and an empty result collapses the whole list container instead of
            // showing the no-goods alert.
            if(this.firstLoad) {
                this.rootView.findViewById(R.id.rl_1).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, 1));
                if(productCount <= 0) {
                    this.mainRecycler.setMinimumHeight(0);
                    this.rootView.findViewById(R.id.ll_list_content).setVisibility(View.GONE);
                }
                else {
                    this.rootView.findViewById(R.id.ll_list_content).setVisibility(View.VISIBLE);
                }

                this.firstLoad = false;
            }
            else if(productCount <= 0) {
                // After the first load, an empty result hides the list and shows the no-goods view
                // instead.
                this.rootView.findViewById(R.id.rv_mainList).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.rl_alert_noGoods).setVisibility(View.VISIBLE);
            }
            else {
                this.rootView.findViewById(R.id.rv_mainList).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.rl_alert_noGoods).setVisibility(View.GONE);
                // A first page loaded by a filter or sort change scrolls to 10 pixels past
                // scrollOffset.
                if (this.currentPage == 1) {
                    this.scrollView.scrollTo(0, this.scrollOffset + 10);
                }
            }
        }

        // This runs after both the error branch and the success branch, so a pull-to-refresh ends
        // either way.
        this.stopRefresh();
    }

    /**
     * Works step for step like handleProductResponse, but for merchants: it uses shopAdapter and
     * shopLayoutManager, passes 0 to the layout listener, and needs SHOPPICURL as well.
     */
    public final void handleShopResponse(ApiResponse response) throws JSONException {
        int shopCount;
        // The merchant rows go into the same productList that the product adapter shows. Clearing
        // it here empties both views.
        if (this.currentPage <= 1) {
            this.productList.clear();
            this.notifyListAdapters();
        }
        JSONObject body = response.body;
        JSONObject result = body.getJSONObject("result");
        if(!ApiResponse.isStatus1000Or1001(body)) {
            this.homeActivity.sendHandlerMessage(body.getString("msg"), ResultCode.SHOW_DIALOG);
        }
        else {
            this.shopPicUrl = result.getString("SHOPPICURL");
            this.prodPicUrl = result.getString("PRODPICURL");
            // These are static fields, set on every successful shop response, so every
            // CouponListAdapter instance sees the latest values.
            CouponListAdapter.imageBaseUrl = this.shopPicUrl;
            CouponListAdapter.productListType = result.getString("PRODPICURL");
            JSONArray dataList = result.getJSONArray("dataList");
            this.productList.addAll(StringUtils2.toList(dataList));
            if(!result.isNull("PAGEINFO")) {
                this.totalPage = result.getJSONObject("PAGEINFO").getInt("totalPage");
            }
            else {
                this.totalPage = 1;
            }
            // shopCount is the size of the whole accumulated list, not of this page. So a later
            // empty page still counts as non-empty when earlier rows exist.
            shopCount = this.productList.size();
            this.hasMore = dataList.length() >= 10 && this.totalPage > this.currentPage;
            // The first page moves mainRecycler over to the merchant layout manager and adapter.
            if (this.currentPage == 1) {
                this.mainRecycler.setLayoutManager(this.shopLayoutManager);
                this.mainRecycler.setAdapter(this.shopAdapter);
                this.shopAdapter.notifyDataSetChanged();
            }
            else {
                this.shopAdapter.notifyDataSetChanged();
            }

            // The layout listener is given 0 here, where the product path gives 1.
            if(this.firstLoad) {
                this.rootView.findViewById(R.id.rl_1).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, 0));
                if(shopCount <= 0) {
                    this.mainRecycler.setMinimumHeight(0);
                    this.rootView.findViewById(R.id.ll_list_content).setVisibility(View.GONE);
                }
                else {
                    this.rootView.findViewById(R.id.ll_list_content).setVisibility(View.VISIBLE);
                }

                this.firstLoad = false;
            }
            else if(shopCount <= 0) {
                this.rootView.findViewById(R.id.rv_mainList).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.rl_alert_noGoods).setVisibility(View.VISIBLE);
            }
            else {
                this.rootView.findViewById(R.id.rv_mainList).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.rl_alert_noGoods).setVisibility(View.GONE);
                if (this.currentPage == 1) {
                    this.scrollView.scrollTo(0, this.scrollOffset + 10);
                }
            }
        }

        this.stopRefresh();
    }

    /**
     * Starts a full reload: it goes back to page 1, clears the shared list and sends the ad
     * request for the current location. The rest of the chain follows from handleAdResponse.
     */
    public final void requestAdInfo() {
        // firstLoad is set even when the request below is skipped.
        this.firstLoad = true;
        // When UserSession reports a saved-instance state of "1", nothing is reset or requested.
        if(!"1".equals(androidx.media.UserSession.getInstance().getSaveInstanceState())) {
            this.currentPage = 1;
            this.productList.clear();
            this.notifyListAdapters();

            try{
                RequestSender sender = this.requester;

                String city = StringUtils2.isEmpty(cityName + this.countyName + this.orgName) ? "北京" : this.cityName;
                String county = this.countyName;
                String org = this.orgName;

                JSONObject payload = new JSONObject();
                payload.put("CITYNAME", city);
                payload.put("COUNTYNAME", county);
                payload.put("ORGNAME", org);

                // The request goes through the RequestSender view of the same CreditRequests
                // instance, by way of a URL looked up by key. The five false flags are passed as
                // they are.
                sender.sendRequest(payload,ApiUrls.lookupCode("URL_getMerchantAdInfo"), "MerchantBusiness.getMerchantAdInfo", false, false, false, false, false);
            }catch (JSONException ex){
                ex.printStackTrace();
            }


        }



    }

    /**
     * Dims the window to half, shows the area popup at the bottom, and 100 ms later posts task 17
     * through the ntb_land view inside the popup.
     */
    public final void showAreaPopup() {
        this.setWindowAlpha(0.5F);
        this.areaPopup.showAtLocation(this.areaView, Gravity.BOTTOM,0, 0);
        this.areaView.findViewById(R.id.ntb_land).postDelayed(new TaskRunnable(17,this), 100L);
    }

    /**
     * Reads the stored city, county and org, chooses a short label for the location text, and
     * calls requestAdInfo when the label or the stored location has changed. It depends on prefs,
     * locationText and rootView, which are set in onCreateView.
     */
    public final void refreshLocation() {
        this.cityName = this.prefs.getString("CurrentCityName", "");
        this.countyName = this.prefs.getString("CurrentCountyName", "");
        this.orgName = this.prefs.getString("CurrentOrgName", "");
        String label;
        // The label uses county first, then city, then org, and a name longer than two characters
        // is cut to two plus "...". For example, county "ABCD" shows "AB...", while an empty
        // county with city "XY" shows "XY".
        if(StringUtils2.isEmpty(this.countyName)) {
            if(StringUtils2.isEmpty(this.cityName)) {
                if(StringUtils2.isEmpty(this.orgName)) {
                    // When all three names are empty, task 5 is posted to the root view and the
                    // label falls back to the default city.
                    this.rootView.post(new BackgroundTask( 5,this));
                    label = "北京";
                }
                else if(this.orgName.length() > 2) {
                    label = this.orgName.substring(0, 2) + "...";
                }
                else {
                    label = this.orgName;
                }
            }
            else if(this.cityName.length() > 2) {
                label = this.cityName.substring(0, 2) + "...";
            }
            else {
                label = this.cityName;
            }
        }
        else if(this.countyName.length() > 2) {
            label = this.countyName.substring(0, 2) + "...";
        }
        else {
            label = this.countyName;
        }

        // Ads and the list reload when the shown label or the stored city, county or org changes,
        // so moving from "ABCD" to "ABXY" reloads even though "AB..." is shown both times.
        String location = this.cityName + "\n" + this.countyName + "\n" + this.orgName;
        boolean moved = this.shownLocation != null && !this.shownLocation.equals(location);
        this.shownLocation = location;
        // On the first call moved is false, so the first load happens only because the label
        // differs from the TextView's initial text.
        if(moved || !this.locationText.getText().toString().equals(label)) {
            this.locationText.setText(label);
            this.requestAdInfo();
        }


    }

    /**
     * Inflates the tab, creates the adapters, popups, requester and preferences, and wires every
     * click listener. Nothing is requested here: the first load comes from refreshLocation in
     * onResume.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("Tab03Fragment", "onCreateView");
        homeActivity =(HomeActivity) this.getActivity();
        this.rootView = inflater.inflate(R.layout.tab2_fm, null);
        this.mainRecycler = this.rootView.findViewById(R.id.mainRecycler);
       RelativeLayout noGoodsView = this.rootView.findViewById(R.id.rl_alert_noGoods);

        // The merchant layout uses arguments (1, 2) and the product layout uses (2, 0).
        // handleShopResponse and handleProductResponse switch between them on page 1.
        this.shopAdapter = new CouponListAdapter(this.homeActivity, this.productList);
        this.shopLayoutManager = new ColumnLayoutManager(1, 2);
        this.shopAdapter.setOnRecyclerItemClickListener(new MerchantListListener(this, 1));

        // adPicUrl is still null at this point. The body-ad adapter gets its real image base
        // later, in handleAdResponse.
        this.productAdapter = new ProdGridAdapter(this.homeActivity, this.productList, this.adPicUrl);
        this.productAdapter.setOnRecyclerItemClickListener(new ProductListListener(this));
        this.productLayoutManager = new ColumnLayoutManager(2, 0);

        this.filterPanel = this.rootView.findViewById(R.id.rv_screening);
        this.adRecycler = this.rootView.findViewById(R.id.ad_recyclerView);
        ColumnLayoutManager adLayoutManager = new ColumnLayoutManager(2, 1);
        this.adRecycler.setLayoutManager(adLayoutManager);
        ProductCardAdapter bodyAdapter = new ProductCardAdapter(this.homeActivity, this.productList, this.adPicUrl);
        adAdapter=bodyAdapter;
        this.adRecycler.setAdapter(this.adAdapter);
        this.adAdapter.setOnRecyclerItemClickListener(new MerchantListListener(this, 2));

        // The requester exists only from this point on, so every request method depends on
        // onCreateView having run.
        this.requester = new CreditRequests(this.homeActivity, 14);
        this.locationText = this.rootView.findViewById(R.id.tv_location);
        this.prefs =  requireActivity().getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS",
                Context.MODE_PRIVATE);
        // The AI button is visible only when the host activity reports "1".
        if("1".equals(this.homeActivity.getAiShowState())) this.rootView.findViewById(R.id.iv_aiButton).setVisibility(View.VISIBLE);
        else this.rootView.findViewById(R.id.iv_aiButton).setVisibility(View.GONE);

        this.rootView.findViewById(R.id.tv_location_refresh).setOnClickListener(new ActionClickListener(this, 29));

        // 设置首页图标导航的点击事件
        this.rootView.findViewById(R.id.iv_card).setOnClickListener(new ActionClickListener2(this, 0));
        // Users with role "R2" get the direct actions on the four navigation buttons. Every other
        // role gets realNameGateListener, which comes from RealNameFragment, on all four.
        ifReal:{
            if ("R2".equals(androidx.media.UserSession.getInstance().getRoleType())) {
                this.rootView.findViewById(R.id.nav_camera).setOnClickListener(new ActionClickListener2(this, 1));
                this.rootView.findViewById(R.id.nav_group).setOnClickListener(new ActionClickListener(this, 0));
                this.rootView.findViewById(R.id.nav_consume).setOnClickListener(new ActionClickListener(this, 1));
                this.rootView.findViewById(R.id.nav_collab).setOnClickListener(new ActionClickListener(this, 2));
            } else {
                this.rootView.findViewById(R.id.nav_camera).setOnClickListener(realNameGateListener);
                this.rootView.findViewById(R.id.nav_group).setOnClickListener(realNameGateListener);
                this.rootView.findViewById(R.id.nav_consume).setOnClickListener(realNameGateListener);
                this.rootView.findViewById(R.id.nav_collab).setOnClickListener(realNameGateListener);
            }
        }

        this.rootView.findViewById(R.id.nav_pay).setOnClickListener(new ActionClickListener(this, 3));
        this.rootView.findViewById(R.id.iv_aiButton).setOnClickListener(new ActionClickListener(this, 4));
        this.rootView.findViewById(R.id.nav_done).setOnClickListener(new ActionClickListener(this, 5));
        this.refreshLayout = (RefreshLayout) this.rootView.findViewById(R.id.refreshLayout);
        SmartRefreshLayout rfLayout = (SmartRefreshLayout) this.refreshLayout;
        CreditorItemListener refreshListener = new CreditorItemListener(4,this);
        rfLayout.setOnRefreshListener(refreshListener);
        this.scrollView = this.rootView.findViewById(R.id.scrollView);
        // A ProductListListener serves as the scroll listener here, and a separate instance is
        // also the product-item and area-item click listener.
        this.scrollView.setScrollViewListener(new ProductListListener(this));

        // 加号弹出菜单
        this.menuView = LayoutInflater.from(this.homeActivity).inflate(R.layout.home_add_menu_panel_layout,null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each popup spans the full width and is as
        // tall as its content.
        this.menuPopup = new PopupWindow(this.menuView, -1, -2);
        this.menuView.findViewById(R.id.addIm).setOnClickListener(new ActivityClickListener(15,this));
        this.menuView.findViewById(R.id.tv_post_product).setOnClickListener(new ActionClickListener(this, 28));

        // 综合排序
        this.sortView = LayoutInflater.from(this.homeActivity).inflate(R.layout.prod_sort_menu_panel_layout,null);
        this.sortPopup = new PopupWindow(this.sortView, -1, -2);
        // Outside-touchable, focusable and a transparent ColorDrawable background together let a
        // tap outside the popup close it.
        this.sortPopup.setOutsideTouchable(true);
        this.sortPopup.setFocusable(true);
        this.sortPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.sortPopup.setAnimationStyle(R.style.AppThemeBottomDialog);
        // 主题分类
        this.categoryView = LayoutInflater.from(this.homeActivity).inflate(R.layout.prod_category_menu_panel_layout,null);
        this.categoryPopup = new PopupWindow(this.categoryView, -1, -2);
        this.categoryPopup.setOutsideTouchable(true);

        this.categoryPopup.setFocusable(true);
        this.categoryPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.categoryPopup.setAnimationStyle(R.style.AppThemeBottomDialog);

        // 经营模式
        this.kindView = LayoutInflater.from(this.homeActivity).inflate(R.layout.mch_kind_menu_panel_layout,null);
        this.kindPopup = new PopupWindow(this.kindView, -1, -2);
        // ADJUST_PAN keeps the kind popup in place and pans it when the keyboard opens.
        this.kindPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.kindPopup.setOutsideTouchable(true);

        this.kindPopup.setFocusable(true);
        this.kindPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.kindPopup.setAnimationStyle(R.style.AppThemeBottomDialog);

        RadioGroup kindView = this.kindView.findViewById(R.id.rdgroup);
        kindView.setOnCheckedChangeListener(new RadioChangeListener(4,this));
        RecyclerView kindRecyclerView = this.kindView.findViewById(R.id.rv_kind_cate);
        // Kind icons are laid out in 4 columns, and the area grid below uses 3.
        kindRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        this.kindAdapter = new KindAdapter(this.homeActivity);
        kindRecyclerView.setAdapter(this.kindAdapter);
        this.kindAdapter.setOnRecyclerItemClickListener(new MerchantListListener(this, 0));
        this.kindView.findViewById(R.id.tv_cancel).setOnClickListener(new ActionClickListener(this, 6));

        // The confirm button gets the RadioGroup too, so it can read the chosen mode when the
        // popup is confirmed.
        this.kindView.findViewById(R.id.tv_confirm).setOnClickListener(new com.dorlero.mc_android.view.ActionClickListener(this, kindView,12));

        // 区域分类
        this.areaView = LayoutInflater.from(this.homeActivity).inflate(R.layout.prod_area_menu_panel_layout,null);
        this.areaPopup = new PopupWindow(this.areaView, -1, -2);
        this.areaPopup.setOutsideTouchable(true);
        this.areaPopup.setFocusable(true);
        this.areaPopup.setBackgroundDrawable(new ColorDrawable(0));
        this.areaPopup.setAnimationStyle(R.style.AppThemeBottomDialog);
        this.areaPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.areaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RecyclerView areaRecycerView = this.areaView.findViewById(R.id.rv_area_cate);
        areaRecycerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        KindAdapter levelAdapter = new KindAdapter(this.homeActivity);
        // The area adapter keeps this list object itself, not a copy of its rows.
        levelAdapter.items=this.areaList;
        levelAdapter.setOnRecyclerItemClickListener(new ProductListListener(this));
        areaRecycerView.setAdapter(levelAdapter);

        this.areaView.findViewById(R.id.tv_cancel).setOnClickListener(new ActionClickListener(this, 7));
        this.areaView.findViewById(R.id.tv_confirm).setOnClickListener(new com.dorlero.mc_android.view.ActionClickListener(this, levelAdapter,13));

        // Each popup gets its own dismiss listener, told apart by the index 0 to 3.
        this.sortPopup.setOnDismissListener(new PopupDismissListener(this, 0));
        this.categoryPopup.setOnDismissListener(new PopupDismissListener(this, 1));
        this.kindPopup.setOnDismissListener(new PopupDismissListener(this, 2));
        this.areaPopup.setOnDismissListener(new PopupDismissListener(this, 3));

        // The click listeners tell actions apart only by the integer passed to them, and the same
        // integer is used by different listener classes.
        this.rootView.findViewById(R.id.ll_sort).setOnClickListener(new ActionClickListener(this, 8));
        this.rootView.findViewById(R.id.ll_category).setOnClickListener(new ActionClickListener(this, 9));

        // 综合排序
        this.sortView.findViewById(R.id.tv_special).setOnClickListener(new ActionClickListener(this, 10));
        this.sortView.findViewById(R.id.tv_hot).setOnClickListener(new ActionClickListener(this, 11));
        this.sortView.findViewById(R.id.tv_cannon_up).setOnClickListener(new ActionClickListener(this, 12));
        this.sortView.findViewById(R.id.tv_cannon_down).setOnClickListener(new ActionClickListener(this, 13));
        this.sortView.findViewById(R.id.tv_credit_up).setOnClickListener(new ActionClickListener(this, 14));
        this.sortView.findViewById(R.id.tv_credit_down).setOnClickListener(new ActionClickListener(this, 15));
        this.sortView.findViewById(R.id.tv_score_up).setOnClickListener(new ActionClickListener(this, 16));
        this.sortView.findViewById(R.id.tv_score_down).setOnClickListener(new ActionClickListener(this, 17));

        // 主题分类
        this.categoryView.findViewById(R.id.tv_off_th).setOnClickListener(new ActionClickListener(this, 18));
        this.categoryView.findViewById(R.id.tv_hot).setOnClickListener(new ActionClickListener(this, 19));
        this.categoryView.findViewById(R.id.tv_dsd).setOnClickListener(new ActionClickListener(this, 20));
        this.categoryView.findViewById(R.id.tv_yzt).setOnClickListener(new ActionClickListener(this, 21));
        this.rootView.findViewById(R.id.tv_1).setOnClickListener(new ActionClickListener(this, 22));
        this.rootView.findViewById(R.id.tv_2).setOnClickListener(new ActionClickListener(this, 23));
        this.rootView.findViewById(R.id.tv_3).setOnClickListener(new ActionClickListener(this, 24));
        this.rootView.findViewById(R.id.tv_4).setOnClickListener(new ActionClickListener(this, 25));
        this.rootView.findViewById(R.id.tv_sure).setOnClickListener(new ActionClickListener(this, 26));
        this.rootView.findViewById(R.id.tv_reset).setOnClickListener(new ActionClickListener(this, 27));
        // The same rootView is returned and is kept in a field, because the response handlers look
        // their views up from it.
        return this.rootView;
    }
}
