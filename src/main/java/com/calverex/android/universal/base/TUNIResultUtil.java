package com.calverex.android.universal.base;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Builds ThingPluginResult answers: the async forms send their JSON through a channel callback,
 * the sync forms return the result.
 */
public class TUNIResultUtil {

    public static void success(ITUNIChannelCallback callback) {
        send(callback, syncSuccess());
    }

    public static <T> void success(ITUNIChannelCallback callback, T data) {
        send(callback, syncSuccess(data));
    }

    public static void error(ITUNIChannelCallback callback, TUNIPluginError error) {
        send(callback, syncError(error));
    }

    public static void error(ITUNIChannelCallback callback, TUNIPluginError error, String innerErrorMsg) {
        send(callback, syncError(error, innerErrorMsg));
    }

    public static void error(ITUNIChannelCallback callback, TUNIPluginError error, String innerErrorCode, String innerErrorMsg) {
        send(callback, syncError(error, innerErrorCode, innerErrorMsg));
    }

    public static void error(ITUNIChannelCallback callback, TUNIError error) {
        send(callback, syncError(error));
    }

    public static void error(ITUNIChannelCallback callback, int errorCode, String errorMsg) {
        send(callback, syncError(errorCode, errorMsg));
    }

    public static ThingPluginResult syncSuccess() {
        return new ThingPluginResult();
    }

    public static <T> ThingPluginResult<T> syncSuccess(T data) {
        return new ThingPluginResult<>(data);
    }

    public static ThingPluginResult syncError(TUNIPluginError error) {
        return syncError(error.getCode(), error.getMsg());
    }

    public static ThingPluginResult syncError(TUNIPluginError error, String innerErrorMsg) {
        ThingPluginResult result = syncError(error);
        result.innerError = new ThingPluginResult.ErrorInfo(String.valueOf(error.getCode()), innerErrorMsg);
        return result;
    }

    public static ThingPluginResult syncError(TUNIPluginError error, String innerErrorCode, String innerErrorMsg) {
        ThingPluginResult result = syncError(error);
        result.innerError = new ThingPluginResult.ErrorInfo(innerErrorCode, innerErrorMsg);
        return result;
    }

    public static ThingPluginResult syncError(TUNIError error) {
        ThingPluginResult result = syncError(error.getErrorCode(), error.getErrorMsg());
        if (error.getDesc() != null) {
            result.innerError = new ThingPluginResult.ErrorInfo(String.valueOf(error.getErrorCode()), error.getDesc());
        }
        return result;
    }

    public static ThingPluginResult syncError(int errorCode, String errorMsg) {
        ThingPluginResult result = new ThingPluginResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    private static void send(ITUNIChannelCallback callback, ThingPluginResult result) {
        if (callback != null) {
            callback.invoke(JSON.toJSONString(result));
        }
    }
}
