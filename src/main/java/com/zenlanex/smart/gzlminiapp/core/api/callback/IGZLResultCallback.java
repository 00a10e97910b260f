package com.zenlanex.smart.gzlminiapp.core.api.callback;

/**
 * One-shot result callback.
 */
public interface IGZLResultCallback<T> {
    void callback(T result);
}
