package com.calverex.smart.bluet.api;

/** App, Bluetooth, home and device panel changes the combined Bluetooth business follows. */
public interface ThingCombineLifeCycleListener {
    void onAppVisibilityChanged(boolean hintVisibility);

    void onBluetoothChanged(boolean on);

    void onHomeRefresh();

    void onPanelIn(String devId);

    void onPanelOut(String devId);

    void onPanelPause(String devId);

    void onPanelResume(String devId);
}
