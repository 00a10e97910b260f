package com.calverex.smart.camera.optimize.api;

/**
 * What the connect optimiser hears of: panels opened and left, devices gone, the app's state.
 */
public interface IOptimizeTimeCallback {

    void onHomeDevicesReady();

    void onOpenPanel(String devId);

    void onClosePanel(String panelName, boolean isForeground);

    void onDeviceRemoved(String devId);

    void onForeground();

    void onBackground();

    void onLogout();
}
