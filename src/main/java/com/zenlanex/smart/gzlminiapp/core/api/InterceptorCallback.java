package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Outcome of an asynchronous API interception: the interceptor consumed the call, or the call goes
 * on to the next step.
 */
public interface InterceptorCallback {
    void onConsumed();

    void onNext();
}
