/*
 * Runs JS work on one dedicated HandlerThread, created and started in the constructor, and keeps a
 * second Handler for posting to the main thread. Tasks reach the worker looper by a plain post, a
 * delayed post or a front-of-queue post. When execute or executeFront is called on the worker
 * thread itself, the task runs inline instead, keeping it in order with the current task. After
 * release clears the queue and drops the worker handler, the posting paths do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * @Description : JS 工作调度
 */
public class JSWorkerThread {

    private HandlerThread handlerThread;
    private Handler workerHandler;
    private Handler mainHandler;

    public JSWorkerThread() {
        // The -1 is the thread's Android priority, one step more favourable than the default 0.
        handlerThread = new HandlerThread("JS-RunningEnv", -1);
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removes pending posts of this same task instance, delayed ones included; a task that is
     * already running is not stopped.
     */
    public void cancel(final JSWorkerTask jsWorkerTask) {
        if (jsWorkerTask != null && workerHandler != null) {
            workerHandler.removeCallbacks(jsWorkerTask);
        }
    }

    /**
     * 执行逻辑
     *
     * @param jsWorkerTask JS线程实际执行详情
     */
    public void execute(final JSWorkerTask jsWorkerTask) {
        if (jsWorkerTask == null) {
            return;
        }

        // Only an exception from the inline run is caught here; a posted task throws later on the
        // worker thread, outside this try.
        try {
            if (Thread.currentThread().getId() == handlerThread.getId()) {
                jsWorkerTask.run();
            } else {
                if (workerHandler != null) {
                    workerHandler.post(jsWorkerTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeDelay(final JSWorkerTask jsWorkerTask, int delay) {
        if (jsWorkerTask == null) {
            return;
        }
        if (workerHandler != null) {
            workerHandler.postDelayed(jsWorkerTask, delay);
        }
    }

    /**
     * 立即执行：已在JS线程时直接执行，否则加到队列前部
     *
     * @param jsWorkerTask JS线程实际执行详情
     */
    public void executeFront(final JSWorkerTask jsWorkerTask) {
        if (jsWorkerTask == null) {
            return;
        }

        // Unlike execute, an exception from the inline run propagates to the caller.
        if (Thread.currentThread().getId() == handlerThread.getId()) {
            jsWorkerTask.run();
        } else {
            if (workerHandler != null) {
                workerHandler.postAtFrontOfQueue(jsWorkerTask);
            }
        }
    }

    public void executeUiThread(Runnable runnable) {
        // Always posts, even when already on the main thread.
        mainHandler.post(runnable);
    }

    /**
     * 释放JS线程
     */
    public void release() {
        if (workerHandler != null) {
            // Pending tasks are dropped first so that quitSafely has nothing left to run.
            // handlerThread is not nulled, so a call made on the JS thread afterwards still runs
            // inline.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }
}
