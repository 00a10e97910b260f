/*
 * Runs use cases on a scheduler and sends their results back through that same scheduler. Handlers
 * are cached per scheduler in a concurrent map. getInstance lazily builds one shared handler
 * around a new thread-pool scheduler and also adds it to that map. execute puts the request values
 * and a wrapping callback on the use case before it schedules run(). The use case reports to the
 * wrapper, which passes success to the scheduler's notifyResponse and failure to its onError.
 */
package com.calverex.smart.arch.clean;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UseCaseHandler {
    private static volatile UseCaseHandler INSTANCE;

    private static Map<UseCaseScheduler, UseCaseHandler> INSTANCE_MAP = new ConcurrentHashMap<>();

    private final UseCaseScheduler mUseCaseScheduler;

    private UseCaseHandler(@NonNull UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    public static UseCaseHandler get(@NonNull UseCaseScheduler scheduler) {
        // Keyed by the scheduler's equals and hashCode, so equal schedulers share one handler.
        if (INSTANCE_MAP.containsKey(scheduler)) {
            return INSTANCE_MAP.get(scheduler);
        } else {
            UseCaseHandler handler = new UseCaseHandler(scheduler);
            INSTANCE_MAP.put(scheduler, handler);
            return handler;
        }

    }

    public static UseCaseHandler getInstance() {
        // Stays null unless this call built the instance, so only the creating call adds it to the
        // map below.
        UseCaseThreadPoolScheduler scheduler = null;

        if (INSTANCE == null) {
            synchronized (UseCaseHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UseCaseHandler(scheduler = new UseCaseThreadPoolScheduler());
                }
            }
        }

        if (scheduler != null && !INSTANCE_MAP.containsKey(scheduler)) {
            INSTANCE_MAP.put(scheduler, INSTANCE);
        }

        return INSTANCE;
    }

    private <V extends UseCase.ResponseValue> void notifyError(Throwable throwable,
                                                               final UseCase.UseCaseCallback<V> callback) {
        mUseCaseScheduler.onError(throwable, callback);
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {

        // Both are set before scheduling because run() may start on another thread at once.
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UiCallbackWrapper<R>(callback, this));

        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> callback) {
        mUseCaseScheduler.notifyResponse(response, callback);
    }

    /**
     * Lets the use case's outcome reach the caller's callback through the handler's scheduler
     * instead of being passed on directly.
     */
    public static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(Throwable throwable) {
            mUseCaseHandler.notifyError(throwable, mCallback);
        }
    }
}
