/*
 * Forwards log calls to L at the matching level, with the tag written as cubeBridge- followed by
 * the given module name.
 */
package com.calverex.sdk.cube.utils;

import com.calverex.smart.android.common.utils.L;

public class CubeLog {
    private static final String TAG = "cubeBridge";

    public static void d(String moduleInfo, String msg) {
        L.d(TAG + "-" + moduleInfo, msg);
    }

    public static void e(String moduleInfo, String msg) {
        L.e(TAG + "-" + moduleInfo, msg);
    }

    public static void i(String moduleInfo, String msg) {
        L.i(TAG + "-" + moduleInfo, msg);
    }

    public static void w(String moduleInfo, String msg) {
        L.w(TAG + "-" + moduleInfo, msg);
    }
}
