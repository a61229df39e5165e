/*
 * Shows the process screen: it sets the title and wires the apply button to ActivityClickListener
 * index 5 when feature R2 is enabled, and to the updateListener inherited from BaseActivity
 * otherwise.
 */
package com.dorlero.mc_android.activity.asset;

import com.dorlero.mc_android.R;
import ui.TextUtil;

import android.os.Bundle;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.ActivityClickListener;

import app.util2.AppHelper;

public class AssetIntroActivity extends BaseActivity {

    // ==================== 静态常量 ====================
    public static final int DEFAULT_FLAG = 0;

    // ==================== 生命周期 ====================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_intro);

        // ========== 标题栏 ==========
        TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle("盘活流程");

        // 按钮点击事件
        String msg = AppHelper.pendingText;
        // The R2 check runs once in onCreate, so a change to the feature state takes effect only
        // when the screen is created again.
        if ( TextUtil.isFeatureEnabled("R2") ) {
            findViewById(R.id.btn_apply).setOnClickListener( new ActivityClickListener(5, this) );
        }
        else {
            findViewById(R.id.btn_apply).setOnClickListener(updateListener);
        }
    }
}
