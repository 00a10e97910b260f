/*
 * Owns one process-wide ThreadPoolExecutor, built in a static initializer, and a main-thread
 * Handler. Its static helpers run work on the pool, on a separate ThreadEnv IO executor, or on the
 * main thread. Shutting the pool down is permanent for the process, because the final static
 * executor is never recreated.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description : 线程池处理线程
 */
public class ThreadPoolManager {
    //获得当前CPU的核心数
    private static final int NUMBER_OF_CORES = Math.max(3, Runtime.getRuntime().availableProcessors());
    // 线程池中活动线程最大个数
    private static final int MAX_POOL_SIZE = NUMBER_OF_CORES * 4 ;
    //核心线程数，当某些核心线程在allowCoreThreadTimeOut被设置为true时会超时退出，默认情况下不会退出
    private static final int MAX_CORE_POOL_SIZE = NUMBER_OF_CORES * 2 ;
    //线程中没有活动的线程生存时间
    private static final int KEEP_ALIVE_TIME = 1;
    private static final ThreadPoolExecutor threadPoolExecutor;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());


    static {
        /*
         * CPU 密集型的任务，需要大量的运算，CPU时间片长期饱和
         *      理论上 线程池中线程数 = CPU的核数+1 (一次缺页中断或者其他意外情况就绪，就不会引起cpu空闲)
         * IO 密集型的任务，文件读写和网络I/O、硬盘读写，耗时较多
         *      理论上 线程池中线程数 = CPU的核数*2  (目的是当前线程执行IO的时候另一个线程可以有事情做，起到并发作用，但是线程数过多又会导致线程在切换时消耗时间)
         */
        GZLLog.i("launch step", "numOfCores=" + NUMBER_OF_CORES + ",MAX_CORE_POOL_SIZE=" + MAX_CORE_POOL_SIZE + ",MAX_POOL_SIZE=" + MAX_POOL_SIZE);
        // Sized from the core count, which is floored at 3: with 8 cores that gives 16 core
        // threads and 32 maximum threads. Because the deque is unbounded, the executor queues
        // tasks rather than adding threads beyond the core size. The one-second keep-alive applies
        // only to threads beyond the core size, and core threads stay because
        // allowCoreThreadTimeOut is never set.
        threadPoolExecutor = new ThreadPoolExecutor(
                MAX_CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>()
        );
    }

    private ThreadPoolManager() {
    }

    public static void execute(Runnable task) {
        // After shutdown or shutdownNow, this throws RejectedExecutionException under the default
        // abort policy.
        threadPoolExecutor.execute(task);
    }

    public static void executeIOByThing(Runnable runnable){
        // Goes to ThreadEnv's IO executor, not threadPoolExecutor, so shutting down this pool does
        // not stop such work.
        ThreadEnv.io().execute(runnable);
    }

    public static String getThreadPoolInfo(){
        if (threadPoolExecutor != null){
           // Thread.activeCount estimates the threads in the caller's thread group. The executor's
           // toString adds its state, pool size, active, queued and completed counts.
           return "threadCount=" + Thread.activeCount() + "," + threadPoolExecutor;
        }
        return null;
    }

    public static boolean isMainThread(){
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }

    public static boolean isShutdown() {
        return threadPoolExecutor.isShutdown();
    }

    @SuppressLint("all")
    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            // Runs synchronously when already on the main thread and posts otherwise, whereas
            // runOnMainThreadDelayed always posts.
            r.run();
        } else {
            mainHandler.post(r);
        }
    }


    @SuppressLint("all")
    public static void runOnMainThreadDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    /**
     * shutdown 是执行全部的任务后再关闭线程池
     */
    public static void shutdown() {
        threadPoolExecutor.shutdown();
    }

    /**
     *  立即关闭线程池
     */
    public static void shutdownNow() {
        // Interrupts running workers; the list of never-started tasks that shutdownNow returns is
        // discarded.
        threadPoolExecutor.shutdownNow();
    }
}
