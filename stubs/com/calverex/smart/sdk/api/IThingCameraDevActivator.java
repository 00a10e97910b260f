// Stand-in for the IoT cloud SDK: one camera pairing run (the camera reads Wi-Fi and token from a QR code).
package com.calverex.smart.sdk.api;

public interface IThingCameraDevActivator {
    void createQRCode();

    void start();

    void stop();

    void onDestroy();
}
