// Stand-in for the camera SDK's operation callback of its cloud-video player: the result of one
// operation, with the camera object that ran it.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);

    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
