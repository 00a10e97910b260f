package com.calverex.android.universal.apimanager.util;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;

/**
 * Reports each answer of a plugin call, then hands it to the caller's callback.
 */
public class TUNIChannelCallbackWrapper implements ITUNIChannelCallback {
    private final TUNIContext context;
    private final String plugin;
    private final String api;
    private final String param;
    private final ITUNIChannelCallback callback;

    public TUNIChannelCallbackWrapper(TUNIContext context, String plugin, String api, String param, ITUNIChannelCallback callback) {
        this.context = context;
        this.plugin = plugin;
        this.api = api;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void invoke(String result) {
        TUNIReportUtils.reportTTTFunctionCallback(context, plugin, api, param, result);
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
