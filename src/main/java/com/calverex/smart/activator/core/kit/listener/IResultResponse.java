package com.calverex.smart.activator.core.kit.listener;

/**
 * Answer of one core-kit request.
 */
public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
