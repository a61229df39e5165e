/*
 * Carries one progress value to the owning handler's listener when run, so the update can be
 * posted to another thread.
 */
package update.download;

public final class ProgressNotifier implements Runnable {
    public final DownloadCompleteHandler owner;
    public final float progress;

    public ProgressNotifier(DownloadCompleteHandler downloadCompleteHandler, float progress, long total) {
        this.owner = downloadCompleteHandler;
        this.progress = progress;
    }

    @Override public final void run() {
        owner.listener.onProgress(progress);
    }
}
