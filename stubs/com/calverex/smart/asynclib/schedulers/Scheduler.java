// Stand-in for the IoT SDK's asynclib scheduler (com.calverex.smart.asynclib), which no registry
// serves: runs work on a thread pool or on a looper. Written for the app framework.
package com.calverex.smart.asynclib.schedulers;

public interface Scheduler {

    void execute(Runnable runnable);

    void executeDelay(Runnable runnable, long delayMillis);
}
