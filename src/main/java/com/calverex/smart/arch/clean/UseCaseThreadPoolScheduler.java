package com.calverex.smart.arch.clean;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs use cases on a small thread pool and delivers their results on the main thread. */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    @Override
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(V response, UseCase.UseCaseCallback<V> callback) {
        mHandler.post(() -> callback.onSuccess(response));
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(Throwable throwable, UseCase.UseCaseCallback<V> callback) {
        mHandler.post(() -> callback.onError(throwable));
    }
}
