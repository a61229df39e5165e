/*
 * Shows the merchant-application answer layout under the title 加盟商户, with a confirm button whose
 * click goes to a RecyclerClickListener built with code 26 and this activity.
 */
package com.dorlero.mc_android.activity.merchant;

import android.os.Bundle;
import android.widget.Button;

import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

/**
 * Confirmation screen for the merchant application. Its action opens the application form in its
 * place.
 */
public class MerchantApplyAnswerActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_apply_answer);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("加盟商户");
        Button confirmButton = findViewById(R.id.an_confirm);
        confirmButton.setOnClickListener(new app.adapter.RecyclerClickListener(26, this));
    }

    /**
     * Left empty because nothing in this class sends a request.
     */
    @Override
    public final void handleResponse(Object response, ResultCode rcode) {
    }
}
