package com.calverex.smart.ipc.camera.panel.ui.playback.utils;

/**
 * The turn a snapshot or a recording of the playback takes: the video view's rotation, or -1 when
 * the picture is not turned.
 */
public class RotateUtil {
    public static int getRotate(int rotateZ, String devId) {
        return rotateZ % 360 == 0 ? -1 : rotateZ % 360;
    }
}
