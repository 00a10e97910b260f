package com.calverex.smart.panelcaller.api;

import android.content.Context;

/**
 * The loading screen shown while a panel request runs.
 */
public interface IPanelCallerLoading {
    void show(Context context);

    void hide();

    void showError(String errCode, String errMsg, String appVersion, boolean isLoadNewVersion);
}
