package com.zenlanex.smart.gzlminiapp.core.api.callback;

/**
 * Callback that handles a value and answers whether it handled it.
 */
public interface IGZLResultHandleCallback<T, R> {
    R callback(T value);
}
