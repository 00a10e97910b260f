package com.calverex.smart.panelapi.callback;

/**
 * Outcome of a panel language-pack preload.
 */
public interface Ii18nLoadCallback {

    void onSuccess();

    void onFailure(String code, String error);
}
