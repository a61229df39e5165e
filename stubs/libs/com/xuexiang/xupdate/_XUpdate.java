/* Stand-in for an outside library that no package registry serves (XUpdate, com.xuexiang.xupdate): only the members this app calls, under the names the app calls them by. */
package com.xuexiang.xupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import com.xuexiang.xupdate.entity.DownloadEntity;
import java.io.File;

/** Installs a downloaded APK. */
public final class _XUpdate {
    private _XUpdate() {
    }

    /** Starts the system installer for the APK; false when the file is missing or nothing can install it. */
    public static boolean startInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
        Intent intent = getInstallIntent(context, apkFile);
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * The installer intent for the APK, or null when the file is missing. From Android 7 the file
     * is shared through the FileProvider "&lt;package&gt;.updateFileProvider".
     */
    public static Intent getInstallIntent(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", apkFile);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
