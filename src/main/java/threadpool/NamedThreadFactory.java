/*
 * Thread factory that names each thread from a prefix, a pool number shared by all factories and a
 * per-factory counter. It also gives each thread the configured daemon flag, the priority and an
 * uncaught-exception handler.
 */
package threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import ui.TextUtil;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
	private static final long		   serialVersionUID = -9209200509960368598L;
	public static final AtomicInteger  poolNumber = new AtomicInteger(1);
	private final int				   priority;
	private final String			   namePrefix;
	private final boolean			   isDaemon;

	public NamedThreadFactory(String namePrefix, int priority) {
		this(namePrefix, priority, false);
	}

	public NamedThreadFactory(String namePrefix, int priority, boolean isDaemon) {
		// poolNumber starts at 1 and the inherited AtomicLong counter starts at 0, so the first
		// factory built with "io" yields names ending "-pool-1-thread-0", then "-pool-1-thread-1"
		// and so on.
		this.namePrefix = TextUtil.newBuilder(namePrefix, "-pool-")
			.append(poolNumber.getAndIncrement()).append("-thread-").toString();
		this.priority = priority;
		this.isDaemon = isDaemon;
	}

	public Thread newThread(Runnable r) {
		// The runnable-and-name constructor selects the mode that logs throwables escaping the
		// task.
		Thread t = new ConfigurableThread(r, this.namePrefix + this.getAndIncrement());
		t.setDaemon(this.isDaemon);
		t.setUncaughtExceptionHandler(new AiClickListener());
		t.setPriority(this.priority);
		return t;
	}
}
