package com.calverex.smart.framework.pipeline;

import com.calverex.smart.api.logger.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs framework work (posted pipeline steps, off-main-thread events) on the executor the app
 * hands in, or on a small pool of its own until then.
 */
public class SmartExecutor {

    private static final String TAG = "SmartExecutor";

    private static final SmartExecutor INSTANCE = new SmartExecutor();

    private volatile Executor executor;

    private ExecutorService defaultExecutor;

    private SmartExecutor() {
    }

    public static SmartExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * A null executor keeps the current one.
     */
    public void setExecutor(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    public void postTask(TaggedRunnable runnable) {
        getExecutor().execute(runnable);
    }

    private synchronized Executor getExecutor() {
        if (executor != null) {
            return executor;
        }
        if (defaultExecutor == null) {
            defaultExecutor = Executors.newFixedThreadPool(2, r -> {
                Thread thread = new Thread(r, "smart-executor");
                thread.setDaemon(true);
                return thread;
            });
        }
        return defaultExecutor;
    }

    /**
     * A Runnable that carries a tag (the step's or module's class name) for the logs.
     */
    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "TaggedRunnable{" + tag + "}";
        }
    }
}
