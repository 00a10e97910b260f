/*
 * Fills a caller-supplied ResponseData with success and the given data, then sends it as a
 * fastjson object, either completing the bridge call or sending it as progress data.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

public class SuccessUtil {

    public static void success(ResponseData responseData, Object data, CompletionHandler<Object> completionHandler, boolean complete) {
        responseData.setSuccess(true);
        responseData.setData(data);
        if (complete) {
            completionHandler.complete(JSON.toJSON(responseData));
        } else {
            completionHandler.setProgressData(JSON.toJSON(responseData));
        }
    }
}
