/*
 * Credit transfer entry screen. Which listener handles a tap on the sell layout depends on the
 * session role type. Role "R2" gets CreditTransferSellListener, "R1" gets the shared
 * defaultClickListener, and any other role, null included, gets CreditTransferSellOtherListener.
 */
package com.dorlero.mc_android.activity.tab1View;

import android.os.Bundle;
import android.view.Window;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.listener.index.CreditTransferSellListener;
import shared.client.core.listener.index.CreditTransferSellOtherListener;
import androidx.media.UserSession;

public class IndexCreditTransferActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creditor_transfer_oder);
        super.onCreate(savedInstanceState);
        
        // Looked up after super.onCreate, once the layout set above is in place.
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("债权流转");
        titleBarView.setBackButton("返回", this);

        // 判断身份
        if ("R2".equals(UserSession.getInstance().getRoleType()))
        {
            findViewById(R.id.creditorTransferSellLayout).setOnClickListener(new CreditTransferSellListener(this));
        } else if ("R1".equals(UserSession.getInstance().getRoleType()))
        {
            // Uses the base class's shared listener instead of a screen-specific one.
            findViewById(R.id.creditorTransferSellLayout).setOnClickListener(defaultClickListener);
        } else
        {
            // Also reached when getRoleType returns null, because the string literal is the
            // receiver of equals.
            findViewById(R.id.creditorTransferSellLayout).setOnClickListener(new CreditTransferSellOtherListener(this));
        }
    }
}
