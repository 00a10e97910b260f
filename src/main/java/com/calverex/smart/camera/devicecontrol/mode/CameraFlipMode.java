/*
 * Image flip and rotation modes, each paired with the string the device uses for it. The parse
 * method turns a device string back into a mode.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum CameraFlipMode {
    CLOSE("flip_none"),
    HORIZONTAL("flip_horizontal_mirror"),
    VERTICAL("flip_vertical_mirror"),
    ROTATE90("flip_rotate_90"),
    ROTATE180("flip_rotate_180"),
    ROTATE270("flip_rotate_270");

    CameraFlipMode(String dpValue) {
        this.dpValue = dpValue;
    }


    public String dpValue;

    /**
     * Compares the input against each constant's string. Because the constant is on the calling
     * side of equals, a null input is allowed; null or any unmatched string, for example "flip_x",
     * falls back to CLOSE.
     */
    public static CameraFlipMode parse(String dpValue) {
        CameraFlipMode flipMode = CLOSE;
        if (HORIZONTAL.dpValue.equals(dpValue)) {
            flipMode = HORIZONTAL;
        } else if (VERTICAL.dpValue.equals(dpValue)) {
            flipMode = VERTICAL;
        } else if (ROTATE90.dpValue.equals(dpValue)) {
            flipMode = ROTATE90;
        } else if (ROTATE180.dpValue.equals(dpValue)) {
            flipMode = ROTATE180;
        } else if (ROTATE270.dpValue.equals(dpValue)) {
            flipMode = ROTATE270;
        }
        return flipMode;

    }

    public String getDpValue() {
        return dpValue;
    }


}
