/*
 * Shows one merchant's profile screen. onCreate takes the merchant and customer ids from the
 * launching Intent, wires the views and sends a merchant-info query keyed by CUSTID.
 * handleResponse receives each reply and routes it on apiResponse.message. The info reply is drawn
 * by showMerchantInfo and then triggers a favorites query for the logged-in customer; that reply
 * sets favoriteState, and a set-favorite reply flips it. updateFavoriteButton turns favoriteState
 * into the follow button's label, and the coupon receiver is registered only while the activity is
 * resumed.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.CouponListType;
import app.adapter.MultiTypeListAdapter3;
import app.adapter.RecordAdapter;
import app.api.CreditRequests;
import app.home.ColumnLayoutManager;
import app.listener2.ProdGridAdapter;
import app.listeners3.MerchantInfoClickListener;
import app.listeners3.MerchantListItemListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.coupon.CouponReceive;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

import ui.TextUtil;


public class MerchantInfoActivity extends BaseActivity {
    /**
     * Created only once CUSTID is present; handleResponse later reuses it for the favorites query.
     */
    public CreditRequests request = null;
    /**
     * Customer id from the Intent's CUSTID extra; it is the key of the merchant-info request and
     * is compared with sessionCustId to decide whether the follow button shows.
     */
    public String custId3 = null;
    public String merchantName = null;
    /**
     * Logged-in customer id from UserSession, sent as CUSTID in the favorites query.
     */
    public String sessionCustId = null;
    /**
     * Comes from the MERCHANTID extra and is required; it is sent as CUSTPRODUCTID when asking
     * whether the session customer follows this merchant.
     */
    public String merchantId = null;
    /**
     * Follow state as the replies code it: "1" means followed and "0" not. It keeps its initial
     * value until a favorites reply carries a SHOPLIST.
     */
    public String favoriteState = "";
    /**
     * Base URLs from the info reply: shopPicUrl is prefixed to the merchant's HPIMG, and
     * prodPicUrl is handed to productAdapter.
     */
    public String prodPicUrl = null;
    public String shopPicUrl = null;
    public String detailPicUrl = null;
    /**
     * Replaced, not appended, when the info reply carries products, and the new list is then
     * assigned to productAdapter.
     */
    public ArrayList productList = new ArrayList();
    public HashMap merchantInfo = null;
    public ArrayList detailPics = new ArrayList();
    public GridView couponGrid = null;
    public RecyclerView productRecycler = null;
    public ColumnLayoutManager productLayoutManager;
    public ProdGridAdapter productAdapter;

    /**
     * Registered in onResume and unregistered in onPause, so coupon broadcasts reach it only while
     * the screen is in front.
     */
    public final CouponReceive couponReceiver = new CouponReceive(this);
    
    public static final int STATE_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info);
        // Get merchant ID
        merchantId = getIntent().getStringExtra("MERCHANTID");
        // Without MERCHANTID nothing else is set up: the views keep their layout defaults and no
        // request is sent.
        if (StringUtils2.isEmptyString(merchantId)) {
            showMessage("参数错误");
            return;
        }
        // Get customer ID
        custId3 = getIntent().getStringExtra("CUSTID");
        // Check if this is current user
        sessionCustId = androidx.media.UserSession.getInstance().getCustId();
        // True when there is no logged-in customer or the session customer is the one being
        // viewed. For example, session "C1" with CUSTID "C1" hides the follow button.
        boolean isCurrentUser = StringUtils2.isEmptyString(sessionCustId) || sessionCustId.equals(custId3);
        // Setup favorite button
        Button mGuanFangBtn = (Button) findViewById(R.id.mMerhantButton);
        if (isCurrentUser) {
            mGuanFangBtn.setVisibility(View.GONE);
        } else {
            mGuanFangBtn.setVisibility(View.VISIBLE);
        }
        couponGrid = (GridView) findViewById(R.id.couponGrid);
        productRecycler = (RecyclerView) findViewById(R.id.productRecycler);

        // The adapter is built before any reply, so it starts with the still-empty productList and
        // a null prodPicUrl. showMerchantInfo later assigns its items and baseUrl directly.
        productAdapter = new ProdGridAdapter(
                this,
                productList,
                prodPicUrl
        );

        productLayoutManager = new ColumnLayoutManager(2, 3);
        productAdapter.setOnRecyclerItemClickListener(new MerchantListItemListener(0, this));
        productRecycler.setLayoutManager(productLayoutManager);
        productRecycler.setAdapter(productAdapter);
        // One listener class serves the detail view, store hours, back button and follow button,
        // told apart by the integer passed with the activity.
        findViewById(R.id.merchant_detail_view).setOnClickListener(new MerchantInfoClickListener(this, 0));

        findViewById(R.id.store_hours).setOnClickListener(new MerchantInfoClickListener(this, 1));
        findViewById(R.id.back_button).setOnClickListener(new MerchantInfoClickListener(this, 2));

        String pendingText = AppHelper.pendingText;
        // With the R2 permission the follow button gets the listener with index 3; otherwise it
        // falls back to the inherited updateListener.
        if (TextUtil.hasPermission("R2")) {
            Button merhantButton = findViewById(R.id.mMerhantButton);
            merhantButton.setOnClickListener(new MerchantInfoClickListener(this, 3));
        } else {
            findViewById(R.id.mMerhantButton).setOnClickListener(this.updateListener);
        }
        // Verify we have customer ID
        if (StringUtils2.isEmptyString(custId3)) {
            // Reached after all views are wired, so the screen stays up with layout defaults but
            // no merchant data is requested.
            showMessage("请在列表中选择你要查询的特约商户");
            return;
        }
        // Initialize API
        request = new CreditRequests(this, 14);
        // Send merchant info request
        try {
            JSONObject params = new JSONObject();
            params.put("CUSTID", custId3);
            // handleResponse compares the method name passed here with apiResponse.message to
            // route the reply to showMerchantInfo.
            request.sendRequest(params,
                    ApiUrls.lookupCode("URL_queryMerchantInfo"),
                    "MerchantBusiness.queryMerchantInfo",
                    false,
                    false,
                    false,
                    true,
                    true);
        } catch (JSONException e) {
            // A failed put only prints the trace; no request is sent and the screen keeps its
            // defaults.
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.dorlero.mc_android.activity.coupon.CouponReceive");
        LocalBroadcastManager.getInstance(this).registerReceiver(couponReceiver, filter);
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            // Replies that are not ApiResponse objects are ignored. Any exception while handling
            // one, including a body that is not a SafeJsonObject, is caught and only printed.
            if (response instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) response;
                JSONObject param = apiResponse.body;

                // When ApiResponse.isStatus1000Or1001 rejects the body, its msg field is shown to
                // the user instead.
                if (ApiResponse.isStatus1000Or1001(param)) {
                    SafeJsonObject statusPair = (SafeJsonObject) param;

                    if ("MerchantBusiness.queryMerchantInfo".equals(apiResponse.message)) {
                        SafeJsonObject result = statusPair.getSafeJsonObject("result");
                        // The favorites query is sent only after the merchant has been drawn, so
                        // the follow label is set after the info reply has been shown.
                        this.showMerchantInfo(result);
                        try {
                            JSONObject params = new JSONObject();
                            // Asks whether the logged-in customer follows this merchant: CUSTID is
                            // the session customer and CUSTPRODUCTID is the merchant id from the
                            // Intent.
                            params.put("CUSTID", sessionCustId);
                            params.put("FAVORITETYPE", "1");
                            params.put("CUSTPRODUCTID", merchantId);
                            request.getMerchantFavorites(params, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("MerchantBusiness.getMerchantMyFavorite".equals(apiResponse.message)) {
                        SafeJsonObject result = statusPair.getSafeJsonObject("result");

                        // A null or missing SHOPLIST leaves favoriteState and the label untouched.
                        // A list with at least one entry means followed ("1"), and an empty list
                        // means not followed ("0").
                        if (!result.isNull("SHOPLIST")) {
                            JSONArray shopList = new JSONArray();
                            shopList = result.getJSONArray("SHOPLIST");
                            if (shopList.length() > 0) {
                                favoriteState = "1";
                            } else {
                                favoriteState = "0";
                            }
                            updateFavoriteButton(favoriteState);
                        }
                    } else if ("MerchantBusiness.setMerchantMyFavorite".equals(apiResponse.message)) {
                        SafeJsonObject result = statusPair.getSafeJsonObject("result");
                        // The set reply's own content is not consulted; the local state is simply
                        // flipped, so "0" becomes "1" and any other value becomes "0".
                        if (favoriteState.equals("0")) {
                            favoriteState = "1";
                        } else {
                            favoriteState = "0";
                        }
                        updateFavoriteButton(favoriteState);
                    }
                } else {
                    String msg = param.getString("msg");
                    showMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills each section of the screen from the info reply. A JSONException from any read stops
     * the method and is only printed, so the sections after that read stay as they were.
     */
    public final void showMerchantInfo(SafeJsonObject info) {
        try {
            // These base URLs are stored first because the image and product sections below prefix
            // or pass them.
            this.prodPicUrl = info.getString("PRODPICURL");
            this.shopPicUrl = info.getString("SHOPPICURL");
            this.detailPicUrl = info.getString("DETAILPICURL");
            SafeJsonObject merchant = info.getSafeJsonObject("MERCHANTINFOLIST");
            // merchantInfo and detailPics keep the reply in map and list form on the activity;
            // nothing later in this method reads them again.
            this.merchantInfo = StringUtils2.jsonToMap(merchant);
            JSONArray detailPicArray = info.getJSONArray("DETAILPIC");
            this.detailPics = StringUtils2.jsonArrayToList(detailPicArray);
            ImageView merchantImageView = (ImageView) findViewById(R.id.merchant_detail_image);
            String hpImg = merchant.getString("HPIMG");
            // With a non-empty HPIMG, the image URL is shopPicUrl + HPIMG, loaded by Glide
            // center-cropped with the default icon as placeholder. Otherwise the default icon is
            // set directly.
            if (hpImg != null && !"".equals(hpImg)) {
                String imageUrl = this.shopPicUrl + hpImg;
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_yellow);

                com.bumptech.glide.Glide.with(this)
                        .load(imageUrl)
                        .apply(options)
                        .into(merchantImageView);
            } else {
                merchantImageView.setImageDrawable(this.getResources().getDrawable(R.mipmap.icon_default_yellow));
            }
            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;

            this.merchantName = merchant.getString("CUSTNAME");
            ((TextView) findViewById(R.id.merchant_title)).setText(this.merchantName);
            ((TextView) findViewById(R.id.merchant_code)).setText("客户号：" + merchant.getString("CUSTNO"));
            // Each amount starts at -1 and keeps that value when its string is missing or not a
            // number, because parseDouble throws on null as well as on bad text. Such a limit
            // falls into the negative branch below and is shown as unlimited.
            double mRealize = -1.0D;
            double mNoCash = -1.0D;
            String realizeAmount = merchant.getString("REALIZEPROMISEAMOUNT");
            String noCashAmount = merchant.getString("NOCASHPROMISEAMOUNT");

            try {
                mRealize = Double.parseDouble(realizeAmount);
            } catch (Exception ignored) {
            }

            try {
                mNoCash = Double.parseDouble(noCashAmount);
            } catch (Exception ignored) {
            }

            // The limits pick the branch for each block. The CAN… available amounts only decide
            // whether a positive limit still shows its formatted figure.
            double mRealize2 = -1.0D, mNoCash2 = -1.0D, mCash = -1.0D, mYearCash = -1.0D;
            String canRealizeAmount = merchant.getString("CANREALIZEPROMISEAMOUNT");
            String canNoCashAmount = merchant.getString("CANNONCASHPROMISEAMOUNT");
            String canCashAmount = merchant.getString("CANCASHPROMISEAMOUNT");
            String cashAmount = merchant.getString("CASHPROMISEAMOUNT");

            try {
                mRealize2 = Double.parseDouble(canRealizeAmount);
            } catch (Exception ignored) {
            }

            try {
                mNoCash2 = Double.parseDouble(canNoCashAmount);
            } catch (Exception ignored) {
            }

            try {
                mCash = Double.parseDouble(canCashAmount);
            } catch (Exception ignored) {
            }

            try {
                mYearCash = Double.parseDouble(cashAmount);
            } catch (Exception ignored) {
            }
            ((TextView) findViewById(R.id.divisible_amount)).setText(AppHelper.formatAmount(canRealizeAmount));

            ((TextView) findViewById(R.id.non_divisible_amount)).setText(AppHelper.formatAmount(canNoCashAmount));

            ((TextView) findViewById(R.id.cash_available_amount)).setText(AppHelper.formatAmount(canCashAmount));

            // A negative limit means unlimited, zero means no quota
            if (mRealize < 0.0D) {
                this.findViewById(R.id.divisible_participant_unlimited).setVisibility(View.GONE);
                this.findViewById(R.id.divisible_amount).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.divisible_amount)).setText("不限额");
            } else if (mRealize == 0.0D) {
                // The zero and exhausted branches here show the placeholder without setting its
                // text, unlike the two blocks below, which set it to 暂无可用额度.
                this.findViewById(R.id.divisible_participant_unlimited).setVisibility(View.VISIBLE);
                this.findViewById(R.id.divisible_amount).setVisibility(View.GONE);
            } else if (mRealize2 > 0.0D) {
                this.findViewById(R.id.divisible_participant_unlimited).setVisibility(View.GONE);
                this.findViewById(R.id.divisible_amount).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.divisible_participant_unlimited).setVisibility(View.VISIBLE);
                this.findViewById(R.id.divisible_amount).setVisibility(View.GONE);
            }

            // Example: NOCASHPROMISEAMOUNT "3000" with CANNONCASHPROMISEAMOUNT "0" gives mNoCash
            // 3000 and mNoCash2 0, so the last branch hides the amount and shows 暂无可用额度. With
            // "800" available, the formatted 800 set above stays visible.
            if (mNoCash < 0.0D) {
                this.findViewById(R.id.non_divisible_participant_unlimited).setVisibility(View.GONE);
                this.findViewById(R.id.non_divisible_amount).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.non_divisible_amount)).setText("不限额");
            } else if (mNoCash == 0.0D) {
                this.findViewById(R.id.non_divisible_participant_unlimited).setVisibility(View.VISIBLE);
                this.findViewById(R.id.non_divisible_amount).setVisibility(View.GONE);
                ((TextView) this.findViewById(R.id.non_divisible_participant_unlimited)).setText("暂无可用额度");
            } else if (mNoCash2 > 0.0D) {
                this.findViewById(R.id.non_divisible_participant_unlimited).setVisibility(View.GONE);
                this.findViewById(R.id.non_divisible_amount).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.non_divisible_participant_unlimited).setVisibility(View.VISIBLE);
                this.findViewById(R.id.non_divisible_amount).setVisibility(View.GONE);
                ((TextView) this.findViewById(R.id.non_divisible_participant_unlimited)).setText("暂无可用额度");
            }

            // The cash block is keyed on CASHPROMISEAMOUNT (held in mYearCash) and on the
            // available CANCASHPROMISEAMOUNT (held in mCash), in the same branch order as the two
            // blocks above.
            if (mYearCash < 0.0D) {
                this.findViewById(R.id.cash_available_not_relevant).setVisibility(View.GONE);
                this.findViewById(R.id.cash_available_amount).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.cash_available_amount)).setText("不限额");
            } else if (mYearCash == 0.0D) {
                this.findViewById(R.id.cash_available_not_relevant).setVisibility(View.VISIBLE);
                this.findViewById(R.id.cash_available_amount).setVisibility(View.GONE);
                ((TextView) this.findViewById(R.id.cash_available_not_relevant)).setText("暂无可用额度");
            } else if (mCash > 0.0D) {
                this.findViewById(R.id.cash_available_not_relevant).setVisibility(View.GONE);
                this.findViewById(R.id.cash_available_amount).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.cash_available_not_relevant).setVisibility(View.VISIBLE);
                this.findViewById(R.id.cash_available_amount).setVisibility(View.GONE);
                ((TextView) this.findViewById(R.id.cash_available_not_relevant)).setText("暂无可用额度");
            }

            hideAddButton = MultiTypeListAdapter3.hideAddButton;

            String provinceName = merchant.getString("PROVINCENAME");
            String cityName = merchant.getString("CITYNAME");
            String countyName = merchant.getString("COUNTYNAME");
            String addr = merchant.getString("ADDR");
            // The joined text is used only to test for emptiness. When it is non-empty, the shown
            // text inserts 省 and 市: province X, city Y, county Z and address W show as X省Y市ZW.
            String fullAddress = provinceName + cityName + countyName + addr;
            if (StringUtils2.isEmptyString(fullAddress)) {
                ((TextView) this.findViewById(R.id.merchant_location)).setText(AppHelper.displayOrDash(fullAddress));
            } else {
                ((TextView) this.findViewById(R.id.merchant_location)).setText(merchant.getString("PROVINCENAME") + "省" + merchant.getString("CITYNAME") + "市" + merchant.getString("COUNTYNAME") + merchant.getString("ADDR"));
            }
            ((TextView) this.findViewById(R.id.merchant_org_name)).setText(merchant.getString("ORGNAME"));
            String isAllDf = merchant.getString("ISALLDF");
            // The not_all_supported notice appears only when ISALLDF is exactly "1".
            if (StringUtils2.isNotEmptyString(isAllDf) && "1".equals(isAllDf)) {
                this.findViewById(R.id.not_all_supported).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.not_all_supported).setVisibility(View.GONE);
            }

            ((TextView) this.findViewById(R.id.merchant_main_products)).setText("主营商品：" + merchant.getString("MAINPRODUCTS"));
            ((TextView) this.findViewById(R.id.merchant_contact_phone)).setText(AppHelper.displayOrDash(merchant.getString("MOBILE")));

            // The coupon section is hidden when COUPONLISTINFO is missing, null or empty; a
            // non-empty list gets a fresh RecordAdapter on couponGrid.
            JSONArray jsonArray = new JSONArray();
            if (!info.isNull("COUPONLISTINFO")) {
                jsonArray = info.getJSONArray("COUPONLISTINFO");
                if (jsonArray.length() <= 0) {
                    findViewById(R.id.coupon_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.coupon_layout).setVisibility(View.VISIBLE);

                    RecordAdapter adapter = new RecordAdapter(this, StringUtils2.jsonArrayToList(jsonArray), CouponListType.CouponMerchantCouponList);
                    couponGrid.setAdapter(adapter);
                }
            } else {
                findViewById(R.id.coupon_layout).setVisibility(View.GONE);
            }


            jsonArray = new JSONArray();
            // Products hide both the section and the recycler under the same missing, null or
            // empty conditions as coupons.
            if (info.isNull("PRODLIST")) {
                findViewById(R.id.product_layout).setVisibility(View.GONE);
                productRecycler.setVisibility(View.GONE);
            } else {
                jsonArray = info.getJSONArray("PRODLIST");
                if (jsonArray.length() <= 0) {
                    findViewById(R.id.product_layout).setVisibility(View.GONE);
                    productRecycler.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.product_layout).setVisibility(View.VISIBLE);
                    productRecycler.setVisibility(View.VISIBLE);
                    // Unlike coupons, products reuse the adapter made in onCreate: its items and
                    // baseUrl fields are replaced, and notifyDataSetChanged redraws the grid.
                    productList = StringUtils2.jsonArrayToList(jsonArray);
                    ProdGridAdapter adapter = this.productAdapter;
                    String picUrl = prodPicUrl;
                    adapter.items = productList;
                    adapter.baseUrl = picUrl;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Maps favoriteState to the follow button label: "1" gives 已关注 and any other value gives + 关注.
     * Only the text changes, not visibility or listener.
     */
    public final void updateFavoriteButton(String state) {

        if (state.equals("1")) {
            Button mGuanFangBtn = findViewById(R.id.mMerhantButton);
            // 已关注商家
            mGuanFangBtn.setText("已关注");

        } else {
            Button mGuanFangBtn = (Button) findViewById(R.id.mMerhantButton);
            // 未关注商家
            mGuanFangBtn.setText("+ 关注");

        }

    }

}
