package com.calverex.thingsmart.rn_share_api;

/**
 * The outcome of one share.
 */
public interface ShareCallback {

    void onSuccess();

    void onCancel();

    void onError(String errorCode, String errorMessage);
}
