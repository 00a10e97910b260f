// Stand-in for the camera SDK's message side: makes the alarm-message client and the player of a
// message's cloud video.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;

public interface IThingIPCMessage {
    IThingCameraMessage createCameraMessage();

    IThingCloudVideo createVideoMessagePlayer();
}
