package com.zenlanex.smart.gzlminiapp.core.api.callback;

/**
 * Result callback with separate success and failure answers.
 */
public interface IGZLSuccessFailCallback<T> {
    void onSuccess(T result);

    void onFail(T result);
}
