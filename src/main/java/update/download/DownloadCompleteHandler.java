/*
 * Finishes an update download for the download service. The listener first checks the downloaded
 * file. A valid file is then either installed at once or passed to the service, and the service
 * stops itself afterwards. Whether the app is in the foreground, and whether the update is forced,
 * decide which of those two routes is taken. ProgressNotifier and StateNotifier read this class's
 * listener field to forward progress, start and finish events.
 */
package update.download;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import util.JsonObjectWrapper;

public final class DownloadCompleteHandler {
    public final DownloadService service;
    /**
     * Set to 0 here; nothing in this class changes it.
     */
    public int attempts;
    public final DownloadEntity entity;
    /**
     * When true and the app is in the foreground, the file is installed directly instead of being
     * passed to the service.
     */
    public final boolean forceUpdate;
    public final DownloadListener listener;
    /**
     * Bound to the main thread's Looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler;

    public DownloadCompleteHandler(DownloadService downloadService, UpdateEntity updateEntity, DownloadListener downloadListener) {
        this.service = downloadService;
        this.attempts = 0;
        this.entity = updateEntity.g;
        this.forceUpdate = updateEntity.i;
        this.listener = downloadListener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void onFileDownloaded(File file) {
        boolean isFileValid = listener.isFileValid(file);
        DownloadService downloadService = this.service;
        // An invalid file stops the service at once, with no logging and no install.
        if (!isFileValid) {
            int i = DownloadService.c;
            downloadService.stopSelf();
            return;
        }
        JsonObjectWrapper.log("更新文件下载完成, 文件路径:" + file.getAbsolutePath());
        try {
            ActivityManager activityManager = (ActivityManager) downloadService.getSystemService("activity");
            String packageName = downloadService.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            boolean handled = false;
            // A null process list leaves handled false, so the file takes the service route below.
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    // 100: this app's process is in the foreground
                    if (next.processName.equals(packageName) && next.importance == 100) {
                        downloadService.a.cancel(1000);
                        if (this.forceUpdate) {
                            com.xuexiang.xupdate._XUpdate.startInstallApk(downloadService, file, this.entity);
                        }
                        else {
                            DownloadService.a(downloadService, file);
                        }
                        handled = true;
                        break;
                    }
                }
            }
            // Reached when no foreground process for this package was found; a forced update then
            // also takes the service route.
            if (!handled) {
                DownloadService.a(downloadService, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every path after a valid file ends here, including one that threw an exception, so the
        // service always stops.
        int i = DownloadService.c;
        downloadService.stopSelf();
    }
}
