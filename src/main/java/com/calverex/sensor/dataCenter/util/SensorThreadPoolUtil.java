/*
 * Wraps one ThreadPoolExecutor per instance to run Runnables in the background. startThread queues
 * a task, cancelThread drops one still waiting in the queue, and shutdown stops the pool with
 * shutdownNow, which interrupts running tasks and discards queued ones. After shutdown the
 * instance cannot run tasks again: startThread then drops them without notice, so a new instance
 * is needed. Every instance shares one static thread factory whose counter numbers threads across
 * all pools.
 */
package com.calverex.sensor.dataCenter.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SensorThreadPoolUtil {
    private static final String TAG = "SensorThreadPoolUtil";
    /**
     * On a 4-core device this gives a core size of 4 and a maximum of 9.
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
    private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
    private static final long KEEP_ALIVE_TIME = 1;
    private static final TimeUnit MINUTES = TimeUnit.MINUTES;
    /**
     * AbortPolicy makes execute throw RejectedExecutionException when the executor refuses a task.
     */
    private static final RejectedExecutionHandler ABORT_POLICY = new ThreadPoolExecutor.AbortPolicy();

    static{
        LogUtil.i("SensorThreadPoolUtil--corePoolSize="+CORE_POOL_SIZE+",maximumPoolSize="+MAXIMUM_POOL_SIZE);
    }

    private final ThreadPoolExecutor executor;

    public SensorThreadPoolUtil() {
        LogUtil.i("SensorThreadPoolUtil--createThreadExecutor");
        // Each instance gives its executor its own unbounded queue. With an unbounded queue the
        // executor never starts more than CORE_POOL_SIZE threads, so MAXIMUM_POOL_SIZE is not reached.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, MINUTES,
                new LinkedBlockingQueue<Runnable>(), threadFactory, ABORT_POLICY);
    }

    /**
     * Being static, it is set up when the class loads, before any constructor runs, even though it
     * is declared below the constructor. Its counter keeps rising across instances, so a second
     * pool's threads continue the first pool's numbers.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "myThreadPool thread:" + integer.getAndIncrement());
        }
    };

    /**
     * remove succeeds only for the same Runnable object passed to startThread, and only while it
     * is still queued. A task that is already running keeps running.
     */
    public void cancelThread(Runnable task) {
        if (task != null) {
            if (null != executor) {
                executor.remove(task);
            }
        }
    }

    public ThreadPoolExecutor startThread(Runnable task) {
        // A task given after shutdown is neither run nor reported, and the executor is returned
        // either way.
        if (null != executor && !executor.isShutdown()) {
            executor.execute(task);
        }
        return executor;
    }

    public void shutdown() {
        if (null != executor) {
            if(!executor.isShutdown()) {
                executor.shutdownNow();
            }
        }
    }

    /**
     * Becomes true as soon as shutdown is called, even while interrupted tasks are still
     * finishing.
     */
    public boolean isShutdown() {
        if (null != executor) {
            return executor.isShutdown();
        }
        return true;
    }


}
