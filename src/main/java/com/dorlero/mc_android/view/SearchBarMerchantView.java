/*
 * Merchant search bar: inflates its layout into this LinearLayout and keeps the edit text and
 * title view. A click on the edit text goes to DispatchClickListener with code 17 and this view,
 * and callers read or write the query with getSeachText and setSearchText.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.creditor.listener.DispatchClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

public class SearchBarMerchantView extends LinearLayout {

    public EditText searchEdit = null;
    public TextView titleView = null;

    /**
     * Returns the edit text's current content, an empty string when nothing is typed.
     */
    public String getSeachText() {
        String tmpSeachText = "";
        if(searchEdit.getText().toString().length() == 0){
            tmpSeachText ="";
        }else{
            tmpSeachText = searchEdit.getText().toString();
        }
        return tmpSeachText;
    }

    public void setSearchText(final String searchText) {
        searchEdit.setText(searchText);
    }

    public SearchBarMerchantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public SearchBarMerchantView(Context context) {
        super(context);
        initView(context);
    }
    public final void initView(Context context) {
        View.inflate(context, R.layout.view_searchbar_merchant_seach, this);
        BaseActivity activity = (BaseActivity) context;
        searchEdit = (EditText) findViewById(R.id.btn_searchbar);
        titleView = (TextView) findViewById(R.id.title_view);
        searchEdit.setOnClickListener(new DispatchClickListener(17, this));
    }

    /**
     * color is a colour resource id resolved through getResources(); the colour is applied to the
     * root_layout view found in this view's own hierarchy.
     */
    public void setActivityDefaultBgColor(int color) {
        int bgColor = getResources().getColor(color);
        final View splashBg = findViewById(R.id.root_layout);
        splashBg.setBackgroundColor(bgColor);
    }

}
