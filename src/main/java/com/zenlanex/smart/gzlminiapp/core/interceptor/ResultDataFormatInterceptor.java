/*
 * Debug-build check that every plugin API result is a JSON object with an "errorCode" key. It
 * never blocks a call and always returns the result unchanged, but in a debug build a malformed
 * result throws a RuntimeException that names the method and the result.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class ResultDataFormatInterceptor extends BaseInterceptor {

    @Override
    public BaseInterceptor.DealAction onInterceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback) {
        return BaseInterceptor.DealAction.NEXT;
    }

    @Override
    public String onInterceptResult(@NonNull InterceptorInfo interceptorInfo) {
        // Release builds skip the validation entirely.
        if (GZLMiniAppUtil.isAppDebug()) {
            if (TextUtils.isEmpty(interceptorInfo.result)) {
                throw new RuntimeException("Result data format is not correct! Please use: TYPluginResult.java & TUNIResultUtil.java!\n --->"
                        + "Current method is: " + interceptorInfo.method + ", result is: " + interceptorInfo.result);
            }
            // A result that parses to null is rejected too. For example, {"errorCode":0,"data":{}}
            // passes, while {"data":{}} fails on the key check below.
            JSONObject resultObject = JSON.parseObject(interceptorInfo.result);
            if (resultObject == null) {
                throw new RuntimeException("Result data format is not correct! Please use: TYPluginResult.java & TUNIResultUtil.java!\n --->"
                        + "Current method is: " + interceptorInfo.method + ", result is: " + interceptorInfo.result);
            }
            if (!resultObject.containsKey("errorCode")) {
                throw new RuntimeException("Result data format is not correct! Please use: TYPluginResult.java & TUNIResultUtil.java!\n --->"
                        + "Current method is: " + interceptorInfo.method + ", result is: " + interceptorInfo.result);
            }
        }
        return interceptorInfo.result;
    }
}
