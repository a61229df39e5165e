package com.dorlero.mc_android.activity.about;

import net.melsatia.ActivityResultHelper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import about.AboutUsClickListener;

import app.util2.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class AboutUsActivity extends BaseActivity {
  public IWXAPI wxApi;
  public ActivityResultHelper wxHelper;
  public ActivityResultHelper resultHelper;
  public MenuPopupWindow dialog;
  /**
   * Bound to the title bar's right button in onCreate; tag 7 sets it apart from the per-view
   * listeners created there.
   */
  public final AboutUsClickListener shareListener = new AboutUsClickListener(
      this, 7);
  /**
   * No view in onCreate is bound to this tag-8 instance.
   */
  public final AboutUsClickListener aboutListener = new AboutUsClickListener(
      this, 8);

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // resultHelper is assigned only at the end of onCreate, so this forwarding relies on onCreate
    // having completed.
    ActivityResultHelper.handleActivityResult(requestCode, resultCode, intent, resultHelper);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);

    // 标题
    TitleBarView titleView = findViewById(R.id.title);
    titleView.setTitle("关于示例");
    titleView.setRightButton("分享", shareListener);

    // 获取版本信息的控件
    TextView tvVersion = this.findViewById(R.id.about_us_tv_app_version);
    TextView tvCopyright = this.findViewById(R.id.about_us_tv_copyright);

    // 设置版本信息
    String versionStr = getString(R.string.about_version,
        CommonUtils.getVersionName(this));
    tvVersion.setText(versionStr);

    // 寻找用户协议控件，设置监听
    findViewById(R.id.about_us_tv_user_agreement).setOnClickListener(
        new AboutUsClickListener(this, 0));
    // 寻找关于我们控件，设置监听
    findViewById(R.id.about_us_tv_about_company).setOnClickListener(
        new AboutUsClickListener(this, 1));
    // 寻找联系我们控件，设置监听
    findViewById(R.id.about_us_tv_contact_us).setOnClickListener(
        new AboutUsClickListener(this, 2));

    // 设置版权信息
    int year = Calendar.getInstance().get(Calendar.YEAR);
    StringBuffer copyRightStr = new StringBuffer();
    copyRightStr.append("©").append(year).append(" 示例");
    String sb = "版权所有 " + copyRightStr;
    tvCopyright.setText(sb);

    // 设置关注公众号按钮监听
    findViewById(R.id.about_us_btn_attention_wechat)
        .setOnClickListener(new AboutUsClickListener(this, 3));

    findViewById(R.id.about_us_btn_attention_app)
        .setOnClickListener(new AboutUsClickListener(this, 4));

    findViewById(R.id.about_us_btn_upload_log)
        .setOnClickListener(new AboutUsClickListener(this, 5));

    findViewById(R.id.about_us_btn_diagnose)
            .setOnClickListener(new AboutUsClickListener(this, 6));

    // The handle is created and registered with the same app id; shareToWeChat sends through this
    // field.
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");

    wxHelper = ActivityResultHelper.getInstance(getApplicationContext());
    resultHelper = new ActivityResultHelper(21, this);
  }

  /**
   * Scans the installed packages for the WeChat client package before building anything. If the
   * package is absent, the user sees a message and nothing is sent. Otherwise a webpage message is
   * built from R.string.url_app_share with a fixed title, description and thumbnail. The value of
   * i picks the scene: 0 gives scene 0, and any other value, such as 2, gives scene 1.
   */
  public static void shareToWeChat(AboutUsActivity activity, int i) {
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
    // The current time in milliseconds serves as the transaction id, so requests made in different
    // milliseconds carry different ids.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    // 0表示会话，1表示朋友圈
    req.scene = i != 0 ? 1 : 0;
    activity.wxApi.sendReq(req);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // finish is called, and the key event is still passed on to super afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
