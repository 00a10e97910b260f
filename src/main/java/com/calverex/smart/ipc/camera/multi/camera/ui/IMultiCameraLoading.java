package com.calverex.smart.ipc.camera.multi.camera.ui;

/** What a grid cell shows while its camera is not yet playing. */
public interface IMultiCameraLoading {

    void showStatus(int status);

    void hideLoadingView();

    void setViewSize(int size);
}
