/*
 * Downloads one URL to a file on a background thread and reports back to a DownloadListener
 * through a Handler on the main looper. Callers set cachePath, call build() to fall back to the
 * context's cache folder, and then call load(). download() does the blocking HTTP read, and
 * fileName() picks the saved file's name from the URL.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import update.download.DownloadListener;

/**
 * One download: the file at a URL is saved into cachePath under the last part of the URL's path.
 * The listener hears, on the main thread, onStart, then onProgress with the fraction done (0 to 1)
 * while the length is known, then isFileValid with the saved file, or onError when the download
 * failed, and onFinish last.
 */
public final class ImageRequest {

    public final Context context;
    /** The folder the file is saved in; the app's cache folder when empty. */
    public String cachePath;

    /**
     * Every listener call is posted through this handler, so listeners run on the main thread even
     * though the transfer runs on a worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest build() {
        // cachePath is filled only when it is null or empty; with a null context it is left as it
        // was.
        if (TextUtils.isEmpty(cachePath) && context != null) {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return this;
    }

    public void load(final String url, final DownloadListener listener) {
        // onStart is posted before the worker starts, so in the main queue it comes ahead of every
        // progress post.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                // Only IOException is caught here; on any other throwable the thread ends before
                // the closing post is made.
                IOException failure = null;
                try {
                    saved = download(url, listener);
                } catch (IOException e) {
                    failure = e;
                }
                // These are copied into final locals so the anonymous Runnable can capture them.
                final File file = saved;
                final IOException error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // download either returns a file or throws, so exactly one of file and
                        // error is set here.
                        if (file != null) {
                            listener.isFileValid(file);
                        } else {
                            listener.onError(error);
                        }
                        // onFinish runs in the same main-thread task as the success or error
                        // callback, on both paths.
                        listener.onFinish();
                    }
                });
            }
        }, "file-download").start();
    }

    File download(String url, final DownloadListener listener) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect step waits at most 15 s and each read waits at most 30 s; a timeout
            // surfaces as an IOException and therefore as onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Integer division keeps only the status class, so a 404 gives 4 and is rejected
            // before any file is created.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            File folder = new File(cachePath);
            // mkdirs is tried only when the folder is missing, and a false result means the folder
            // could not be made.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("can't make " + folder);
            }
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates it.
            File file = new File(folder, fileName(url));
            // getContentLength returns -1 when the server sends no length, and in that case
            // onProgress is never called.
            long total = connection.getContentLength();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example, 4096 of 16384 bytes gives 0.25; one Runnable is posted for
                        // each buffer read.
                        final float progress = done / (float) total;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                // The finally block closes both streams even when a read or a write throws.
                out.close();
                in.close();
            }
            return file;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Takes the text after the last slash and drops any query string: .../a/b.png?x=1 gives b.png,
     * and a URL ending in a slash gives download.
     */
    static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download" : name;
    }
}
