/*
 * Checks plugin and api names before delegating to the TUNIModuleInvokeProxy singleton, and
 * reports container lifecycle changes through TUNIReportUtils before forwarding them. In the
 * asynchronous path, failures go to the error callback through TUNIChannelErrorUtil; the
 * synchronous path returns null instead.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

 class TUNIMethodCallProxy {
    public static void call(TUNIContext context, String plugin, String api, String param, ITUNIChannelCallback callback, ITUNIChannelCallback errorCallback) {
        // The plugin is checked first, so when both names are empty the error is UNDEFINED_MODULE
        // rather than UNDEFINED_METHOD.
        if (TextUtils.isEmpty(plugin)) {
            TUNIChannelErrorUtil.callback(context, plugin, api, param, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        if (TextUtils.isEmpty(api)) {
            TUNIChannelErrorUtil.callback(context, plugin, api, param, errorCallback, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }

        TUNIModuleInvokeProxy.getInstance().call(context, plugin, api, param, callback, errorCallback);
    }

    public static String call(TUNIContext tuniContext, String plugin, String api, String param) {
        String result = null;
        // No error is reported here; the caller only sees null, the same value it gets when the
        // plugin call itself fails.
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(plugin)) {
            return null;
        }

        result = TUNIModuleInvokeProxy.getInstance().call(tuniContext, plugin, api, param);
        return result;
    }


    public static void getPluginConstants(TUNIContext container, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {
        // Every plugin instance of the container is probed for a no-argument method with this
        // fixed name.
        String api = "getConstants";
        TUNIModuleInvokeProxy.getInstance().getPluginConstants(container, api, successCallback, errorCallback);
    }

    @Deprecated
    public static void register(TUNIContext container) {

    }

    public static void unRegister(TUNIContext container) {
        TUNIModuleInvokeProxy.getInstance().dispose(container);
    }

    public static void onActivityResult(TUNIContext container, int requestCode, int resultCode, Intent data) {
        TUNIModuleInvokeProxy.getInstance().onActivityResult(container, requestCode, resultCode, data);
    }

    public static void onContainerDestroy(TUNIContext container) {
        // The report is made before forwarding, so it is recorded even if a plugin's handler
        // throws.
        TUNIReportUtils.reportTTTLifecycle(container, "onContainerDestroy");
        TUNIModuleInvokeProxy.getInstance().onContainerDestroy(container);
    }

    public static void onContainerPause(TUNIContext container) {
        TUNIReportUtils.reportTTTLifecycle(container, "onContainerPause");
        TUNIModuleInvokeProxy.getInstance().onContainerPause(container);
    }

    public static void onContainerResume(TUNIContext container) {
        TUNIReportUtils.reportTTTLifecycle(container, "onContainerResume");
        TUNIModuleInvokeProxy.getInstance().onContainerResume(container);
    }

    public static void onRequestPermissionsResult(TUNIContext container, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Catches Throwable, so a missing authorize plugin, which the callee signals by throwing,
        // or any failure inside its handler is only logged and never reaches the caller.
        try {
            TUNIModuleInvokeProxy.getInstance().onRequestPermissionsResult(container, requestCode, permissions, grantResults);
        } catch (Throwable exception) {
            ThingLogUtil.e("TUNIMethodCallProxy", exception.toString());
        }
    }
}
