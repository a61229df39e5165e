/*
 * Shows a web page under a title bar, taking the title from the TITLE extra and the address from
 * the TRANSURL extra. Each falls back to a fixed value when it is null or empty: the title "帮助"
 * and a fixed help page. The page loads without cache and with zoom controls, and uses a wide
 * viewport with overview mode unless the title is "隐私政策".
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

public class WebviewActivity extends BaseActivity {

    public WebView webView;
    public String pageUrl = "";
    public String title = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // 设置标题
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        this.title = getIntent().getStringExtra("TITLE");

        if (StringUtils2.isEmpty(this.title)) {
            this.title = "帮助";
        }
        titleBar.setTitle(title);
        // 网址
        this.pageUrl = getIntent().getStringExtra("TRANSURL");

        if (StringUtils2.isEmpty(this.pageUrl)) {
            this.pageUrl = "http://www.exchange.example/help/fee.shtml";
        }

        ProgressBar progressBarWeb = (ProgressBar) findViewById(R.id.bar);


        this.webView = (WebView) findViewById(R.id.webview);

        this.webView.loadUrl(this.pageUrl);
        WebSettings settings = webView.getSettings();
        // These settings are set after loadUrl has been called.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
        settings.setSupportZoom(true);// 设置支持缩放
        settings.setBuiltInZoomControls(true);// 设置显示缩放按钮

        // 隐私政策页面以外使用宽视口
        if (!"隐私政策".equals(this.title)) {
            //使用宽视口
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
    }
}
