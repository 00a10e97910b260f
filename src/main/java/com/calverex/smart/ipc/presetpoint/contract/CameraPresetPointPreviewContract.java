package com.calverex.smart.ipc.presetpoint.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * The preset-point preview screen: the live view it shows and the camera model behind it.
 */
public interface CameraPresetPointPreviewContract {

    interface ICameraPresetPointPreviewView {
        void showVideoLoading(int statusCode, int statusString);

        void showCameraLiveUI();

        void errorCameraLiveUI(int errorMsg, int errorCode);

        void errorMonitorUI(int errorMsg, int errorCode);

        void noDeviceOnline();
    }

    interface ICameraPresetPointPreviewModel extends IPanelModel {
        void connect();

        void disconnect();

        void generateMonitor(Object cameraView);

        void startPlay();

        void stopPlay();

        void setFocus(CameraFocus cameraFocus);

        void stopFocus();

        boolean isSupportFocus();

        boolean isSupportStopFocus();

        boolean isSupportPTZ();

        int supportPtzDirection();

        void startPtz(PTZDirection ptzDirection);

        void stopPtz();

        void rotatePoint(String point);

        void setPresetSet(String pointName);

        boolean isDeviceSleep();

        void enableDeviceSleep(boolean sleep);
    }
}
