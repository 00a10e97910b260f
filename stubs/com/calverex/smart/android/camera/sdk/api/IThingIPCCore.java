// Stand-in for the camera SDK's camera core (the configuration of each camera).
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCCore {
    ICameraConfigInfo getCameraConfig(String devId);
}
