package com.zenlanex.smart.gzlminiapp.core.callback;

/**
 * Answer of a mini app API call, with the callback id it belongs to.
 */
public interface IApiResultCallback<T> {
    void onSuccess(T result, String callbackId);

    void onFail(T result, String callbackId);
}
