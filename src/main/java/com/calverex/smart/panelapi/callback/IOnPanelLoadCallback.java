package com.calverex.smart.panelapi.callback;

import android.os.Bundle;

/**
 * Outcome of a panel bundle preload.
 */
public interface IOnPanelLoadCallback {

    void onSuccess(Bundle data);

    void onFailure(String code, String error);

    void onProgress(int progress);
}
