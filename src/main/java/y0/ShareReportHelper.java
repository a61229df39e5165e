package y0;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

/**
 * The app version the share reports carry, and the bundle of one share report.
 */
public final class ShareReportHelper {

    /** The version name loadVersion read last ("" when the package was not found). */
    public static String versionName;

    private ShareReportHelper() {
    }

    /** Reads the version name of packageName into versionName. */
    public static void loadVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName != null ? packageName : context.getPackageName(), 0);
            versionName = info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            versionName = "";
        }
    }

    /**
     * The bundle of one share report: the app id, the result code, the action type, the way the
     * share went, the open id, the account (or result) and four details, under these keys in
     * this order.
     */
    public static Bundle buildBundle(String appId, String result, String actType, String via, String openId,
                                     String uin, String detail1, String detail2, String detail3, String detail4) {
        Bundle data = new Bundle();
        data.putString("appid", appId);
        data.putString("result", result);
        data.putString("act_type", actType);
        data.putString("via", via);
        data.putString("openid", openId);
        data.putString("uin", uin);
        data.putString("detail1", detail1);
        data.putString("detail2", detail2);
        data.putString("detail3", detail3);
        data.putString("detail4", detail4);
        return data;
    }
}
