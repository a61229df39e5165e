package downloadtask;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;
import update.download.DownloadCompleteHandler;
import update.download.ProgressNotifier;
import util.JsonObjectWrapper;

/**
 * Saves the body of an update download to a file, shows the progress (the listener on the main
 * thread, and the service's notification when it keeps one), and hands the finished file to the
 * complete handler on the main thread. A failed download ends the service.
 */
public final class DownloadTask {
    /** The file the download is saved as (a directory: the file name is added to it). */
    public final String path;
    /** The name of the file within path when path is a directory. */
    public final String fileName;
    public final DownloadCompleteHandler handler;
    /** The last whole percent shown, so the notification is updated once per percent. */
    private int shownPercent = -1;

    public DownloadTask(String path, String fileName, DownloadCompleteHandler handler) {
        this.path = path;
        this.fileName = fileName;
        this.handler = handler;
    }

    /** The file written to. */
    public File targetFile() {
        File file = new File(path);
        if (file.isDirectory() || path.endsWith(File.separator)) {
            return new File(file, fileName);
        }
        return file;
    }

    /** Writes the response body to the target file; runs on the HTTP thread. */
    public File saveResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response body");
        }
        File file = targetFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    progress(done * 1f / total, total);
                }
            }
            out.flush();
        }
        return file;
    }

    private void progress(float progress, long total) {
        handler.handler.post(new ProgressNotifier(handler, progress, total));
        int percent = Math.round(progress * 100);
        DownloadService service = handler.service;
        NotificationCompat.Builder builder = service.b;
        if (percent != shownPercent && builder != null && service.a != null) {
            shownPercent = percent;
            builder.setProgress(100, percent, false).setContentText(percent + "%");
            Notification notification = builder.build();
            service.a.notify(DownloadService.NOTIFY_ID, notification);
        }
    }

    /** The download finished: the file goes to the complete handler on the main thread. */
    public void onSuccess(final File file) {
        handler.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFileDownloaded(file);
            }
        });
    }

    /** The download failed: the progress notification goes and the service ends. */
    public void onError(final Exception e) {
        JsonObjectWrapper.logInfo("更新文件下载失败: " + e);
        handler.handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadService service = handler.service;
                if (service.a != null) {
                    service.a.cancel(DownloadService.NOTIFY_ID);
                }
                service.b = null;
                service.stopSelf();
            }
        });
    }
}
