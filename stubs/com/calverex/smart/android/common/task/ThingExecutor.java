// Stand-in for the IoT cloud SDK's executor: a pool for background work and one single thread.
package com.calverex.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();
    private final ThreadPoolExecutor callerRuns = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(64), new ThreadPoolExecutor.CallerRunsPolicy());
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    private ThingExecutor() {
    }

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs in the pool, or on the caller's thread when the pool is full. */
    public void excutorCallerRunsPolicy(Runnable r) {
        callerRuns.execute(r);
    }

    public void executeSingleThread(Runnable r) {
        single.execute(r);
    }

    public void execute(Runnable r) {
        callerRuns.execute(r);
    }
}
