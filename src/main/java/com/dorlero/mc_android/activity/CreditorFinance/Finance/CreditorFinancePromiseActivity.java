/*
 * Shows the transfer promise made for a credit, read from the TRANSFERABLECRD map in the intent.
 * The heading names GUACUSTNAME in colored HTML, and the promise content scrolls inside its own
 * TextView. Either the next open date or the REALIZABLEMSG tip is shown, depending on whether
 * NEXTDEALOPENDATE is empty. The confirm button gets an ActionViewClickListener with
 * ISCANREALIZABLE, REALIZABLEMSG and defaultMode, and the agree-protocol button gets a
 * DispatchClickListener with code 7.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Finance;

import app.creditor.listener.DispatchClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.listener.ActionViewClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import app.util2.StringUtils2;

public class CreditorFinancePromiseActivity extends BaseActivity {

    public Map transferableCrd = null;//转让债权对象

    /**
     * Passed as the mode argument to the confirm button's ActionViewClickListener.
     */
    public static final int defaultMode = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditor_financing_promise);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlbar);
        titleBarView.setTitle("债权转让变现");
        Intent myIntent = getIntent();
        transferableCrd = (Map) myIntent.getSerializableExtra("TRANSFERABLECRD");
        String isRealiable = StringUtils2.toStr(transferableCrd.get("ISCANREALIZABLE"));
        String reilizableMsg = StringUtils2.toStr(transferableCrd.get("REALIZABLEMSG"));
        String nextDealOpenDate = StringUtils2.toStr(transferableCrd.get("NEXTDEALOPENDATE"));
        // GUACUSTNAME is joined by string concatenation, so a missing value shows as the text
        // "null". Html.fromHtml renders the font color.
        String promiseText = "该债权由" + "<font color='#477CEC'>" + transferableCrd.get("GUACUSTNAME") + "</font>" + "承诺受让，承诺内容如下：";
        TextView promiseTextView = (TextView) findViewById(R.id.promiseText);
        promiseTextView.setText(Html.fromHtml(promiseText));
        TextView promiseContent = (TextView) findViewById(R.id.promiseContent);
        promiseContent.setText(StringUtils2.toStr(transferableCrd.get("PROMISECONTENT")));
        // Lets long promise text scroll inside the TextView.
        promiseContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Exactly one of openDateText and tipsText is made visible here: a non-empty
        // NEXTDEALOPENDATE shows the open date, and otherwise the REALIZABLEMSG tip is shown.
        if (StringUtils2.isNotEmpty(nextDealOpenDate)) {
            View openDateView = findViewById(R.id.openDateText);
            openDateView.setVisibility(View.VISIBLE);
            String opentext = "下一次变现开放日为<strong><font color='#FF0000'>" + nextDealOpenDate + "</font></strong>，您可以在开放日当日申请变现。";
            TextView promiseText1 = (TextView) findViewById(R.id.openDateText);
            promiseText1.setText(Html.fromHtml(opentext));
        } else {
            View tips = findViewById(R.id.tipsText);
            tips.setVisibility(View.VISIBLE);
            TextView tipsText = (TextView) findViewById(R.id.tipsText);
            tipsText.setText(reilizableMsg);
        }
        // The listener receives the ISCANREALIZABLE and REALIZABLEMSG values read when the screen
        // was created.
        findViewById(R.id.btn_confirm).setOnClickListener(new ActionViewClickListener(this, isRealiable, reilizableMsg, defaultMode));
        findViewById(R.id.btn_agree_protocol).setOnClickListener(new DispatchClickListener(7, this));
    }

}
