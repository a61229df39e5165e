/*
 * Exclusive account entry screen. The entry button's click handler depends on the session role
 * type. Role "R2" gets ExclusiveAccountListener, "R1" gets defaultClickListener, and every other
 * value, null included, gets ExclusiveAccountOtherListener.
 */
package com.dorlero.mc_android.activity.tab1View;

import android.os.Bundle;
import android.view.Window;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.listener.index.ExclusiveAccountListener;
import shared.client.core.listener.index.ExclusiveAccountOtherListener;
import androidx.media.UserSession;

public class IndexExclusiveAccountActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must be called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exclusive_account_main);
        super.onCreate(savedInstanceState);
        
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("专属账户");
        titleBarView.setBackButton("返回", this);

        // 判断身份
        if ("R2".equals(UserSession.getInstance().getRoleType()))
        {
            // Only role "R2" reaches this screen-specific listener.
            findViewById(R.id.exclusiveAccountEntryBtn).setOnClickListener(new ExclusiveAccountListener(this));
        } else if ("R1".equals(UserSession.getInstance().getRoleType()))
        {
            // Role "R1" shares the base class's defaultClickListener.
            findViewById(R.id.exclusiveAccountEntryBtn).setOnClickListener(defaultClickListener);
        } else
        {
            // The fallback for any role other than "R1" or "R2", including a null role.
            findViewById(R.id.exclusiveAccountEntryBtn).setOnClickListener(new ExclusiveAccountOtherListener(this));
        }
    }
}
