package com.calverex.smart.pushcenter.error;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

/**
 * Records a push center failure with its code and details in the log.
 */
public class PushExceptionStatHelper {

    private static final String TAG = "Push-Exception";

    public static void statException(String errorCode, String errorMsg, Map<String, String> extInfo) {
        L.e(TAG, "push error " + errorCode + ": " + errorMsg + (extInfo == null ? "" : " " + extInfo));
    }
}
