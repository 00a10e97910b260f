package com.calverex.smart.ipc.ap.view;

/**
 * The camera's AP (hotspot) mode screen, as its presenter and the phone's Wi-Fi receiver drive it.
 */
public interface ICameraAPView {

    void showUnDeviceStatus();

    void showDeviceAPModel();

    void showDeviceUnAPModel(String ssid);

    void showAPSyncTimeDialog(String ssid, String pwd);

    void showStartDeviceAPModelSuccess();

    void showStartDeviceAPModelFail();

    void showStopDeviceAPModelSuccess();

    void showStopDeviceAPModelFail();

    /** The phone is joining the Wi-Fi network named info. */
    void showWifiLoading(String info);

    /** The phone joined the Wi-Fi network named info. */
    void setFinishResult(String info);
}
