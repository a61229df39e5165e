/*
 * Dispatches clicks on the about screen by an action code fixed at construction. Codes 0 and 1
 * open WebviewActivity with a title and URL, and 2 and 6 send a web address to an app chooser.
 * Codes 3 and 4 open AboutUsWxActivity and AboutUsAppActivity, and 5 opens this app's store
 * listing. Code 7 shows the share popup, and any other code handles an item inside that popup. The
 * popup lives in the activity's dialog field and is built with the activity's aboutListener, so
 * item clicks rely on an earlier action-7 click having created it.
 */
package about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.about.AboutUsActivity;
import com.dorlero.mc_android.activity.about.AboutUsAppActivity;
import com.dorlero.mc_android.activity.about.AboutUsWxActivity;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import java.util.List;

public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Values 0 through 7 select a fixed action; any other value makes onClick the item handler for
     * the share popup.
     */
    public final int action;
    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity aboutus, int action) {
        this.action =action;
        this.activity = aboutus;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The VIEW action is kept, but setClass makes the intent explicit, so it goes only
                // to WebviewActivity with the TITLE and TRANSURL extras.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("TITLE", "隐私政策");
                AboutUsActivity aboutus = this.activity;
                intent.putExtra("TRANSURL", aboutus.getResources().getString(R.string.HTML_PRIVACY_POLIY));
                intent.setClass(aboutus, WebviewActivity.class);
                aboutus.startActivity(intent);
                return;
            case 1:
                Intent agreementIntent = new Intent("android.intent.action.VIEW");
                agreementIntent.putExtra("TITLE", "应收账款债权流转平台服务协议");
                AboutUsActivity aboutUsActivity = this.activity;
                // The URL is the MSC_CLOUD_URL string plus the agreement path, with the ORGNAME
                // value appended URL-encoded.
                agreementIntent.putExtra("TRANSURL", aboutUsActivity.getString(R.string.MSC_CLOUD_URL) + "help/agreementsDialog.shtml?ORGNAME=" + Uri.encode(androidx.media.UserSession.getInstance().getOrgName()));
                agreementIntent.setClass(aboutUsActivity, WebviewActivity.class);
                aboutUsActivity.startActivity(agreementIntent);
                return;
            case 2:
                Intent websiteIntent = new Intent("android.intent.action.VIEW");
                websiteIntent.setData(Uri.parse("http://www.vendor.example/"));
                // A chooser with a null title asks the user to pick an app on every click instead
                // of going straight to a default browser.
                this.activity.startActivity(Intent.createChooser(websiteIntent, (CharSequence) null));
                return;
            case 3:
                Intent wxIntent = new Intent();
                AboutUsActivity aboutUsActivity2 = this.activity;
                wxIntent.setClass(aboutUsActivity2, AboutUsWxActivity.class);
                aboutUsActivity2.startActivity(wxIntent);
                return;
            case 4:
                Intent appIntent = new Intent();
                AboutUsActivity aboutUsActivity3 = this.activity;
                appIntent.setClass(aboutUsActivity3, AboutUsAppActivity.class);
                aboutUsActivity3.startActivity(appIntent);
                return;
            case 5:
                // open this app's page in the app market
                Context applicationContext = this.activity.getApplicationContext();
                try {
                    if (!TextUtils.isEmpty("com.dorlero.mc_android")) {
                        // The market URI names this app's own package, so the store opens the
                        // details page for this app.
                        Uri parse = Uri.parse("market://details?id=com.dorlero.mc_android");
                        Intent marketIntent = new Intent("android.intent.action.VIEW", parse);
                        if (!TextUtils.isEmpty("")) {
                            marketIntent.setPackage("");
                        }
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(marketIntent);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                Intent icpIntent = new Intent("android.intent.action.VIEW");
                icpIntent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                // Same chooser pattern as case 2, here pointing at the public ICP filing site.
                this.activity.startActivity(Intent.createChooser(icpIntent, (CharSequence) null));
                return;
            case 7:
                AboutUsActivity aboutUsActivity4 = this.activity;
                aboutUsActivity4.dialog = new MenuPopupWindow(aboutUsActivity4, aboutUsActivity4.aboutListener, 1);
                // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, so the popup appears centered at the
                // bottom. Its item clicks come back through aboutListener and land in the default
                // branch.
                aboutUsActivity4.dialog.showAtLocation((View) aboutUsActivity4.findViewById(R.id.main), 81, 0, 0);
                return;
            default:
                // items of the share popup
                AboutUsActivity aboutUsActivity5 = this.activity;
                // The popup is dismissed before the id is checked, so unknown ids still close it.
                aboutUsActivity5.dialog.dismiss();
                int id = view.getId();
                int i = 0;
                if (id == R.id.aboutus_other_share_wchat) {
                    AboutUsActivity.shareToWeChat(aboutUsActivity5, 0);
                    return;
                } else if (id == R.id.aboutus_other_share_wchat_zone) {
                    AboutUsActivity.shareToWeChat(aboutUsActivity5, 1);
                    return;
                } else if (id == R.id.aboutus_other_share_qq_friend) {
                    // The scan stops at the first package matching either QQ client name, ignoring
                    // case. The not-installed message below appears only for a null list or no
                    // match.
                    List<PackageInfo> installedPackages = aboutUsActivity5.getPackageManager().getInstalledPackages(0);
                    if (installedPackages != null) {
                        while (i < installedPackages.size()) {
                            if (installedPackages.get(i).packageName.equalsIgnoreCase("com.tencent.qqlite") || installedPackages.get(i).packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("req_type", 1);
                                bundle.putString("title", "盘活债权化解债务APP-国家科技支撑计划项目");
                                bundle.putString("summary", "专门为用户推出的应收账款债权流转业务管理软件，具有应收账款债权凭证（合同）查验、明细查询、债权转让等功能，为您打造最为便利的应收账款债权流转体验。");
                                // The image and target link are read from string resources, so the
                                // QQ card follows those values.
                                bundle.putString("imageUrl", aboutUsActivity5.getResources().getString(R.string.aboutus_version_icon));
                                bundle.putString("targetUrl", aboutUsActivity5.getResources().getString(R.string.aboutus_other_down_url));
                                bundle.putString("appName", "示例");
                                aboutUsActivity5.wxHelper.shareToQQ(aboutUsActivity5, bundle, aboutUsActivity5.shareListener);
                                return;
                            }
                            i++;
                        }
                    }
                    aboutUsActivity5.showMessage("您未安装手机QQ，无法进行分享，请下载安装最新版手机QQ");
                    return;
                } else {
                    return;
                }
        }
    }
}
