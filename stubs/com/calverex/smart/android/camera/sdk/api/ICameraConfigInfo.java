// Stand-in for the camera SDK's configuration of one camera (what its stream and audio offer),
// answered from the camera's data points in the cloud stand-in.
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraConfigInfo {
    boolean isSupportPickup();

    /** The clarity a preview starts in. */
    int getDefaultDefinition();

    /** The configuration as the SDK keeps it: the camera's data points, as JSON. */
    String getRawDataJsonStr();

    /** How far the video may be zoomed in; 0 when the camera gives no zoom. */
    float getMaxScaleFactor();

    /** Asks the camera's configuration again; the answer is the same JSON. */
    void queryCameraConfig(String devId, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callBack);
}
