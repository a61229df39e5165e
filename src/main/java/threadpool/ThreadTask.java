/*
 * Background task run through ThreadUtils. run moves state from 0 to 1 before calling
 * doInBackground, then to 3 on success or 2 on failure, and posts a DispatchTask carrying the
 * result or the throwable to the main thread. Cancellation sets state 4, so a task cancelled
 * before it starts does nothing, and one cancelled while running posts neither outcome.
 */
package threadpool;

import java.util.concurrent.atomic.AtomicInteger;

import app.dialogclick.DispatchTask;

import executor.TaskExecutor;

public abstract class ThreadTask implements Runnable {
	public final AtomicInteger state = new AtomicInteger(0);
	public volatile Thread		thread;

	public static TaskExecutor getExecutor() {
		synchronized (ThreadTask.class) {
			if (ThreadUtils.taskExecutor == null) {
				ThreadUtils.taskExecutor = new TaskExecutor(2);
			}
		}

		return ThreadUtils.taskExecutor;
	}

	public abstract Object doInBackground() throws InterruptedException;

	public abstract void onSuccess(Object obj);

	public final void unregister() {
		ThreadUtils.runningTasks.remove(this);
	}

	@Override public final void run() {
		if (this.state.compareAndSet(0, 1)) {
			this.thread = Thread.currentThread();

			try {
				Object result = this.doInBackground();

				if (this.state.compareAndSet(1, 3)) {
					getExecutor();
					Runnable cc = new DispatchTask(this, result, 11);
					ThreadUtils.runOnMainThread(cc);
				}

			} catch (InterruptedException ierr) {
				// Only an interrupt that follows a cancel moves state from 4 to 5.
				this.state.compareAndSet(4, 5);
			} catch (Throwable e) {
				if (this.state.compareAndSet(1, 2)) {
					getExecutor();
					Runnable task = new DispatchTask(this, e, 12);
					ThreadUtils.runOnMainThread(task);
				}
			}
		}
	}

	/**
	 * Runs on the main thread after ThreadUtils.cancel, whether or not the body had started.
	 */
	public abstract void onCancel();
}
