/*
 * Tells the owning handler's listener, when run, that a download has started or finished. The
 * constructor that is called sets the mode, and the mode picks which callback runs.
 */
package update.download;

public final class StateNotifier implements Runnable {
    /**
     * 0, from the one-argument constructor, calls onStart; 1, from the constructor that takes an
     * exception, calls onFinish.
     */
    public final int mode;
    public final DownloadCompleteHandler target;

    public StateNotifier(DownloadCompleteHandler target) {
        this.mode = 0;
        this.target = target;
    }

    @Override public final void run() {
        switch (mode) {
            case 0:
                target.listener.onStart();
                return;
            default:
                target.listener.onFinish();
                return;
        }
    }

    public StateNotifier(DownloadCompleteHandler target, Exception exc) {
        this.mode = 1;
        this.target = target;
    }
}
