/*
 * Serves as the WeChat Open SDK callback screen. onCreate and onNewIntent both pass the delivered
 * Intent to wxApi.handleIntent, which dispatches any request or response it carries to onReq or
 * onResp on this activity. onResp closes the screen after a mini-program launch or send-message
 * response. The back key leads to the transferee confirmation list instead.
 */
package com.dorlero.mc_android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.clicks.ClickDispatcher;
import app.pay.PayLauncher;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    
    /**
     * Created in onCreate before the first handleIntent call, and onNewIntent reuses it.
     */
    public IWXAPI wxApi;

    // IWXAPI 是第三方app和微信通信的openApi接口
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXEntryActivity", "WXEntryActivity --- onCreate");
        setContentView(com.dorlero.mc_android.R.layout.activity_wxentry_layout);
        TextView textView = findViewById(com.dorlero.mc_android.R.id.action_donebtn_tv);
        PayLauncher.getInstance(this);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, null);

        wxApi.handleIntent(getIntent(), this);
        TitleBarView titleBar = findViewById(com.dorlero.mc_android.R.id.titlebarview);
        titleBar.setTitle("系统服务费");
        View view = titleBar.findViewById(com.dorlero.mc_android.R.id.actionApplyBtn_layout);
        view.setVisibility(View.GONE);
        titleBar.d("完成", new ClickDispatcher(1, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back opens the transferee confirmation list and
        // closes this screen, and the event still reaches super.
        if (keyCode == 4) {
            Intent intent = new Intent();
            intent.setClass(this, QualariaTransfereeConfirmListActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("WXEntryActivity", "WXEntryActivity --- onNewIntent");
        // setIntent runs first so that getIntent returns the new Intent rather than the one from
        // onCreate.
        setIntent(intent);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public final void onReq(BaseReq baseReq) {
        Log.d("WXEntryActivity", "WXEntryActivity --- onReq");
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public final void onResp(BaseResp baseResp) {
        Log.d("WXEntryActivity", "WXEntryActivity --- onResp");
            // A mini-program launch response closes the screen without reading its result.
            if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) baseResp;
                finish();
            }


        // A send-message response also closes it. Any other response type leaves the screen open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
        }
    }
}
