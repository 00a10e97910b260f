// Stand-in for the camera SDK's alarm-message client (IThingCameraMessage): deleting a camera's
// alarm messages from the cloud stand-in.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public interface IThingCameraMessage {
    void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback);

    void destroy();
}
