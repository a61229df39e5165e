/*
 * Shows one notice. onCreate parses the intent's "data" extra as JSON, puts its CLASSNAME in the
 * title bar and passes it to showDetail. showDetail fills the title and time views and renders the
 * CONTENT HTML in the WebView. handleResponse can call showDetail again with the "result" object
 * of a NoticeBusiness.getNoticeDetail reply that passes the status check; a reply that fails the
 * check shows its "msg" text instead.
 */
package com.dorlero.mc_android.activity.notice;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {
    public  WebView mWebView;
    public SafeJsonObject obj = null;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_notice_detail);
        super.onCreate(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.wv_web);
        TitleBarView title = (TitleBarView) findViewById(R.id.titleBar);
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        try {
            // A JSONException from parsing or reading here is only printed, so the title and
            // detail views keep their layout defaults.
            obj = new SafeJsonObject(getIntent().getStringExtra("data"));
            title.setTitle(obj.getString("CLASSNAME"));
            showDetail(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object taskType, ResultCode resultCode) {
        try{
            if (taskType instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) taskType;
                JSONObject responseBody = response.body;
                if(ApiResponse.isStatus1000Or1001(responseBody)){
                    // The cast expects the body to be a SafeJsonObject. A ClassCastException falls
                    // to the catch below and is only printed.
                    SafeJsonObject body = (SafeJsonObject) responseBody;
                    if ("NoticeBusiness.getNoticeDetail".equals(response.message)) {
                        showDetail(body.getSafeJsonObject("result"));
                    }
                }else{
                    // A reply that fails the status check shows its "msg" and does not touch the
                    // displayed notice.
                    showMessage(responseBody.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads TITLE, RELEASTIME and CONTENT from obj. It reapplies all WebView settings on each
     * call, whether the call comes from onCreate or from handleResponse.
     */
    public final void showDetail(SafeJsonObject obj) {
        ((TextView)findViewById(R.id.title)).setText(obj.getString("TITLE"));
        ((TextView)findViewById(R.id.time)).setText(obj.getString("RELEASTIME"));
        //加载需要显示的网页
        WebSettings webSettings = mWebView.getSettings();
        //设置webview推荐使用的窗口
        webSettings.setUseWideViewPort(true);
        //设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);

        //自适应比例
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Only densities 240, 160 and 120 pick a zoom. Any other density keeps MEDIUM, so 480 dpi
        // gives MEDIUM while 240 gives FAR.
        switch (densityDpi){
            case 240:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case 160:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        //设置webview支持放大与缩小
        webSettings.setSupportZoom(true);
        //设置webview设置使用内置的缩放机制，该机制集合屏幕缩放控件使用，默认是false
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放

        // The wrapper sets a device-width viewport and caps images at the view width, so wide
        // pictures in CONTENT shrink to fit.
        String head = "<html><head>"+
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"+
                " <style>img{max-width: 100%; width:auto; height:auto;}</style>"+
        "</head><body>";
        // CONTENT is inserted raw between head and ending, so any markup it carries is rendered
        // as-is.
        String content = obj.getString("CONTENT");
        String ending = "</body></html>";
        // The base URL is empty and there is no history URL, and the string is loaded as UTF-8
        // HTML.
        mWebView.loadDataWithBaseURL("",head+content+ending, "text/html", "utf-8",null);
    }
}
