package com.calverex.smart.camera.utils.chaos;

/**
 * The camera SDK side's log, under the name its callers import: the camera modules' log
 * ({@link com.calverex.smart.camera.utils.L}).
 */
public final class L {

    private L() {
    }

    public static void d(String tag, String msg) {
        com.calverex.smart.camera.utils.L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.calverex.smart.camera.utils.L.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.calverex.smart.camera.utils.L.e(tag, msg);
    }
}
