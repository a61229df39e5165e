/*
 * Shows HTML text taken from the static contentParams map under "HPSHOWDESC" in a WebView, titled
 * by the "TITLE" extra or a default title. Callers must fill contentParams before starting the
 * activity, and empty content shows the no-data view instead.
 */
package com.dorlero.mc_android.activity.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import app.util2.CommonUtils;
import app.util2.StringUtils2;

public class ShowContentFromHtmlActivity extends BaseActivity {
    /**
     * Static and shared, so its values stay across launches until some caller replaces them.
     */
    public static final HashMap contentParams = new HashMap();
    public WebView webView;
    public String title = "";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_from_html);
        TitleBarView titleBarView = findViewById(R.id.title_bar_view);
        title = getIntent().getStringExtra("TITLE");
        // A missing or blank title falls back to the fixed default title.
        if (StringUtils2.hasText(title)) {
            titleBarView.setTitle(title);
        } else {
            titleBarView.setTitle("查看详情");
        }
        webView = findViewById(R.id.webView);

        // nullToEmpty makes a missing key count as empty content, which selects the no-data
        // branch.
        String html = StringUtils2.nullToEmpty(contentParams.get("HPSHOWDESC"));
        if (StringUtils2.isEmpty(html)) {
            findViewById(R.id.scrollView).setVisibility(View.GONE);
            findViewById(R.id.vEmptydata).setVisibility(View.GONE);
            findViewById(R.id.vNodata).setVisibility(View.VISIBLE);
        } else {
            CommonUtils.loadTextAsHtml(webView, html);
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            findViewById(R.id.vEmptydata).setVisibility(View.GONE);
            findViewById(R.id.vNodata).setVisibility(View.GONE);
        }
    }
}
