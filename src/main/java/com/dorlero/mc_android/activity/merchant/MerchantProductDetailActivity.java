/*
 * Shows one product's details for the PRODID passed in the intent, and lets the user favorite it.
 * onCreate sends the product-info request. When its reply arrives, handleResponse renders it
 * through showProductInfo (banner, labels, price, shop, description and detail images) and only
 * then asks for the user's favorites. This order means reviewState is already set when
 * updateFavoriteButton decides whether to show the button. A favorites reply sets favoriteState to
 * "1" or "0", and a set-favorite reply flips it locally.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.adapter.AppConfig;
import app.adapter.HomeBannerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;
import app.net.RecordEntry;

import app.listeners3.MerchantProductDetailClickListener;

import ui.TextUtil;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**
 * 商品详情
 *
 */
public class MerchantProductDetailActivity extends BaseActivity {
    public static final int DEFAULT_STATE;
    // 图片缓存
    public String[] imgCaches = null;
    // 网络请求
    public CreditRequests requestHelper = null;
    // 商品编号
    public String productId = null;
    // 图片资源路径
    public String picBaseUrl = null;
    //商品信息
    public HashMap productInfo;
    //详情
    public WebView productDetail;

    /**
     * Current user's customer id, sent as CUSTID in the favorites query.
     */
    public String custId4 = null;

    // 收藏状态
    public String favoriteState = "";
    // 状态
    public String reviewState = "";

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_product_detail);

        super.onCreate(savedInstanceState);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setTitle("商品详情");

        Intent intent = getIntent();
        this.productId = intent.getStringExtra("PRODID");
        this.custId4 = androidx.media.UserSession.getInstance().getCustId();

        //商品详情控件
        this.productDetail = findViewById(R.id.wv_detail);
        //设置文字缩放率
        this.productDetail.getSettings().setTextZoom(80);

        JSONObject requestDataParmater = new JSONObject();
        requestHelper = new CreditRequests(this, 14);
        try {
            // With an empty PRODID no request is sent, so the page stays unfilled and the favorite
            // button is never updated.
            if (StringUtils2.isNotEmpty(productId)) {
                requestDataParmater.put("PRODID", productId);
                // 查询商品信息
                JSONObject requestParams = new JSONObject();
                requestParams.put("PRODID", requestDataParmater.get("PRODID"));
                // handleResponse matches this message tag to send the reply to showProductInfo.
                requestHelper.sendRequest(requestParams, ApiUrls.getUrl("URL_queryMerchantProductInfo"),
                        "MerchantBusiness.queryMerchantProductInfo", false, false, false, false, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 立即抢购
        findViewById(R.id.btn_buy_immediately).setOnClickListener(new MerchantProductDetailClickListener(this, 0));
        // 商品进入店铺
        findViewById(R.id.ll_to_shop).setOnClickListener(new MerchantProductDetailClickListener(this, 1));

        String pendingText = AppHelper.pendingText;
        // 根据R2开关设置收藏按钮点击事件
        if (TextUtil.isFeatureOn("R2")) {
            // 收藏
            findViewById(R.id.btn_favorite).setOnClickListener(new MerchantProductDetailClickListener(this, 2));
        } else {
            // With the R2 feature off, favorite clicks go to the inherited updateListener instead.
            findViewById(R.id.btn_favorite).setOnClickListener(updateListener);
        }
    }

    @Override
    public final void handleResponse(Object serverBusinessData, ResultCode status) {
        try {
            if (serverBusinessData instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) serverBusinessData;
                JSONObject apiResult = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(apiResult)) {
                    // The body is cast to SafeJsonObject. Any other body type throws
                    // ClassCastException, which the outer catch only logs.
                    SafeJsonObject responseData = ((SafeJsonObject) apiResult).getSafeJsonObject("result");

                    if ("MerchantBusiness.queryMerchantProductInfo".equals(apiResponse.message)) {
                        // Rendering runs before the favorites query, so reviewState is set by the
                        // time the favorites reply reaches updateFavoriteButton.
                        showProductInfo(responseData);

                        try {
                            // 查询收藏
                            JSONObject requestDataParam = new JSONObject();
                            // 用户编号
                            requestDataParam.put("CUSTID", custId4);
                            // 收藏类型
                            requestDataParam.put("FAVORITETYPE", "2");
                            // 商品编号
                            requestDataParam.put("CUSTPRODUCTID", productId);
                            // 查询收藏
                            requestHelper.getMerchantFavorites(requestDataParam, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("MerchantBusiness.getMerchantMyFavorite".equals(apiResponse.message)) {
                        // 返回收藏信息
                        if (!responseData.isNull("PRODLIST")) {
                            // A missing PRODLIST leaves both favoriteState and the button
                            // untouched. A present but empty list means "not favorited".
                            JSONArray myFavoriteArray = new JSONArray();
                            myFavoriteArray = responseData.getJSONArray("PRODLIST");
                            if (myFavoriteArray.length() > 0) {
                                favoriteState = "1";
                            } else {
                                favoriteState = "0";
                            }
                            // 更新收藏状态
                            updateFavoriteButton(favoriteState);
                        }
                    } else if ("MerchantBusiness.setMerchantMyFavorite".equals(apiResponse.message)) {
                        // 根据状态更新
                        if (favoriteState.equals("0")) {
                            // The reply body is not read; the state is flipped from the last known
                            // value. "0" becomes "1", and anything else, including the initial
                            // empty string, becomes "0".
                            favoriteState = "1";
                        } else {
                            favoriteState = "0";
                        }
                        // 更改状态
                        updateFavoriteButton(favoriteState);
                    }

                } else {
                    // A failed reply for any of the three tags shows the server's msg.
                    String msg = apiResult.getString("msg");
                    showMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示商品信息
     *
     * @param responseData
     */
    public final void showProductInfo(SafeJsonObject responseData) {
        // Everything runs in one try, so an exception at any step stops the rest of the rendering
        // and is only logged.
        try {
            // 图片基础路径
            this.picBaseUrl = responseData.getString("PICURL");
            JSONArray infoJsonArrya = responseData.getJSONArray("PRODPIC");
            this.imgCaches = new String[infoJsonArrya.length()];
            for (int i = 0; i < infoJsonArrya.length(); i++) {
                JSONObject json = infoJsonArrya.getJSONObject(i);
                String imgName = json.optString("PICNAME");
                // Each banner URL is the PICURL base, then the product id, a slash and the picture
                // name. For example, base "B/", id "7" and name "a.jpg" give "B/7/a.jpg".
                // initBanner runs right after this loop because it reads imgCaches.
                imgCaches[i] = picBaseUrl + productId + "/" + imgName;
            }
            // 初始化头部轮播
            this.initBanner();
            // 商品信息
            productInfo = StringUtils2.toMap(responseData.getSafeJsonObject("PRODINFO"));

            //审核状态
            reviewState = StringUtils2.asString(productInfo.get("REVIEWSTATE"));
            // 二手商品
            if ("1".equals(StringUtils2.asString(productInfo.get("ISSECONDHAND")))) {
                findViewById(R.id.tv_labe_0).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_labe_0).setVisibility(View.GONE);
            }
            // 新旧程度
            if (StringUtils2.isNotEmpty(StringUtils2.asString(productInfo.get("NEWDEGREENAME")))) {
                // A non-empty NEWDEGREENAME is shown as the second label's text; an empty one
                // hides the label.
                findViewById(R.id.tv_labe_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_labe_1)).setText(StringUtils2.asString(productInfo.get("NEWDEGREENAME")));
            } else {
                findViewById(R.id.tv_labe_1).setVisibility(View.GONE);
            }
            // 商品名称
            ((TextView) findViewById(R.id.tv_prodname)).setText(StringUtils2.asString(productInfo.get("PRODNAME")));

            // Built by the PRICETYPE branches below and rendered as HTML into the price view.
            String priceHtml = "";

            // 价格类型
            String priceType = StringUtils2.asString(productInfo.get("PRICETYPE"));
            // 价格
            String prodPrice = StringUtils2.asString(productInfo.get("PRICE"));
            // 最高价格
            String prodPriceMax = StringUtils2.asString(productInfo.get("PRICEMAX"));

            // 价格显示
            if ("1".equals(priceType)) {
                // Type 1 shows a range when PRICEMAX is set, otherwise the single price. Every
                // amount passes through formatAmountWithGrouping.
                if (StringUtils2.isNotEmpty(prodPriceMax)) {
                    priceHtml = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPrice) + "</big></font> - <font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPriceMax) + "</big></font>";
                } else {
                    priceHtml = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPrice) + "</big></font>";
                }
            } else if ("2".equals(priceType)
                    || "3".equals(priceType)) {
                // Types 2 and 3 put PRICETYPENAME before the single price and ignore PRICEMAX.
                priceHtml = "<font>" + productInfo.get("PRICETYPENAME") + "</font>&nbsp;<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPrice) + "</big></font>";
            } else if ("4".equals(priceType)) {
                // Type 4 runs three separate checks in order, and the last match wins. A price
                // with no maximum shows the name with "，起步" and the starting price. Both values
                // show the name and a range. An empty price shows only the name.
                if (StringUtils2.isNotEmpty(prodPrice)
                        && StringUtils2.isEmpty(prodPriceMax)) {
                    priceHtml = "<font>" + productInfo.get("PRICETYPENAME") + "，起步</font>&nbsp;<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPrice) + "</big></font>";
                }
                if (StringUtils2.isNotEmpty(prodPrice)
                        && StringUtils2.isNotEmpty(prodPriceMax)) {
                    priceHtml = "<font>" + productInfo.get("PRICETYPENAME") + "</font>&nbsp;<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPrice) + "</big></font> - <font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPriceMax) + "</big></font>";
                }
                if (StringUtils2.isEmpty(prodPrice)) {
                    priceHtml = "<font>" + productInfo.get("PRICETYPENAME") + "</font>";
                }
                // The price description row is made visible only for type 4.
                findViewById(R.id.tv_priceDesc).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_priceDesc)).setText(StringUtils2.asString(productInfo.get("PRICEDESC")));
            } else {
                // Any other type, including an empty PRICETYPE, shows the single price.
                priceHtml = "<font><small>￥</small><big>" + AppHelper.formatAmountWithGrouping(prodPrice) + "</big></font>";
            }

            ((TextView) findViewById(R.id.tv_price)).setText(Html.fromHtml(priceHtml));
            // 商家名称
            ((TextView) findViewById(R.id.tv_shop_name)).setText(StringUtils2.asString(productInfo.get("CUSTNAME")));
            // 联系电话
            ((TextView) findViewById(R.id.tv_mobile)).setText(AppHelper.displayOrDash(productInfo.get("MOBILE")));
            // 商家地址
            boolean enabled = AppConfig.enabled;
            // The four parts are joined only to test for emptiness. When all are empty,
            // displayOrDash formats the blank. Otherwise the format adds 省 after the province and
            // 市 after the city, even when one of those parts is empty.
            String addr = StringUtils2.asString(productInfo.get("PROVINCENAME")) + StringUtils2.asString(productInfo.get("CITYNAME"))
                    + StringUtils2.asString(productInfo.get("COUNTYNAME")) + StringUtils2.asString(productInfo.get("ADDR"));

            if (StringUtils2.isEmpty(addr)) {
                ((TextView) findViewById(R.id.tv_addr)).setText(
                        AppHelper.displayOrDash(addr)
                );
            } else {
                ((TextView) findViewById(R.id.tv_addr)).setText(
                        String.format("%s省%s市%s%s", StringUtils2.asString(productInfo.get("PROVINCENAME")), StringUtils2.asString(productInfo.get("CITYNAME"))
                                , StringUtils2.asString(productInfo.get("COUNTYNAME")), StringUtils2.asString(productInfo.get("ADDR")))
                );
            }

            ((TextView) findViewById(R.id.tv_org_name)).setText(StringUtils2.asString(productInfo.get("ORGNAME")));

            Object productDescObject = productInfo.get("PRODDESC");

            String productDesc = "";

            // A null or empty PRODDESC stays the empty string. It holds no tag, so it ends up as
            // empty plain text.
            if (productDescObject != null && StringUtils2.isNotEmpty(productDescObject.toString())) {
                productDesc = productDescObject.toString();
            }

            // Any tag-like <...> (quoted attribute values may contain >) selects the WebView,
            // which gets a viewport and a rule that caps images at screen width. Otherwise the
            // text goes into the plain TextView.
            if (Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>").matcher(productDesc).find()) {
                findViewById(R.id.tv_merchantDesc).setVisibility(View.GONE);
                productDetail.setVisibility(View.VISIBLE);
                productDetail.loadDataWithBaseURL("", "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                        "initial-scale=1.0, user-scalable=no\"> " +
                        "<style>img{max-width: 100%; width:auto; height:auto;}" +
                        "</style></head><body style=\"min-height: 50px;\">" +
                        productDesc + "</body></html>", "text/html", "utf-8", null);
            } else {
                findViewById(R.id.tv_merchantDesc).setVisibility(View.VISIBLE);
                productDetail.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_merchantDesc)).setText(productDesc);
            }
            //详情图片
            WebView descView = findViewById(R.id.detial_img);
            // 支持内容重新布局
            descView.getSettings().setLoadWithOverviewMode(true);
            // Detail image URLs follow the banner rule (base, product id, slash, name) but use
            // DETAILPICURL as the base.
            String imageBaseUrl = responseData.getString("DETAILPICURL");
            JSONArray jsonArray = responseData.getJSONArray("PRODDETAILPIC");
            String imgs = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String imgName = json.optString("PICNAME");
                String url = imageBaseUrl + productId + "/" + imgName;
                // Each image spans the full width and is followed by a line break. An empty
                // PRODDETAILPIC leaves an empty body of at least 100px.
                imgs += "<img src=" + url + " width=\"100%\"/><br/>";
            }

            // 展示详情
            descView.loadDataWithBaseURL("", "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, user-scalable=no\"> " +
                    "<style>body{margin: 0;  padding:0;}" +
                    "</style></head><body style=\"min-height: 100px;\">" +
                    imgs + "</body></html>", "text/html", "utf-8", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新收藏按钮状态
     * hasFavorite:0=没有收藏, 1=收藏
     *
     * @param hasFavorite
     */
    public final void updateFavoriteButton(String hasFavorite) {
        // 仅在状态为2时显示
        if (this.reviewState.equals("2")) {
            // Only "1" counts as favorited; "0" or any other value shows the unfavorited label.
            if (hasFavorite.equals("1")) {
                ((Button) findViewById(R.id.btn_favorite)).setText("已收藏");
            } else {
                ((Button) findViewById(R.id.btn_favorite)).setText("☆收藏");
            }
            findViewById(R.id.btn_favorite).setVisibility(View.VISIBLE);
        } else {
            // Hidden for any other review state, including the initial empty string before product
            // info arrives.
            findViewById(R.id.btn_favorite).setVisibility(View.GONE);
        }

    }

    /**
     * Builds one RecordEntry per cached image URL, in PRODPIC order, and starts the banner with a
     * rectangle indicator. The lifecycle observer ties the banner to this activity's lifecycle.
     * imgCaches must already be filled by showProductInfo; before that it is null.
     */
    public final void initBanner() {
        //数据
        ArrayList<RecordEntry> datas = new ArrayList<>();
        for (int i = 0; i < imgCaches.length; i++) {
            datas.add(new RecordEntry(imgCaches[i], ""));
        }
        //轮播图
        Banner headerBanner = findViewById(R.id.banner);
        headerBanner.addBannerLifecycleObserver(this)
                .setAdapter(new HomeBannerAdapter(this, datas, 0))
                .setIndicator(new RectangleIndicator(this)).
                start();
    }
}
