package com.calverex.loguploader.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background loopers of the log uploader.
 */
public class Async {

    /**
     * Starts a thread with its own looper, named {@code name}, and returns a handler on it.
     */
    public static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
