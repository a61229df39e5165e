package jobs;

import java.util.ArrayDeque;

import threadpool.ConfigurableThread;

/**
 * A job for the background worker thread (a ConfigurableThread made with a name only). post()
 * queues a job and starts the worker when none runs; the worker takes jobs under the class lock
 * through awaitJob(), and quits when it gets head, the marker awaitJob() hands out once the queue
 * has stayed empty for IDLE_MILLIS.
 */
public abstract class JobQueue implements Runnable {

    public static final long IDLE_MILLIS = 60000L;

    /** While a worker runs, the marker that tells it to quit; null when no worker runs. */
    public static JobQueue head;

    static final ArrayDeque<JobQueue> pending = new ArrayDeque<>();

    public static void post(JobQueue job) {
        synchronized (JobQueue.class) {
            pending.add(job);
            if (head == null) {
                head = new JobQueue() {
                    @Override
                    public void run() {
                    }
                };
                new ConfigurableThread("JobQueue").start();
            }
            JobQueue.class.notifyAll();
        }
    }

    /**
     * The next job; head when none came within IDLE_MILLIS, or null to ask again. Must be called
     * with the JobQueue.class lock held.
     */
    public static JobQueue awaitJob() throws InterruptedException {
        JobQueue job = pending.poll();
        if (job != null) {
            return job;
        }
        JobQueue.class.wait(IDLE_MILLIS);
        job = pending.poll();
        if (job != null) {
            return job;
        }
        return head;
    }
}
