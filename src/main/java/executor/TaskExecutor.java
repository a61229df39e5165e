package executor;

import java.util.concurrent.Executor;

import threadpool.ThreadUtils;

/**
 * Delivers task results on the main thread: each runnable runs inline when already on the main
 * thread, or is posted to it otherwise. kind tells the deliverers apart and changes nothing here.
 */
public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        ThreadUtils.runOnMainThread(command);
    }
}
