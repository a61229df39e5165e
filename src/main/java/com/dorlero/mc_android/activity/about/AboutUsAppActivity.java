/*
 * Shows the app info screen with a share button in the title bar and the same WeChat sharing flow
 * as AboutUsActivity, here driven by AboutUsAppClickListener tags. onCreate creates wxApi, which
 * the static shareToWeChat reads from the activity passed to it. It also creates
 * activityCallbacks, to which onActivityResult forwards every result. Pressing back opens
 * AboutUsActivity and finishes this screen instead of simply closing it.
 */
package com.dorlero.mc_android.activity.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import net.melsatia.ActivityResultHelper;

import app.listeners2.ActivityCallbacks;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import about.AboutUsAppClickListener;

import java.util.List;

public class AboutUsAppActivity extends BaseActivity {
  public ActivityResultHelper wxHelper;
  public IWXAPI wxApi;
  public ActivityCallbacks activityCallbacks;
  /**
   * Tag 0 is bound to the title bar's share button; the tag-1 clickListener below is not attached
   * to any view in this class.
   */
  public final AboutUsAppClickListener shareListener = new AboutUsAppClickListener(
      this, 0);
  public MenuPopupWindow dialog;
  public final AboutUsAppClickListener clickListener = new AboutUsAppClickListener(
      this, 1);

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    ActivityResultHelper.handleActivityResult(requestCode, resultCode, intent, activityCallbacks);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature has to be called before setContentView for the no-title feature to take
    // effect, so both calls come ahead of super.onCreate here.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_about_us_app);

    super.onCreate(savedInstanceState);

    // 标题
    TitleBarView titleView = findViewById(R.id.title);
    titleView.setTitle("示例APP");
    titleView.setRightButton("分享", shareListener);

    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");

    wxHelper = ActivityResultHelper.getInstance(getApplicationContext());
    // activityCallbacks is assigned last, and onActivityResult passes results to it, so results
    // depend on onCreate having finished.
    activityCallbacks = new ActivityCallbacks(20, this);
  }

  /**
   * Follows the same steps as AboutUsActivity.shareToWeChat. If the package list is null or lacks
   * WeChat, a message is shown and the method returns. Otherwise it sends the webpage message,
   * with i == 0 giving scene 0 and any other value giving scene 1.
   */
  public static void shareToWeChat(AboutUsAppActivity activity, int i) {
    List<PackageInfo> packs = activity.getPackageManager().getInstalledPackages(0);
    boolean hasInstalled = false;
    // 判断是否安装了微信客户端
    if (null != packs) {
      for (PackageInfo pi : packs) {
        if ("com.tencent.mm".equals(pi.packageName)) {
          hasInstalled = true;
          break;
        }
      }
    }
    if (!hasInstalled) {
      activity.showMessage("您未安装手机微信，无法进行分享，请下载最新版手机微信客户端");
      return;
    }
    WXWebpageObject wpo = new WXWebpageObject();
    // 常量设置
    String url = activity.getResources().getString(R.string.url_app_share);
    wpo.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(wpo);
    msg.title = "盘活债权化解债务APP-国家科技支撑计划项目";
    msg.description =
        "专门为用户推出的应收账款债权流转业务管理软件，具有应收账款债权凭证（合同）查验、明细查询、债权转让等功能，为您打造最为便利的应收账款债权流转体验。";

    Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
        2131231592);
    msg.setThumbImage(thumb);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The millisecond timestamp is used as the transaction id for this request.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    // 0表示会话，1表示朋友圈
    req.scene = i != 0 ? 1 : 0;
    activity.wxApi.sendReq(req);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back starts a new AboutUsActivity and then finishes this one; the key event still goes to
    // super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      intent.setClass(AboutUsAppActivity.this,
          AboutUsActivity.class);
      startActivity(intent);
      this.finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
