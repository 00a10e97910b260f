package com.calverex.smart.camera.base.model;

/**
 * What every camera panel model tells about its camera and how it follows the screen's life.
 */
public interface IPanelModel {
    int getSdkProvider();

    String getProductId();

    String getUUID();

    String getDeviceName();

    boolean inOnline();

    boolean isShare();

    String getDevId();

    boolean isInitCamera();

    boolean isConnect();

    void onResume();

    void onPause();

    void onDestroy();
}
