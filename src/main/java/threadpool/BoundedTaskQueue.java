/*
 * Work queue for TaskThreadPoolExecutor that refuses a task when it already holds capacity or more
 * and the linked pool can still add threads, so the pool grows before tasks wait.
 */
package threadpool;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 有界多变的工作队列
 *
 */

@SuppressWarnings("all") public final class BoundedTaskQueue extends LinkedBlockingQueue<Runnable> {
	private int					mCapacity;
	volatile TaskThreadPoolExecutor mPool;

	public BoundedTaskQueue() {
		this.mCapacity = Integer.MAX_VALUE;
	}

	/**
	 * 重写入队列方法
	 *
	 * @param r 任务
	 *
	 * @return true成功，false失败
	 */
	public final boolean offer(Runnable r) {
		// With capacity 0, every offer is refused until the pool reaches its maximum size, after
		// which tasks queue; with the default Integer.MAX_VALUE, tasks simply queue, and before
		// mPool is set the check never refuses.
		return !(this.mCapacity <= size() && this.mPool != null && this.mPool.getPoolSize() < this.mPool
			.getMaximumPoolSize()) && super.offer(r);
	}

	/**
	 * 构造函数
	 *
	 * @param cacheExecutor true，容量0;false，无容量限制
	 */
	public BoundedTaskQueue(boolean cacheExecutor) {
		this.mCapacity = Integer.MAX_VALUE;

		if (cacheExecutor) {
			this.mCapacity = 0;
		}
	}

	/**
	 * 构造函数
	 *
	 * @param capacity 队列中任务限制数量
	 */
	public BoundedTaskQueue(int capacity) {
		this.mCapacity = capacity;
	}
}
