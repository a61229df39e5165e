/*
 * Shows a description and a set of pictures handed over through the static descData, picList and
 * picBaseUrl fields. These must be filled before the activity starts, and they stay shared by
 * every instance. The title comes from the TITLE extra. The HPSHOWDESC text goes into a WebView
 * when it contains a tag, into plain text otherwise, or is replaced by a no-data view when empty.
 * Pictures are drawn as full-width images in a second WebView.
 */
package com.dorlero.mc_android.activity.merchant;

import ui.TextUtil;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.util2.StringUtils2;

/**
 * 查看商品详情
 *
 */
public class MerchantShowDescActivity extends BaseActivity {

    public String title = "";
    // 描述数据
    public static final HashMap descData = new HashMap();
    //商品信息
    public WebView descWebView;
    public WebView picWebView;
    //图片集合
    public static final ArrayList picList = new ArrayList();
    //图片路径
    public static String picBaseUrl = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_desc);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        this.title = getIntent().getStringExtra("TITLE");
        // A missing or empty TITLE extra falls back to the default title.
        if (StringUtils2.isNotEmpty(title)) {
            titleBarView.setTitle(title);
        } else {
            titleBarView.setTitle("查看详情");
        }

        descWebView = findViewById(R.id.wv_desc);
        picWebView = findViewById(R.id.wv_pic);


        String desc = StringUtils2.asString(descData.get("HPSHOWDESC"));
        // An empty description hides both the text and the detail area and shows the no-data view.
        // Pictures below are still rendered.
        if (StringUtils2.isEmpty(desc)) {
            findViewById(R.id.tv_desc).setVisibility(View.GONE);
            findViewById(R.id.ll_detail).setVisibility(View.GONE);
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
        } else {
            // url转变，兼容老URL
            desc = desc.replaceAll("http://203.0.113.10:8888", "https://service.example");
            // Same tag test as the product detail screen. In this branch the detail and no-data
            // views keep whatever visibility the layout gives them.
            if (Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>").matcher(desc).find()) {
                findViewById(R.id.tv_desc).setVisibility(View.GONE);
                descWebView.setVisibility(View.VISIBLE);
                // 支持内容重新布局
                descWebView.getSettings().setLoadWithOverviewMode(true);
                descWebView.loadDataWithBaseURL("", TextUtil.concat("<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                        "initial-scale=1.0, user-scalable=no\"> " +
                        "<style>body{margin: 0;  padding:0;}" +
                        "</style></head><body style=\"min-height: 100px;\">",
                        desc, "</body></html>"), "text/html", "utf-8", null);

            } else {
                ((TextView) findViewById(R.id.tv_desc)).setText(desc);
                descWebView.setVisibility(View.GONE);
                findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_detail).setVisibility(View.GONE);
                findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            }
        }

        // Each map in picList supplies CUSTID and PICNAME, and the URL is picBaseUrl + CUSTID +
        // "/" + PICNAME. For example, "B/", "9" and "x.png" give "B/9/x.png".
        if (picList.size() > 0) {
            // 支持内容重新布局
            picWebView.getSettings().setLoadWithOverviewMode(true);
            String imgs = "";
            for (int i = 0; i < picList.size(); i++) {
                Object imgName = ((Map) picList.get(i)).get("PICNAME");
                String url = picBaseUrl + ((Map) picList.get(i)).get("CUSTID") + "/" + imgName;
                imgs += "<img src=" + url + " width=\"100%\"/><br/>";
            }

            // 展示详情
            picWebView.loadDataWithBaseURL("", TextUtil.concat("<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, user-scalable=no\"> " +
                    "<style>body{margin: 0;  padding:0;}" +
                    "</style></head><body style=\"min-height: 100px;\">",
                    imgs, "</body></html>"), "text/html", "utf-8", null);
        } else {
            // With no pictures the picture WebView is hidden rather than shown empty.
            picWebView.setVisibility(View.GONE);
        }
    }
}
