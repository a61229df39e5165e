/*
 * Thread pool tied to a BoundedTaskQueue that counts tasks accepted but not yet finished in
 * activeCount. The count goes up in execute and down in afterExecute, or when submission throws.
 * newIoPool builds the I/O pool with equal core and maximum sizes.
 */
package threadpool;

import android.util.Log;

import androidx.appcompat.app.PlatformCompat;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
	public final BoundedTaskQueue		queue;
	public final AtomicInteger activeCount = new AtomicInteger();

	public static TaskThreadPoolExecutor newIoPool() {
		// With 4 processors this gives 9 threads, used as both the core and the maximum size, with
		// a 30-second keep-alive.
		int threadCount = ThreadUtils.cpuCount * 2 + 1;

		TaskThreadPoolExecutor result = new TaskThreadPoolExecutor(threadCount, threadCount, 30L, TimeUnit.SECONDS,
			new BoundedTaskQueue(), new NamedThreadFactory("io", 5));
		return result;
	}

	public TaskThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
		BoundedTaskQueue workQueue, NamedThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		// The queue needs this back-reference so that offer can compare the pool size with the
		// maximum.
		workQueue.mPool = this;
		this.queue = workQueue;
	}

	@Override public final void close() {
		PlatformCompat.closeExecutor(this);
	}

	public final void afterExecute(Runnable r, Throwable t) {
		this.activeCount.decrementAndGet();
		super.afterExecute(r, t);
	}

	@Override public final void execute(Runnable command) {
		// Commands arriving after shutdown are dropped without being counted; a rejected command
		// is handed to the queue's offer and stays counted.
		if (!this.isShutdown()) {
			this.activeCount.incrementAndGet();

			try {
				super.execute(command);
			} catch (RejectedExecutionException e) {
				Log.e("ThreadUtils", "This will not happen!");
				this.queue.offer(command);
			} catch (Throwable e) {
				this.activeCount.decrementAndGet();
			}
		}
	}
}
