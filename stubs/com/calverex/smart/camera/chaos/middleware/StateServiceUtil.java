// Stand-in for the camera SDK's state/log service helper (camera.chaos.middleware.StateServiceUtil):
// the SDK would hand a panel's native log line to its log uploader; here it is written to the log.
package com.calverex.smart.camera.chaos.middleware;

import android.util.Log;

public final class StateServiceUtil {

    private StateServiceUtil() {
    }

    public static void sendNativeLog(String log) {
        Log.i("CameraNativeLog", String.valueOf(log));
    }
}
