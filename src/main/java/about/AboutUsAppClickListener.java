/*
 * Handles clicks on the app-about screen's share controls for AboutUsAppActivity, with behavior
 * chosen by an action code fixed at construction. Action 0 builds a share popup whose items report
 * back to the activity's clickListener. Any other code treats the click as one of those popup
 * items. The popup is kept in the activity's dialog field, so the item path relies on an earlier
 * action-0 click having filled it. Each item click dismisses the popup, then routes by view id to
 * WeChat sharing or to a QQ share that first checks the installed packages.
 */
package about;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.about.AboutUsAppActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import java.util.List;

public final class AboutUsAppClickListener implements View.OnClickListener {
    /**
     * 0 opens the popup; every other value makes onClick act as the handler for items inside it.
     */
    public final int action;
    public final AboutUsAppActivity activity;

    public AboutUsAppClickListener(AboutUsAppActivity aboutUsAppActivity, int i) {
        this.action = i;
        this.activity = aboutUsAppActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (this.action) {
            case 0:
                AboutUsAppActivity aboutUsAppActivity = this.activity;
                aboutUsAppActivity.dialog = new MenuPopupWindow(aboutUsAppActivity, aboutUsAppActivity.clickListener, 1);
                // Gravity 81 is BOTTOM | CENTER_HORIZONTAL (80 | 1), so the popup sits centered at
                // the bottom of the window holding R.id.main, with no offset.
                aboutUsAppActivity.dialog.showAtLocation((View) aboutUsAppActivity.findViewById(R.id.main), 81, 0, 0);
                return;
            default:
                // items of the share popup
                AboutUsAppActivity aboutUsAppActivity2 = this.activity;
                // The popup is dismissed before routing, so it closes even when the clicked id
                // matches none of the share items.
                aboutUsAppActivity2.dialog.dismiss();
                int id = view.getId();
                if (id == R.id.aboutus_other_share_wchat) {
                    // The item with id aboutus_other_share_wchat passes 0 and the _zone item
                    // passes 1; shareToWeChat receives only that flag and the activity.
                    AboutUsAppActivity.shareToWeChat(aboutUsAppActivity2, 0);
                    return;
                } else if (id == R.id.aboutus_other_share_wchat_zone) {
                    AboutUsAppActivity.shareToWeChat(aboutUsAppActivity2, 1);
                    return;
                } else if (id == R.id.aboutus_other_share_qq_friend) {
                    // Each package is compared, ignoring case, against both QQ client names, and
                    // the first match shares and returns. The message below is reached only when
                    // the list is null or has no match.
                    List<PackageInfo> installedPackages = aboutUsAppActivity2.getPackageManager().getInstalledPackages(0);
                    if (installedPackages != null) {
                        while (i < installedPackages.size()) {
                            if (installedPackages.get(i).packageName.equalsIgnoreCase("com.tencent.qqlite") || installedPackages.get(i).packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("req_type", 1);
                                bundle.putString("title", "盘活债权化解债务APP-国家科技支撑计划项目");
                                bundle.putString("summary", "专门为用户推出的应收账款债权流转业务管理软件，具有应收账款债权凭证（合同）查验、明细查询、债权转让等功能，为您打造最为便利的应收账款债权流转体验。");
                                // The image and link come from string resources, not literals, so
                                // the shared card follows whatever those resources hold.
                                bundle.putString("imageUrl", aboutUsAppActivity2.getResources().getString(R.string.aboutus_version_icon));
                                bundle.putString("targetUrl", aboutUsAppActivity2.getResources().getString(R.string.aboutus_other_down_url));
                                bundle.putString("appName", "示例");
                                aboutUsAppActivity2.wxHelper.shareToQQ(aboutUsAppActivity2, bundle, aboutUsAppActivity2.shareListener);
                                return;
                            }
                            i++;
                        }
                    }
                    aboutUsAppActivity2.showMessage("您未安装手机QQ，无法进行分享，请下载安装最新版手机QQ");
                    return;
                } else {
                    return;
                }
        }
    }
}
