package com.calverex.android.universal.apimanager.util;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a call that never reached its plugin with the error result, and reports the failure.
 */
public class TUNIChannelErrorUtil {

    public static void callback(TUNIContext context, String plugin, String api, String param, ITUNIChannelCallback errorCallback, TUNIPluginError error) {
        Map<String, Object> fail = new HashMap<>();
        fail.put("errorCode", String.valueOf(error.getCode()));
        fail.put("errorMsg", error.getMsg());
        TUNIReportUtils.reportTTTFunctionCallFail(context, plugin, api, param, fail);
        TUNIResultUtil.error(errorCallback, error);
    }

    public static void callback(TUNIContext context, ITUNIChannelCallback errorCallback, TUNIPluginError error) {
        TUNIResultUtil.error(errorCallback, error);
    }
}
