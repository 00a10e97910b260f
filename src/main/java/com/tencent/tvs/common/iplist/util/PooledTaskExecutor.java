/*
 * Runs tasks on a cached thread pool and takes delayed tasks through a dedicated HandlerThread.
 * Delayed runnables are queued as Handler messages whose `what` is the caller's key. When the
 * delay ends, MessageCallback hands the runnable to the pool, so the handler thread never runs
 * task code itself. submitAndWait blocks the caller until a batch of pooled tasks has finished.
 */
package com.tencent.tvs.common.iplist.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PooledTaskExecutor implements TaskExecutor {
    final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler;

    public PooledTaskExecutor(String name) {
        HandlerThread handlerThread = new HandlerThread("ip_list_ht_" + name);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new MessageCallback());
    }

    @Override
    public final void cancelMessages(int cmd) {
        handler.removeMessages(cmd);
    }

    @Override
    public final void submit(Runnable cmd) {
        executor.submit(cmd);
    }

    @Override
    public final void postDelayed(Runnable cmd, long delayMillis, int key) {
        handler.sendMessageDelayed(handler.obtainMessage(key, cmd), delayMillis);
    }

    /**
     * Catching every Throwable ensures the latch is counted down even when a task fails; otherwise
     * submitAndWait would wait forever.
     */
    private static void runAndCount(Runnable cmd, CountDownLatch countDownLatch) {
        try {
            cmd.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        countDownLatch.countDown();
    }

    /**
     * Run tasks in parallel and wait until all of them finish.
     *
     * @param cmds tasks
     */
    @Override
    public final void submitAndWait(Runnable... cmds) {
        // With no tasks the count is zero and await returns at once.
        final CountDownLatch countDownLatch = new CountDownLatch(cmds.length);
        for (final Runnable cmd : cmds) {
            //noinspection CodeBlock2Expr
            executor.submit(() -> {
                runAndCount(cmd, countDownLatch);
            });
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interrupt it re-sets the thread's flag and returns without waiting for the rest
            // of the tasks.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public final class MessageCallback implements Handler.Callback {
        private MessageCallback() {
        }

        @Override
        public final boolean handleMessage(Message msg) {
            // Every message on this handler comes from postDelayed, so obj is always the Runnable
            // passed there.
            executor.submit((Runnable) msg.obj);
            return true;
        }
    }
}
