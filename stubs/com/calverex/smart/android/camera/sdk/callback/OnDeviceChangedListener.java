// Stand-in for the camera SDK's device listener: data points, info, network, removal and online
// status of one camera.
package com.calverex.smart.android.camera.sdk.callback;

public interface OnDeviceChangedListener {
    void onDeviceDpUpdate(String dpCode);

    void onDeviceInfoUpdate();

    void onDeviceNetworkStatusChanged(boolean status);

    void onDeviceRemoved();

    void onDeviceStatusChanged(boolean online);
}
