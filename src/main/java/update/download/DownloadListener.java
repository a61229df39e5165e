/*
 * Callbacks for an update download, including a check that decides whether a downloaded file is
 * used.
 */
package update.download;

import java.io.File;

public interface DownloadListener {
    boolean isFileValid(File file);

    void onFinish();

    void onProgress(float progress);

    void onStart();

    /** The download failed; onFinish follows. */
    default void onError(Exception e) {
    }
}
