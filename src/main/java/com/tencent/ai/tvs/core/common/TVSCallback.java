package com.tencent.ai.tvs.core.common;

/**
 * Result of a kit call that gives back no value: onSuccess, or onError with the error code.
 */
public interface TVSCallback {
    void onSuccess();

    void onError(int code);
}
