/*
 * Shows the details of the merchant's application. With a MERCHANTAPPLYID extra it requests that
 * application's detail at once. Without one it first requests the customer's applications ordered
 * by SUBMITTIME descending, takes the first entry's ID and then requests the detail.
 * handleResponse sends the detail reply to showMerchantDetail, which fills the text fields, the
 * rejection banner, the shop image and a WebView description. The title-bar button hands off to a
 * RecyclerClickListener built with code 28.
 */
package com.dorlero.mc_android.activity.merchant;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.PlatformCompat;

import app.adapter.RecyclerClickListener;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 展示供应商信息
 */
public class MerchantDetailActivity extends BaseActivity {

    public CreditRequests requestClient = null;
    /**
     * Detail fields as a map, filled by showMerchantDetail.
     */
    public HashMap merchantDetail = null;
    public String merchantApplyId = null;
    /**
     * Prefix for the shop image path. It keeps its earlier value if a later reply lacks
     * SHOPPICURL.
     */
    public String shopPicUrl = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_edit_list);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("商户信息");
        titleBar.setRightButton("编辑", new RecyclerClickListener(28, this));

        requestClient = new CreditRequests(this, 14);
        merchantApplyId = getIntent().getStringExtra("MERCHANTAPPLYID");
        if(StringUtils2.isEmpty(merchantApplyId)){
            //动态获取是否提交过
            JSONObject jo = new JSONObject();
            try {
                jo.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
                //排序
                jo.put("orderByField", "A.SUBMITTIME");
                jo.put("ascField", "DESC");
                HashMap hashMap = StringUtils2.toMap(jo);
                jo = new JSONObject(hashMap);
                // The reply is handled in handleResponse, which then sends the detail request for
                // the ID it finds.
                requestClient.sendRequest( jo, ApiUrls.getUrl("URL_getMerchantApplyState"), "MerchantBusiness.getMerchantApplyState", false, false, false, false, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                JSONObject jo = new JSONObject();
                jo.put("ID", merchantApplyId);
                // The same request handleResponse sends once it has looked up the ID; unlike the
                // state query, its last two flags are true.
                requestClient.sendRequest( jo, ApiUrls.getUrl("URL_getMerchantApplyDetail"), "MerchantBusiness.getMerchantApplyDetail", false, false, false, true,true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showMerchantDetail(SafeJsonObject result){
        try {
            if(result.has("SHOPPICURL")){
                shopPicUrl = result.getString("SHOPPICURL");
            }
            if(result.has("MERCHANTDETAIL")){
                merchantDetail = StringUtils2.toMap((JSONObject) result.getJSONObject("MERCHANTDETAIL"));
                reviewState = StringUtils2.toStr(merchantDetail.get("REVIEWSTATE"));
                LinearLayout ll = findViewById(R.id.msg_reject);
                // REVIEWSTATE "3" shows the rejection banner with REVIEWNOTE; any other value
                // hides it.
                if(reviewState.equals("3")){
                    ll.setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.reject_msg)).setText("审核未通过："+StringUtils2.toStr(merchantDetail.get("REVIEWNOTE")));
                }
                else {
                    ll.setVisibility(View.GONE);
                }

                ((TextView)findViewById(R.id.m_show_username)).setText(StringUtils2.toStr(merchantDetail.get("CUSTALIASNAME")));

                //基础数据未包含字段，前端默认展示-
                HashMap map = merchantDetail;
                // The four parts are joined here only to test whether all of them are empty.
                String addr = StringUtils2.toStr(map.get("PROVINCENAME")) + StringUtils2.toStr(merchantDetail.get("CITYNAME")) + StringUtils2.toStr(merchantDetail.get("COUNTYNAME")) + StringUtils2.toStr(merchantDetail.get("ADDR"));
                // When all four are empty the text goes through displayOrDash. Otherwise the
                // format adds 省 after the province and 市 after the city: "A","B","C","D" gives
                // "A省B市CD", and both suffixes appear even when their part is empty.
                if(StringUtils2.isEmpty(addr)){
                    ((TextView)findViewById(R.id.m_address)).setText(AppHelper.displayOrDash(addr));
                }else {
                    ((TextView)findViewById(R.id.m_address)).setText(String.format("%s省%s市%s%s", StringUtils2.toStr(merchantDetail.get("PROVINCENAME")), StringUtils2.toStr(merchantDetail.get("CITYNAME")), StringUtils2.toStr(merchantDetail.get("COUNTYNAME")), StringUtils2.toStr(merchantDetail.get("ADDR"))));
                }
                ((TextView)findViewById(R.id.m_contactname)).setText(StringUtils2.toStr(merchantDetail.get("CONTACTPERSON")));
                ((TextView)findViewById(R.id.m_contacttel)).setText(StringUtils2.toStr(merchantDetail.get("TEL")));
                ((TextView)findViewById(R.id.m_phone)).setText(StringUtils2.toStr(merchantDetail.get("MOBILE")));
                ((TextView)findViewById(R.id.m_shoptype)).setText(StringUtils2.toStr(merchantDetail.get("CUSTTYPENAME")));
                String localKind = StringUtils2.toStr(merchantDetail.get("LOCALKINDNAME"));
                // Extra kinds are appended with a comma only when non-empty: "X", "", "Z" gives
                // "X,Z", while an empty first kind followed by "Y" gives ",Y".
                if(StringUtils2.isNotEmpty(StringUtils2.toStr(merchantDetail.get("LOCALKINDNAME1")))){
                    localKind += "," + StringUtils2.toStr(merchantDetail.get("LOCALKINDNAME1"));
                }
                if(StringUtils2.isNotEmpty(StringUtils2.toStr(merchantDetail.get("LOCALKINDNAME2")))){
                    localKind += "," + StringUtils2.toStr(merchantDetail.get("LOCALKINDNAME2"));
                }
                ((TextView)findViewById(R.id.m_businessscope)).setText(localKind);

                // The URL is the prefix plus HPIMG. If no reply ever carried SHOPPICURL,
                // shopPicUrl is null and Java string concatenation yields "null" followed by the
                // path.
                String picUrl = shopPicUrl + StringUtils2.toStr(merchantDetail.get("HPIMG"));
                // RoundedCorners takes the corner radius in pixels, here 115; Glide shows the
                // placeholder while the image loads.
                RequestOptions options = new RequestOptions().transform(new RoundedCorners(115));
                options.placeholder(R.drawable.b_photo_default);
                com.bumptech.glide.Glide.with(this).load(picUrl).apply(options).into((ImageView) findViewById(R.id.m_index_img));

                String html = StringUtils2.toStr(merchantDetail.get("HPSHOWDESC"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    PlatformCompat.fromHtmlLegacy(html);
                } else {
                    Html.fromHtml(html);
                }
                WebView webView = findViewById(R.id.m_wb);
                // The raw HPSHOWDESC markup is loaded with a null base URL, so relative links in
                // it have no host to resolve against.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                ((TextView)findViewById(R.id.m_main_product)).setText(StringUtils2.toStr(merchantDetail.get("MAINPRODUCTS")));
                ((TextView)findViewById(R.id.m_web_replace)).setText(StringUtils2.toStr(merchantDetail.get("COOPINFO")));
            }
        } catch (JSONException e) {
            // The RuntimeException carries the failure up to handleResponse's catch, the only
            // caller here, where it is printed.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void handleResponse(Object response, ResultCode rcode) {
        try {
            if(response instanceof ApiResponse){
                ApiResponse re = (ApiResponse) response;
                JSONObject re_jo = re.body;
                if(!ApiResponse.isStatus1000Or1001(re_jo)){
                    showMessage(re_jo.getString("msg"));
                    return;
                }
                // A body that isn't a SafeJsonObject throws ClassCastException, which is caught
                // below.
                SafeJsonObject result = (SafeJsonObject) re_jo;
                if("MerchantBusiness.getMerchantApplyDetail".equals(re.message)){
                    showMerchantDetail(result.getSafeJsonObject("result"));
                }
                else if("MerchantBusiness.getMerchantApplyState".equals(re.message)){
                    result = result.getSafeJsonObject("result");
                    JSONArray dataList = result.getJSONArray("dataList");
                    // Takes the first entry, the most recent under the requested order. An empty
                    // dataList throws JSONException, which is caught below, and then no detail is
                    // requested.
                    merchantApplyId = dataList.getJSONObject(0).getString("ID");
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("ID", merchantApplyId);
                        requestClient.sendRequest( jo, ApiUrls.getUrl("URL_getMerchantApplyDetail"), "MerchantBusiness.getMerchantApplyDetail", false, false, false, true,true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Review state of the shown detail, written by showMerchantDetail.
     */
    public String reviewState;

}
