package com.calverex.smart.ipc.camera.tocopanel.view;

import android.view.Surface;

/**
 * What the TOCO camera panel's presenter asks of its screen.
 */
public interface ICameraPanelView {
    void startVideoLoading(int strId);

    void startErrorVideoLoading(int strId);

    Surface getSurface();

    void updateTitle();

    void updateWifiSignal(String signal);

    void screenToolBarShow(boolean show);

    void exit();

    boolean isScreenOperatorVisible();

    void updateRecordTime(String time);

    void startRecordRefresh();

    void stopRecordRefresh();

    void gotoTOCOCameraPlaybackActivity();

    void showElectricView(int visibility, String electricity, int electricityState);

    void visiblityElectricView(boolean visibility);

    void toggleCameraDoorBellCharging(boolean charging);

    boolean isFront();

    void protraitScreen();

    void landscapeScreen();

    void homeBack();

    void setBtMuteStatus(int status);
}
