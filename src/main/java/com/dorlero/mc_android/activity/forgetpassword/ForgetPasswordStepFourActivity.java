/*
 * Shows the last step of password recovery, with its button handled by
 * ForgetPasswordFinishListener, and sends a Back press to HomeActivity.
 */
package com.dorlero.mc_android.activity.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.listener.forgetpassword.ForgetPasswordFinishListener;

public class ForgetPasswordStepFourActivity extends BaseActivity {
    public String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_step_four);
        // 接收传过来的值
        Bundle bundle = getIntent().getExtras();
        // MOBILE falls back to an empty string when missing. getExtras() itself must not be null,
        // because the Bundle is used without a check.
        mobile = bundle.getString("MOBILE") != null ? bundle.getString("MOBILE") : "";
        // 标题
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        titleBarView.setMainTitle("找回登录密码");
        titleBarView.findViewById(R.id.titlebar_left_button).setVisibility(View.VISIBLE);
        titleBarView.setRightButton("完成",this);

        findViewById(R.id.findpwd_nextbtn_four).setOnClickListener(new ForgetPasswordFinishListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity, and the key event is still passed to the base class, whose
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
