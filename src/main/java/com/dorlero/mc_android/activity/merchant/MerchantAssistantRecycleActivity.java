/*
 * Merchant workspace with a paged product list, ten per page, filtered by review state, show state
 * and a product-name search, plus menu shortcuts to the merchant's other screens. A search resets
 * to page 1 through onInitView, and load-more advances page; both call loadMerchantApplyList.
 * handleResponse deals with three replies. The list reply also fills the header labels and chooses
 * which of two menus is visible. The delete reply removes the row at selectedPosition, and the
 * show-state reply flips selectedProd between on and off shelf. Both of those replies rely on
 * selectedPosition and selectedProd naming the affected product when they arrive.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MerchantAssistantAdapter;
import app.adapter.ProductActionCallback;
import app.api.CreditRequests;
import app.listeners3.MerchantRecycleFilterListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantAssistantRecycleActivity extends BaseRecycleListActivity implements ProductActionCallback {
    /**
     * Filter values sent with each list request. A null one is left out of the body, because
     * org.json's put removes the key when the value is null.
     */
    public String reviewState;
    public String showState;
    public String merchantApplyId;
    public String prodName;
    public String prodPicUrl = null;
    public CreditRequests requestClient = null;
    public MerchantAssistantAdapter prodAdapter = null;
    public int selectedPosition;
    public static final int DEFAULT_POSITION = 0;
    /**
     * The product whose show state is being toggled. handleResponse edits this map and writes it
     * back into dataList at selectedPosition.
     */
    public Map selectedProd = new HashMap();
    public TextView reviewAllText, reviewPassText, reviewRejectText;
    public TextView showAllText, showOnText, showOffText, showPendingText, showSoldText, showHiddenText;

    @Override
    public final int getLayoutId() {
        return R.layout.merchant_assistant_prod_list;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        prodAdapter = new MerchantAssistantAdapter();
        prodAdapter.activity = this;
        prodAdapter.items = dataList;
        return prodAdapter;
    }

    @Override
    public final void onLoadData() {
        // page is advanced before the request. handleResponse steps it back by one if this
        // load-more fails, so the same page is asked for again next time.
        page += 1;
        loadMerchantApplyList();
    }

    @Override
    public final void onInitView() {
        dataList.clear();
        page = 1;
        loadMerchantApplyList();
    }

    public final void loadMerchantApplyList(){
        int url = ApiUrls.getUrl("URL_listPageMerchantApplyProd");
        JSONObject jo = new JSONObject();
        try {
            jo.put("CURRENTPAGE", page);
            jo.put("SHOWCOUNT", 10);
            jo.put("SHOWSTATE", showState);
            jo.put("REVIEWSTATE", reviewState);
            jo.put("PRODNAME", prodName);
            HashMap hashMap = StringUtils2.toMap(jo);
            jo = new JSONObject(hashMap);
            requestClient.sendRequest(jo,  url, "MerchantBusiness.listPageMerchantApplyProd", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to set a product's show state. The reply handling does not use the state
     * passed here; it derives the new state by flipping selectedProd's current SHOWSTATE.
     */
    public final void updateShowState(String prodId, String state, String flag){
        int url = ApiUrls.getUrl("URL_updateProdShowState");
        JSONObject jo = new JSONObject();
        try {
            jo.put("PRODID", prodId);
            jo.put("SHOWSTATE", state);
            jo.put("UPDOWNFLAG", flag);
            jo.put("UPDOWNBY", androidx.media.UserSession.getInstance().getCustName());
            jo.put("OPERATESOURCE", "1");
            HashMap hashMap = StringUtils2.toMap(jo);
            jo = new JSONObject(hashMap);
            requestClient.sendRequest(jo,  url, "MerchantBusiness.updateProdShowState", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("商户助手");
        merchantApplyId = getIntent().getStringExtra("MERCHANTAPPLYID");
        requestClient = new CreditRequests(this, 14);

        // The activity is the adapter's ProductActionCallback, so row actions call back into this
        // class.
        prodAdapter.setOnRecyclerItemClickListener(this);

        reviewAllText = findViewById(R.id.review_all);
        reviewPassText = findViewById(R.id.review_pass);
        reviewRejectText = findViewById(R.id.review_reject);
        reviewAllText.setOnClickListener(reviewListener);
        reviewPassText.setOnClickListener(reviewListener);
        reviewRejectText.setOnClickListener(reviewListener);

        showAllText = findViewById(R.id.show_ra_all);
        showOnText = findViewById(R.id.show_ra_on);
        showOffText = findViewById(R.id.show_ra_off);
        showPendingText = findViewById(R.id.show_ra_pending);
        showSoldText = findViewById(R.id.show_ra_sold);
        showHiddenText = findViewById(R.id.show_ra_hidden);
        showAllText.setOnClickListener(showListener);
        showOnText.setOnClickListener(showListener);
        showOffText.setOnClickListener(showListener);
        showPendingText.setOnClickListener(showListener);
        showSoldText.setOnClickListener(showListener);
        showHiddenText.setOnClickListener(showListener);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.onActionViewExpanded();
        // Clearing the search plate and submit area backgrounds removes the AppCompat SearchView's
        // stock underline.
        searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackground(null);;
        searchView.findViewById(androidx.appcompat.R.id.submit_area).setBackground(null);
        TextView searchHint = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchHint.setTextSize(14);
        searchHint.setTextColor(Color.BLACK);
        searchView.setQueryHint("请输入产品名称");
        searchHint.setHintTextColor(Color.LTGRAY);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting blank text is ignored. A non-empty query becomes the PRODNAME filter,
                // and the list restarts from page 1.
                if(!StringUtils2.isEmpty(s)){
                    prodName = s;
                    onInitView();
                }
                return true;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Ordinary typing sends nothing. Only a change that leaves the box empty sets
                // prodName to that empty text and reloads, so PRODNAME is still sent, as an empty
                // string.
                if(StringUtils2.isEmpty(s)){ //所有内容都被删除
                    prodName = s;
                    onInitView();
                }
                return true;
            }
        });

        findViewById(R.id.ma_menu1).setOnClickListener(view -> {
            Intent intent = new Intent(this, MerchantApplyProdAddActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.ma_menu2).setOnClickListener(view -> {
            // Opened with no MERCHANTAPPLYID extra, so MerchantDetailActivity looks up the
            // customer's latest application itself.
            Intent intent = new Intent(this, MerchantDetailActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.ma_menu3).setOnClickListener(view -> {
            Intent intent = new Intent();
            // Unlike the other menus, the account screen receives the merchantApplyId this
            // activity was started with.
            intent.putExtra("MERCHANTAPPLYID", merchantApplyId);
            intent.setClass(this, AccountActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.ma_menu4).setOnClickListener(view -> {
            Intent intent = new Intent(this, ProfitActivity.class);
            startActivity(intent);
        });
        // The housing platform's menu adds a house.
        findViewById(R.id.ma_menu_house).setOnClickListener(new app.listeners3.MerchantRecycleNavListener(this, 3));

        loadMerchantApplyList();
    }

    @Override
    public final void handleResponse(Object response, ResultCode rcode) {
        try {
            if(response instanceof ApiResponse){
                ApiResponse re = (ApiResponse) response;
                JSONObject re_jo = re.body;
                if(!ApiResponse.isStatus1000Or1001(re_jo)){
                    // Only a failed list request has a refresh header or load-more footer to
                    // release; other failed requests just show the message.
                    if("MerchantBusiness.listPageMerchantApplyProd".equals(re.message)){
                        SmartRefreshLayout layout = (SmartRefreshLayout) refreshLayout;
                        if(layout.isRefreshing()) {
                            layout.finishRefresh(0, false, null);
                        }
                        if (layout.getState() == RefreshState.Loading){
                            layout.finishLoadMore(false);
                            // Undoes the increment from onLoadData: if page 3 failed, page returns
                            // to 2 and the next load-more asks for 3 again.
                            page -= 1;
                        }
                    }
                    showMessage(re_jo.getString("msg"));
                    return;
                }
                // The body must be a SafeJsonObject; any other type throws ClassCastException,
                // which is handled by the catch below.
                SafeJsonObject body = (SafeJsonObject) re_jo;
                if("MerchantBusiness.listPageMerchantApplyProd".equals(re.message)){
                    SafeJsonObject result = body.getSafeJsonObject("result");
                    prodPicUrl = result.getString("PRODPICURL");
                    HashMap merchantInfo = StringUtils2.toMap(result.getSafeJsonObject("MERCHANTINFO"));
                    String isHouse = StringUtils2.toStr(merchantInfo.get("HOUSINGRESPLATFORM"));
                    // HOUSINGRESPLATFORM "1" shows the house menu in place of the account menu
                    // ma_menu3. Any other value, including a missing one, shows the account menu
                    // instead.
                    if("1".equals(isHouse)){
                        findViewById(R.id.ma_menu_house).setVisibility(View.VISIBLE);
                        findViewById(R.id.ma_menu3).setVisibility(View.GONE);
                    }
                    else {
                        findViewById(R.id.ma_menu_house).setVisibility(View.GONE);
                        findViewById(R.id.ma_menu3).setVisibility(View.VISIBLE);
                    }
                    //ISHUNT 1精选商户 0普通商户
                    String isHunt = result.getString("ISHUNT");
                    if("1".equals(isHunt)){
                        ((TextView)findViewById(R.id.ma_shop_type)).setText("精选商户");
                    } else {
                        ((TextView)findViewById(R.id.ma_shop_type)).setText("普通商户");
                    }
                    ((TextView)findViewById(R.id.ma_shop_name)).setText(StringUtils2.toStr(merchantInfo.get("CUSTNAME")));
                    // The reply goes on to the inherited list handling only after the header has
                    // been filled.
                    handleResponse(re);
                }
                if("MerchantBusiness.deleteMerchantApplyProd".equals(re.message)){
                    dataList.remove(selectedPosition);
                    prodAdapter.notifyItemRemoved(selectedPosition);
                }

                if("MerchantBusiness.updateProdShowState".equals(re.message)){
                    String stateText = "";
                    // Flips the state locally: "1" becomes "0" with the name 未上架, and anything
                    // else, even empty or absent, becomes "1" with 已上架.
                    if("1".equals(StringUtils2.toStr(selectedProd.get("SHOWSTATE")))){
                        stateText = "0";
                        selectedProd.put("SHOWSTATENAME", "未上架");
                    }
                    else {
                        stateText = "1";
                        selectedProd.put("SHOWSTATENAME", "已上架");
                    }
                    selectedProd.put("SHOWSTATE", stateText);
                    // selectedProd is written back at selectedPosition, so both must still refer
                    // to the same row when this reply arrives.
                    dataList.set(selectedPosition, selectedProd);
                    prodAdapter.notifyItemChanged(selectedPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After any exception, a pending refresh or load-more is still ended as failed so its
            // indicator stops.
            if(((SmartRefreshLayout) refreshLayout).isRefreshing()) {
                ((SmartRefreshLayout) refreshLayout).finishRefresh(0, false, null);
            }
            if (((SmartRefreshLayout) refreshLayout).getState() == RefreshState.Loading){
                ((SmartRefreshLayout) refreshLayout).finishLoadMore(false);
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, so both listeners exist before
     * onCreate attaches them even though they are declared last. One instance serves all three
     * reviewState tabs and the other all six show tabs.
     */
    public final MerchantRecycleFilterListener reviewListener = new MerchantRecycleFilterListener(this, 0);
    public final MerchantRecycleFilterListener showListener = new MerchantRecycleFilterListener(this, 1);
}
