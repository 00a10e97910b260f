package com.calverex.loguploader.thread;

/**
 * Where the log uploader runs its work.
 */
public interface Scheduler {
    void schedule(Runnable runnable);
}
