/*
 * Creditor red envelope screen. A tap on the member button is handled according to the session
 * role type. Role "R2" gets RedEnvelopeMemberListener, "R1" gets defaultClickListener, and any
 * other or null role gets RedEnvelopeMemberOtherListener.
 */
package com.dorlero.mc_android.activity.tab1View;

import android.os.Bundle;
import android.view.Window;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.listener.index.RedEnvelopeMemberListener;
import shared.client.core.listener.index.RedEnvelopeMemberOtherListener;
import androidx.media.UserSession;

public class IndexRedEnvelopeActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creditor_red_envelop_main);
        super.onCreate(savedInstanceState);
        
        // Looked up after super.onCreate, once the layout set above is in place.
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("债权红包");
        titleBarView.setBackButton("返回", this);

        // 判断身份
        if ("R2".equals(UserSession.getInstance().getRoleType()))
        {
            // The member button keeps its screen-specific handler only for role "R2".
            findViewById(R.id.creditorRedBagMemeberBtn).setOnClickListener(new RedEnvelopeMemberListener(this));
        } else if ("R1".equals(UserSession.getInstance().getRoleType()))
        {
            findViewById(R.id.creditorRedBagMemeberBtn).setOnClickListener(defaultClickListener);
        } else
        {
            // Fallback for any role other than "R1" or "R2", including a null role.
            findViewById(R.id.creditorRedBagMemeberBtn).setOnClickListener(new RedEnvelopeMemberOtherListener(this));
        }
    }

}
