package com.calverex.smart.ipc.panel.api.pip;

/**
 * Told when the camera's floating (picture-in-picture) window closes.
 */
public interface IFloatWindow {
    void onClosePiPListener(String devId);
}
