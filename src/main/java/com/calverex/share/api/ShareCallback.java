package com.calverex.share.api;

/**
 * The outcome of a share made through {@link ShareApi}.
 */
public interface ShareCallback {

    void onSuccess();

    void onError(int code, String msg);

    void onCancel();
}
