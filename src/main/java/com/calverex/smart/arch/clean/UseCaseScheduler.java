package com.calverex.smart.arch.clean;

/** Where use cases run and where their results are delivered. */
public interface UseCaseScheduler {
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(V response, UseCase.UseCaseCallback<V> callback);

    <V extends UseCase.ResponseValue> void onError(Throwable throwable, UseCase.UseCaseCallback<V> callback);
}
