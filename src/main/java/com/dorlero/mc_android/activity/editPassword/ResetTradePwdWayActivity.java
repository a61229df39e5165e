/*
 * Shows the ways to reset a trade password, with the PWDTYPE extra choosing the title and whether
 * the SMS row appears; each of the three rows gets a listener with its own index.
 */
package com.dorlero.mc_android.activity.editPassword;

import android.os.Bundle;

import android.view.View;
import app.password.click.ResetTradePwdWayClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

public class ResetTradePwdWayActivity extends BaseActivity {

    // "2" = transfer (转让) password flow, "3" = receiving (受让) password flow.
    public String pwdType = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_trade_pwd_way);

        pwdType = getIntent().getStringExtra("PWDTYPE");

        TitleBarView titlebarView = (TitleBarView) findViewById(R.id.titlebar_view);
        // Type 2 hides the SMS row and type 3 shows it; any other value leaves the title unset and
        // the row at its layout visibility.
        if (pwdType.equals("2")) {
            titlebarView.setTitle("重置转让密码方式");
            findViewById(R.id.rl_message).setVisibility(View.GONE);
        }
        if (pwdType.equals("3")) {
            titlebarView.setTitle("重置受让密码方式");
            findViewById(R.id.rl_message).setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the row is hidden, but a GONE view receives no
        // clicks.
        findViewById(R.id.rl_message).setOnClickListener(new ResetTradePwdWayClickListener(this, 0));
        findViewById(R.id.rl_manualService).setOnClickListener(new ResetTradePwdWayClickListener(this, 1));
        findViewById(R.id.rl_phoneService).setOnClickListener(new ResetTradePwdWayClickListener(this, 2));
    }
}
