// Stand-in for the camera SDK's zoom listener of its video view: the zoom factor the user set by
// pinching (-1 and -2 are the view's two fit modes) and the view's rate.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderZoomListener {
    void onZoomFree(float zoomFactor, float viewRate);
}
