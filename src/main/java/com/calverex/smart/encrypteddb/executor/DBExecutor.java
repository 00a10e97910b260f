package com.calverex.smart.encrypteddb.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one thread that the asynchronous table helpers run on, so their reads and writes keep the
 * order they were asked in.
 */
public class DBExecutor {

    private static final Executor SINGLE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "encrypted-db");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor singleThread() {
        return SINGLE;
    }
}
