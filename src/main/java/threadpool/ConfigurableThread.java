/*
 * Thread whose constructor decides how run behaves. The runnable-and-name form logs any throwable
 * from the target, the runnable-only form first lowers the thread to nice priority 9, and the
 * name-only form loops over JobQueue jobs.
 */
package threadpool;

import android.os.Process;
import android.util.Log;

import jobs.JobQueue;

public final class ConfigurableThread extends Thread {
	private final int mode;

	public ConfigurableThread(Runnable target) {
		super(target);
		this.mode = 1;
	}

	public ConfigurableThread(Runnable target, String name) {
		super(target, name);
		this.mode = 0;
	}

	public ConfigurableThread(String name) {
		super(name);
		this.mode = 2;
	}

	public final void run() {
		switch (this.mode) {
		case 0:
			try {
				super.run();
			} catch (Throwable e) {
				Log.e("ThreadUtils", "Request threw uncaught throwable", e);
			}
			break;
		case 1:
			Process.setThreadPriority(9);
			super.run();
			break;
		default:
			while (true) {
				try {
					while (true) {
						JobQueue job;

						// Jobs are taken under the JobQueue class lock but run outside it. Getting
						// back JobQueue.head clears it and ends the thread, a null job is skipped,
						// and an interrupt restarts the loop rather than ending it.
						synchronized (JobQueue.class) {
							job = JobQueue.awaitJob();
							if (job == JobQueue.head) {
								JobQueue.head = null;
								return;
							}
						}

						if (job != null) {
							job.run();
						}
					}
				} catch (InterruptedException ignored) {
				}
			}
		}
	}
}
