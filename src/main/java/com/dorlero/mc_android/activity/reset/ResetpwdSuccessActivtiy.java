/*
 * Confirmation screen shown after a new login password is set: it titles the bar, hides the title
 * bar's bottom line and hands the finish button to a ClickDispatcher. Pressing back opens
 * HomeActivity first and then still lets the default key handling run.
 */
package com.dorlero.mc_android.activity.reset;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.clicks.ClickDispatcher;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

public class ResetpwdSuccessActivtiy extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_success);

        String mobile = null;

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the launcher must add at least
        // one, as ResetpwdNotAuthedStep03Activtiy does with MOBILE.
        if (extras.getString("MOBILE") != null) {
            mobile = extras.getString("MOBILE");
        }

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.layout_title);
        titleBarView.setTitle("重置密码");
        titleBarView.findViewById(R.id.bottom_line).setVisibility(View.GONE);

        findViewById(R.id.btn_finish).setOnClickListener(
                new ClickDispatcher(10, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; every other key goes straight to the default
        // handling below.
        if (keyCode == 4) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }

        return super.onKeyDown(keyCode, event);
    }
}
