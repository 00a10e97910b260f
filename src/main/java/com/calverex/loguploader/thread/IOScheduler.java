/*
 * Runs each scheduled task on a worker that owns a one-thread executor and hands the worker back
 * to a shared pool once the task ends. schedule takes an idle worker from CachedWorkerPool or
 * makes a new one, then wraps the task in Task so that the worker is returned even when the task
 * throws. Returned workers get an expiry sixty seconds ahead. A background recycle thread checks
 * the idle queue every sixty seconds and shuts down workers whose expiry has passed.
 */
package com.calverex.loguploader.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * io scheduler
 */

class IOScheduler implements Scheduler {
    final AtomicReference<ExecutorService> executor = new AtomicReference<ExecutorService>(null);
    final CachedWorkerPool workerPool = new CachedWorkerPool();

    public IOScheduler() {
    }

    @Override
    public void schedule(Runnable runnable) {
        // obtainWorker returns either a polled worker or a new one, so it does not return null
        // here.
        ThreadWorker worker = workerPool.obtainWorker();
        if (worker != null) {
            worker.execute(new Task(worker, workerPool, runnable));
        }
    }

    /**
     * Also runs as the periodic eviction job, scheduled on its own recycle thread when the pool is
     * built.
     */
    public static final class CachedWorkerPool implements Runnable {

        private final long keepAliveNanos;
        private final ConcurrentLinkedQueue<ThreadWorker> idleWorkers;
        private final ScheduledExecutorService recycleExecutor;

        public CachedWorkerPool() {
            this.keepAliveNanos = TimeUnit.SECONDS.toNanos(60);
            this.idleWorkers = new ConcurrentLinkedQueue<ThreadWorker>();
            this.recycleExecutor = Executors.newScheduledThreadPool(1, new CustomThreadFactory("AsyncRecycleThread"));
            // The first check waits one keep-alive period and then repeats, each run starting
            // sixty seconds after the previous one ends.
            this.recycleExecutor.scheduleWithFixedDelay(this, keepAliveNanos, keepAliveNanos, TimeUnit.NANOSECONDS);
        }

        public ThreadWorker obtainWorker() {
            // poll can return null if another thread takes the last idle worker after the isEmpty
            // check, so the loop tries again and falls back to a new worker when the queue is
            // empty.
            while (!idleWorkers.isEmpty()) {
                ThreadWorker threadWorker = idleWorkers.poll();
                if (threadWorker != null) {
                    return threadWorker;
                }
            }
            return new ThreadWorker();
        }

        public void recycleWorker(ThreadWorker worker) {
            // The expiry is set before the worker is queued. Because keepAliveNanos is fixed,
            // workers sit in the queue in order of rising expiry.
            worker.setExpireTime(currentNanos() + keepAliveNanos);
            idleWorkers.offer(worker);
        }

        public void evictExpired() {
            if (!idleWorkers.isEmpty()) {
                final long now = currentNanos();
                for (final ThreadWorker worker : idleWorkers) {
                    if (worker.getExpireTime() <= now) {
                        // remove succeeds for only one caller, so a worker that obtainWorker has
                        // just taken is not shut down.
                        if (idleWorkers.remove(worker)) {
                            worker.recycle();
                        }
                    } else {
                        // Relies on that rising order: once one worker has not expired, none of
                        // the later ones have, so the scan stops. For example, a worker recycled
                        // at time t expires at t plus sixty seconds.
                        break;
                    }
                }
            }
        }

        public long currentNanos() {
            return System.nanoTime();
        }

        @Override
        public void run() {
            evictExpired();
        }

    }

    /**
     * Each worker owns a private single-thread executor, so tasks given to the same worker run one
     * at a time in the order they were submitted.
     */
    public static class ThreadWorker {
        private AtomicBoolean recycled = new AtomicBoolean(false);
        final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, new CustomThreadFactory("AsyncIOThread"));
        private long expireTime = 0;

        public void recycle() {
            if (!executor.isShutdown() && !recycled.get()) {
                // compareAndSet makes sure that only one of several racing callers calls shutdown.
                if (recycled.compareAndSet(false, true)) {
                    executor.shutdown();
                }
            }
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public boolean execute(Runnable runnable) {
            // Returns false without running the task once the worker has been recycled or its
            // executor has been shut down.
            if (!executor.isShutdown() && !recycled.get()) {
                executor.execute(runnable);
                return true;
            }
            return false;
        }

        public long getExpireTime() {
            return expireTime;
        }

    }

    public static class Task implements Runnable {
        private ThreadWorker worker;
        private CachedWorkerPool pool;
        private Runnable runnable;

        public Task(ThreadWorker worker, CachedWorkerPool pool, Runnable runnable) {
            this.worker = worker;
            this.pool = pool;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } finally {
                // Runs in finally so that the worker goes back to the pool even when the task
                // throws.
                pool.recycleWorker(worker);
            }
        }
    }

    public static class WrapCallable<V> implements Callable<V> {
        private Callable<V> callable;
        private ThreadWorker worker;
        private CachedWorkerPool pool;

        @Override
        public V call() throws Exception {
            V result = callable.call();
            pool.recycleWorker(worker);
            return result;
        }
    }
}
