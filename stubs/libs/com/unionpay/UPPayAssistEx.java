/* Stand-in for an outside library that no package registry serves (the UnionPay payment plugin, com.unionpay): only the members this app calls. */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.List;

/**
 * Starts the UnionPay plugin's pay screen (uppay.PayActivity, declared in the manifest) for a
 * transaction number. The result comes back to the calling activity's onActivityResult with
 * "pay_result" = "success", "fail" or "cancel" (the stand-in's screen answers "cancel": unpaid).
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The action the payment app answers to. */
    public static final String ACTION_PAY = "com.unionpay.uppay.PayActivity";

    /** mode "00" is the production environment, "01" the test one. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("paydata", tn);
        intent.putExtra("mode", mode);
        if (spId != null) {
            intent.putExtra("SpId", spId);
        }
        if (sysProvider != null) {
            intent.putExtra("sysProvide", sysProvider);
        }
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers == null || handlers.isEmpty()) {
            return PLUGIN_NOT_FOUND;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return PLUGIN_VALID;
    }
}
