// Stand-in for the camera SDK's progress callback of a cloud-video download (percent done).
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface ProgressCallBack {
    void onProgress(int sessionId, int requestId, int pos, Object camera);
}
