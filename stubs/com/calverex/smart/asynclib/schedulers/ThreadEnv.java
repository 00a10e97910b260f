// Stand-in for the IoT SDK's asynclib ThreadEnv (com.calverex.smart.asynclib), which no registry
// serves: the ui, io, computation and global schedulers and their executors, backed by the main
// looper, thread pools and one shared HandlerThread. Written for the app framework.
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadEnv {

    private static final ExecutorService IO = Executors.newCachedThreadPool(factory("thing-io"));
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("thing-computation"));
    private static final ScheduledExecutorService DELAY = Executors.newSingleThreadScheduledExecutor(factory("thing-delay"));

    private static volatile Looper shareLooper;

    private static final Scheduler IO_SCHEDULER = new ExecutorScheduler(IO);
    private static final Scheduler COMPUTATION_SCHEDULER = new ExecutorScheduler(COMPUTATION);
    private static final Scheduler GLOBAL_SCHEDULER = new ExecutorScheduler(IO);
    private static volatile Scheduler uiScheduler;

    private ThreadEnv() {
    }

    public static Scheduler ui() {
        if (uiScheduler == null) {
            synchronized (ThreadEnv.class) {
                if (uiScheduler == null) {
                    uiScheduler = new LooperScheduler(Looper.getMainLooper());
                }
            }
        }
        return uiScheduler;
    }

    public static Scheduler io() {
        return IO_SCHEDULER;
    }

    public static Scheduler computation() {
        return COMPUTATION_SCHEDULER;
    }

    public static Scheduler global() {
        return GLOBAL_SCHEDULER;
    }

    public static ExecutorService ioExecutor() {
        return IO;
    }

    public static Executor computationExecutor() {
        return COMPUTATION;
    }

    public static Looper getShareLooper() {
        if (shareLooper == null) {
            synchronized (ThreadEnv.class) {
                if (shareLooper == null) {
                    HandlerThread thread = new HandlerThread("thing-share");
                    thread.start();
                    shareLooper = thread.getLooper();
                }
            }
        }
        return shareLooper;
    }

    /** The one shared looper; the name says which caller's work it carries. */
    public static Looper getShareLooper(String name) {
        return getShareLooper();
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    private static final class ExecutorScheduler implements Scheduler {
        private final Executor executor;

        ExecutorScheduler(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) {
            DELAY.schedule(() -> executor.execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    private static final class LooperScheduler implements Scheduler {
        private final Handler handler;

        LooperScheduler(Looper looper) {
            handler = new Handler(looper);
        }

        @Override
        public void execute(Runnable runnable) {
            if (Looper.myLooper() == handler.getLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
