/*
 * Static helpers that run ThreadTasks on a lazily created, cached I/O pool, cancel them and run
 * code on the main thread. runningTasks keeps each submitted task with its executor until
 * unregister removes it, and cancel works through ThreadTask's state field.
 */
package threadpool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.magical.MagicalViewTaskRunnable;

import executor.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ThreadUtils {
	public final static int						   cpuCount	   = Runtime.getRuntime().availableProcessors();
	public static final Handler					   mainHandler = new Handler(Looper.getMainLooper());
	public static final Map<Integer, Map<Integer, ExecutorService>> serviceMap  = new HashMap();
	public static final ConcurrentHashMap runningTasks    = new ConcurrentHashMap();
	public static TaskExecutor					   taskExecutor;

	static {
		new Timer().cancel();
	}

	public static void execute(ThreadTask task) {
		Executor executor = getIoExecutor();
		synchronized (runningTasks) {
			// A task already present in runningTasks is refused with a log entry, so the same
			// instance runs at most once until it is unregistered.
			if (runningTasks.get(task) != null) {
				Log.e("ThreadUtils", "Task can only be executed once.");
				return;
			}

			runningTasks.put(task, executor);
		}

		executor.execute(task);
	}

	public static void cancel(ThreadTask task) {
		if (task != null) {
			synchronized (task.state) {
				int s;
				// Retries the compare-and-set until it moves state 0 or 1 to 4; states above 1
				// (succeeded, failed or already cancelled) return without any effect.
				do {
					s = task.state.get();
					if (s > 1) {
						return;
					}
				} while (!task.state.compareAndSet(s, 4));
			}

			// A task that has started gets an interrupt on its thread; one that has not started
			// has no thread and is only marked.
			if (task.thread != null) {
				task.thread.interrupt();
			}

			ThreadTask.getExecutor();
			Runnable task2 = new MagicalViewTaskRunnable(24, task);
			runOnMainThread(task2);
		}
	}

	public static ExecutorService getIoExecutor() {
		ExecutorService result = null;

		synchronized (serviceMap) {
			// The pool is stored under keys -4 and then 5, and it is created on the first call or
			// whenever it is missing, all under the serviceMap lock so that concurrent callers get
			// the same pool.
			Map m2 = serviceMap.get(-4);

			if (m2 == null) {
				m2 = new ConcurrentHashMap();
				result = TaskThreadPoolExecutor.newIoPool();
				((Map) m2).put(5, result);
				serviceMap.put(-4, m2);
			} else {
				result = (ExecutorService) ((Map) m2).get(5);

				if (result == null) {
					result = TaskThreadPoolExecutor.newIoPool();
					((Map) m2).put(5, result);
				}
			}
		}

		return result;
	}

	public static void runOnMainThread(Runnable runnable) {
		// Callers already on the main thread run the runnable synchronously; other threads post it
		// to the main handler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}
}
