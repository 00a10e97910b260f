package com.calverex.smart.camera.blackpanel.listener;

/**
 * Asked by the black panel's models when the camera's session drops (-105, -3): returning true
 * means the presenter reconnects itself and the model's own handling is skipped.
 */
public interface OnReConnectListener {
    boolean interceptReConnect();
}
