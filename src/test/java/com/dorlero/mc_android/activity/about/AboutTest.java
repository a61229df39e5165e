/*
 * Opens the about-us and contact-us screens from the mine tab through the Mine helpers, and checks
 * the texts they show and the screens their buttons start. The share test first expects the
 * not-installed dialog. It then registers both packages with the shadow package manager and
 * replaces the activity's wxApi with a dynamic proxy that records each sendReq request, so the
 * chat and timeline requests can be inspected directly. The QQ share is checked from the
 * ACTION_SEND intent the activity starts for a result.
 */
package com.dorlero.mc_android.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import com.dorlero.mc_android.view.TitleBarView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us, its WeChat and app pages, and contact us, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void aboutUsLeadsToTheWeChatAndAppPagesAndContactUsShowsTheOrganisation() throws Exception {
        HomeActivity home = Mine.home();
        AboutUsActivity about = Mine.open(home, R.id.sys_menu_btn_38, AboutUsActivity.class);
        // The assert message is the screen's whole text, so a failure shows what was actually
        // there.
        assertTrue(Mine.texts(about), Mine.texts(about).contains("版本号："));
        about.findViewById(R.id.about_us_btn_attention_wechat).performClick();
        AboutUsWxActivity wx = Mine.next(about, AboutUsWxActivity.class);
        assertTrue(Mine.texts(wx).contains("官方微信二维码"));
        about.findViewById(R.id.about_us_btn_attention_app).performClick();
        AboutUsAppActivity app = Mine.next(about, AboutUsAppActivity.class);
        assertTrue(Mine.texts(app).contains("示例APP"));

        ContractUsActivity contact = Mine.open(home, R.id.sys_menu_btn_19, ContractUsActivity.class);
        String shown = Mine.texts(contact);
        assertTrue(shown, shown.contains("示范交易中心") && shown.contains("010-00000000") && shown.contains("示范路1号"));
    }

    /** Opens the share menu from the title bar and taps one of its targets. */
    static void share(AboutUsActivity about, int target) {
        ((TitleBarView) about.findViewById(R.id.title)).getRightBtn1().performClick();
        // The menu the title bar's right button shows is kept in the activity's dialog field as a
        // PopupWindow.
        PopupWindow menu = about.dialog;
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(target).performClick();
        // Runs the work the tap posted to the main looper before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAppPageIsSharedToWeChatAndQqWithTheRequestBuiltFromItsContent() throws Exception {
        HomeActivity home = Mine.home();
        AboutUsActivity about = Mine.open(home, R.id.sys_menu_btn_38, AboutUsActivity.class);
        share(about, R.id.aboutus_other_share_wchat);
        // Until the packages are registered, sharing to the chat reports that the app is not
        // installed.
        assertTrue(com.dorlero.mc_android.activity.StartTest.dialogText().contains("您未安装手机微信"));

        // The WeChat and QQ apps are outside: the SDK's API hands the request to a recorder.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            // A PackageInfo with only its package name set is enough for the shadow package
            // manager to list the app.
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        List<BaseReq> sent = new ArrayList<>();
        // The proxy answers every IWXAPI method. sendReq calls are recorded, methods returning
        // boolean answer true, and all others return null.
        about.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        share(about, R.id.aboutus_other_share_wchat);
        share(about, R.id.aboutus_other_share_wchat_zone);
        // One request per share, in the order tapped: index 0 is the chat share and index 1 the
        // timeline share.
        assertEquals(2, sent.size());
        SendMessageToWX.Req friends = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        assertEquals("盘活债权化解债务APP-国家科技支撑计划项目", friends.message.title);
        assertEquals(about.getString(R.string.url_app_share), ((WXWebpageObject) friends.message.mediaObject).webpageUrl);
        // checkArgs is the SDK's own validation of the request's fields.
        assertTrue(friends.checkArgs());

        share(about, R.id.aboutus_other_share_qq_friend);
        // The QQ share is started for a result, so it is read with getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        Intent qq = shadowOf(about).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, qq.getAction());
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).contains(about.getString(R.string.aboutus_other_down_url)));
    }
}
