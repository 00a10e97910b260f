/*
 * Runs tasks one after another on a single named handler thread built by Async.
 */
package com.calverex.loguploader.thread;

import android.os.Handler;

public class GlobalScheduler implements Scheduler {
    final Handler handler = Async.createHandler("GlobalScheduler");

    @Override
    public void schedule(final Runnable runnable) {
        handler.post(runnable);
    }
}
