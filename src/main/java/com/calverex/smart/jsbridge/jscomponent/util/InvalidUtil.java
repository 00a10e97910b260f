/*
 * Turns a caller-supplied ErrorResponseData into a failure reply by marking it unsuccessful and
 * setting the error code and an optional message. It then hands the reply to the bridge callback
 * as a fastjson object, either completing the call or sending progress data.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

public class InvalidUtil {

    /**
     * The passed object is changed in place, so any fields set on it earlier go out with the
     * reply.
     */
    public static void invalidate(ErrorResponseData errorResponseData, int code, CompletionHandler<Object> completionHandler, boolean complete) {
        errorResponseData.setSuccess(false);
        errorResponseData.setErrorCode(code);
        if (complete) {
            completionHandler.complete(JSON.toJSON(errorResponseData));
        } else {
            completionHandler.setProgressData(JSON.toJSON(errorResponseData));
        }
    }

    public static void invalidate(ErrorResponseData errorResponseData, int code, CompletionHandler<Object> completionHandler) {
        invalidate(errorResponseData, code, completionHandler, true);
    }

    /**
     * The message is set before delegating, and this path always completes the call.
     */
    public static void invalidate(ErrorResponseData errorResponseData, int code, String msg, CompletionHandler<Object> completionHandler) {
        errorResponseData.setErrorMsg(msg);
        invalidate(errorResponseData, code, completionHandler);
    }
}
