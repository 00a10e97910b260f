package com.calverex.share.core;

/**
 * The outcome of one share.
 */
public interface ShareCallback {

    void onSuccess();

    void onError(int code, String msg);

    void onCancel();
}
