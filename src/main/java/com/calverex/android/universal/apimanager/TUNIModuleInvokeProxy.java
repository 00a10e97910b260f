/*
 * Resolves plugin classes and per-container plugin instances through TUNIModuleManager and invokes
 * plugin methods by name with reflection. The asynchronous call passes the caller's success and
 * error callbacks into the plugin method and maps each lookup or invocation failure to a
 * TUNIPluginError. The synchronous call serialises the method's return value with fastjson and
 * reports success or failure through TUNIReportUtils. Container lifecycle events and activity
 * results are broadcast to every non-null instance of the container. Permission results go only to
 * the plugin registered as TUNIAuthorizeManager.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager.util.ParamTransformUtil;
import com.calverex.android.universal.apimanager.util.ReflectionUtils;
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

 class TUNIModuleInvokeProxy {

    private static final String TAG = "APIManager:TUNIModuleInvokeProxy";

    private TUNIModuleInvokeProxy() {

    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialised, that is on the
     * first getInstance call, and JVM class initialisation ensures this happens once even under
     * concurrent access.
     */
    public static class InstanceHolder {
        public static final TUNIModuleInvokeProxy INSTANCE = new TUNIModuleInvokeProxy();

        private InstanceHolder() {
        }
    }

    public static TUNIModuleInvokeProxy getInstance( ) {
        return TUNIModuleInvokeProxy.InstanceHolder.INSTANCE;
    }

    public void dispose(TUNIContext context) {
        // Hands the container to TUNIModuleManager.release; this is reached from
        // TUNIApiManager.unRegister.
        TUNIModuleManager.getInstance().release(context);
    }

    public void getPluginConstants(TUNIContext context, String api, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {

         Map<String, ThingBaseUniPlugin> thingBaseUniPluginMap = TUNIModuleManager.getInstance().getModuleInstances(context);
        // A null map yields UNDEFINED_MODULE. An empty map still succeeds, with an empty JSON
        // object.
        if (thingBaseUniPluginMap != null) {
            Map<String, Object> dataemap = new HashMap<>(2);
            boolean errorhappen = false;
            for (Map.Entry<String, ThingBaseUniPlugin> entry : thingBaseUniPluginMap.entrySet()) {
                ThingBaseUniPlugin item = entry.getValue();

                if (item!=null) {
                    // Plugins without a method named api are skipped without error and contribute
                    // no key.
                    Method invokeMethod = ReflectionUtils.getMethod(item.getClass(), api);
                    if (null != invokeMethod) {
                        try {
                             Object invoke = invokeMethod.invoke(item);
                             if (invoke != null) {
                                 // Results are keyed by the plugin class's simple name, so two
                                 // classes with the same simple name overwrite each other, and a
                                 // null return adds no key. Example: if A.getConstants returns a
                                 // map and B lacks the method, the success payload is {"A":{...}}.
                                 dataemap.put(item.getClass().getSimpleName(),invoke);
                             }
                        }catch (Throwable throwable) {
                            // any failure turns the whole result into an error callback
                            errorhappen = true;
                        }
                    }
                }
            }

            // The loop runs to the end even after a failure, but then nothing collected is
            // delivered.
            if (errorhappen) {
                TUNIChannelErrorUtil.callback(context, errorCallback, TUNIPluginError.METHOD_UNKNOWN);
            } else {
                successCallback.invoke(JSON.toJSONString(dataemap));
            }
        } else {
            TUNIChannelErrorUtil.callback(context, errorCallback, TUNIPluginError.UNDEFINED_MODULE);
        }

    }

    public void call(TUNIContext tuniContext, String plugin, String method, String params, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        // Lookups run in the order class, method, instance, and each stops with its own error. A
        // missing class is therefore reported before a missing method, and no instance is fetched
        // for an unknown method.
        Class<? extends ThingBaseUniPlugin> clazz = (Class<? extends ThingBaseUniPlugin>) TUNIModuleManager.getInstance().getModuleClazz(plugin);
        if (clazz == null) {
            TUNIChannelErrorUtil.callback(tuniContext, plugin, method, params, error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        Method invokeMethod = ReflectionUtils.getMethod(clazz, method);
        if (null == invokeMethod) {
            TUNIChannelErrorUtil.callback(tuniContext, plugin, method, params, error, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }

        ThingBaseUniPlugin baseUniPlugin = (ThingBaseUniPlugin) TUNIModuleManager.getInstance().getModuleInstance(tuniContext, plugin, clazz);
        if (baseUniPlugin == null) {
            TUNIChannelErrorUtil.callback(tuniContext, plugin, method, params, error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        try {
            // With parameters the plugin method is invoked as (bean, success, error), and without
            // them as (success, error). A method declared with the other shape makes invoke throw
            // IllegalArgumentException, which the catch turns into METHOD_UNKNOWN.
            if(params != null && !TextUtils.isEmpty(params)) {
                Object paramBean = ParamTransformUtil.getParamBean(params);
                // A parameter string that cannot be turned into a bean is rejected before the
                // plugin runs.
                if(paramBean == null) {
                    TUNIChannelErrorUtil.callback(tuniContext, plugin, method, params, error, TUNIPluginError.INCORRECT_PARAM);
                    return ;
                }
                invokeMethod.invoke(baseUniPlugin, paramBean, success, error);
            } else {
                invokeMethod.invoke(baseUniPlugin, success, error);
            }

            // Success here only means the invocation returned without throwing; the plugin
            // delivers its actual result through the callbacks it was given.
            TUNIReportUtils.reportTTTFunctionCallSuccess(tuniContext, plugin, method, params);
        } catch (Throwable exception) {
            // Any Throwable, including an InvocationTargetException wrapping the plugin's own
            // exception, ends as METHOD_UNKNOWN on the error callback.
            TUNIChannelErrorUtil.callback(tuniContext, plugin, method, params, error, TUNIPluginError.METHOD_UNKNOWN);
            exception.printStackTrace();
        }
    }

    public String call(final TUNIContext tuniContext, String plugin, String method, String params) {
        String result;
        // Each failure path puts errorMsg here before reporting, so the failure report carries the
        // reason.
        Map<String, Object> reportParams = new HashMap<>();

        Class<? extends ThingBaseUniPlugin> clazz = (Class<? extends ThingBaseUniPlugin>) TUNIModuleManager.getInstance().getModuleClazz(plugin);
        if (clazz == null) {
            String errorMessage = "===!!! module " + plugin + " no implementation !!";
            ThingLogUtil.e(TAG, errorMessage);
            reportParams.put("errorMsg", errorMessage);
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, plugin, method, params, reportParams);
            return null;
        }

        Method invokeMethod = ReflectionUtils.getMethod(clazz, method);
        if (null == invokeMethod) {
            String errorMessage = "===!!! method " + method + " not found !!";
            ThingLogUtil.e(TAG, errorMessage);
            reportParams.put("errorMsg", errorMessage);
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, plugin, method, params, reportParams);
            return null;
        }

        ThingBaseUniPlugin baseUniPlugin = (ThingBaseUniPlugin) TUNIModuleManager.getInstance().getModuleInstance(tuniContext, plugin, clazz);
        if (baseUniPlugin == null) {
            String errorMessage = "===!!! module " + plugin + " create instance fail !";
            ThingLogUtil.e(TAG, errorMessage);
            reportParams.put("errorMsg", errorMessage);
            TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, plugin, method, params, reportParams);
            return null;
        }

        try {
            Object invokeResult;
            if(params != null && !TextUtils.isEmpty(params)) {
                // Unlike the asynchronous path, a null bean from ParamTransformUtil is not
                // rejected; it is passed on as the single argument.
                invokeResult = invokeMethod.invoke(baseUniPlugin, ParamTransformUtil.getParamBean(params));
            } else {
                invokeResult = invokeMethod.invoke(baseUniPlugin);
            }

            // The return value is serialised with fastjson and reported twice: once as a
            // successful call and once as the callback payload.
            result = JSON.toJSONString(invokeResult);
            TUNIReportUtils.reportTTTFunctionCallSuccess(tuniContext, plugin, method, params);
            TUNIReportUtils.reportTTTFunctionCallback(tuniContext, plugin, method, params, result);
            return result;
        } catch (IllegalAccessException e) {
            ThingLogUtil.e(TAG, e.toString());
            reportParams.put("errorMsg", e.toString());
        } catch (InvocationTargetException e) {
            // A plugin method that throws lands here, wrapped in InvocationTargetException.
            ThingLogUtil.e(TAG, e.toString());
            reportParams.put("errorMsg", e.toString());
        } catch (IllegalArgumentException e) {
            ThingLogUtil.e(TAG, e.toString());
            reportParams.put("errorMsg", e.toString());
        }

        TUNIReportUtils.reportTTTFunctionCallFail(tuniContext, plugin, method, params, reportParams);
        return null;
    }

    // forwards the activity result to every plugin instance of the context
    public void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent data) {
        Map<String,ThingBaseUniPlugin> thingBaseUniPluginMap = TUNIModuleManager.getInstance().getModuleInstances(context);
        if(thingBaseUniPluginMap != null){
            for (Map.Entry<String, ThingBaseUniPlugin> entry: thingBaseUniPluginMap.entrySet()){
                ThingBaseUniPlugin item = entry.getValue();
                if(item != null) {
                    item.onActivityResult(requestCode, resultCode, data);
                }

            }
        }
    }

    public void onContainerDestroy(TUNIContext container) {
        // Same broadcast pattern as onActivityResult: every non-null instance of the container is
        // told, in the map's iteration order.
        Map<String,ThingBaseUniPlugin> thingBaseUniPluginMap = TUNIModuleManager.getInstance().getModuleInstances(container);
        if(thingBaseUniPluginMap != null){
            for (Map.Entry<String, ThingBaseUniPlugin> entry: thingBaseUniPluginMap.entrySet()){
                if(entry.getValue() != null){
                    entry.getValue().onContainerDestroy();
                }
            }
        }
    }

    public void onContainerPause(TUNIContext container) {
        Map<String,ThingBaseUniPlugin> thingBaseUniPluginMap = TUNIModuleManager.getInstance().getModuleInstances(container);
        if(thingBaseUniPluginMap != null){
            for (Map.Entry<String, ThingBaseUniPlugin> entry: thingBaseUniPluginMap.entrySet()){
                if(entry.getValue() != null){
                    entry.getValue().onContainerPause();
                }
            }
        }
    }

    public void onContainerResume(TUNIContext container) {
        Map<String,ThingBaseUniPlugin> thingBaseUniPluginMap = TUNIModuleManager.getInstance().getModuleInstances(container);
        if(thingBaseUniPluginMap != null){
            for (Map.Entry<String, ThingBaseUniPlugin> entry: thingBaseUniPluginMap.entrySet()){
                if(entry.getValue() != null){
                    entry.getValue().onContainerResume();
                }
            }
        }
    }

    /**
     * Routed only to the instance registered under the fixed name TUNIAuthorizeManager. A missing
     * class throws, which TUNIMethodCallProxy catches and logs. A missing instance, or one that
     * does not implement ITUNIPermissionCallback, makes the call do nothing.
     */
    public void onRequestPermissionsResult(TUNIContext context, int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults) throws Exception {
        Class<? extends ThingBaseUniPlugin> clazz = (Class<? extends ThingBaseUniPlugin>) TUNIModuleManager.getInstance().getModuleClazz(
                "TUNIAuthorizeManager");
        if (clazz == null) {
            throw new Exception("TUNIAuthorizeManager plugin not found!!");
        }
        ThingBaseUniPlugin baseUniPlugin = (ThingBaseUniPlugin) TUNIModuleManager.getInstance().getModuleInstance(context,
                "TUNIAuthorizeManager", clazz);
        if (baseUniPlugin instanceof ITUNIPermissionCallback) {
            ((ITUNIPermissionCallback) baseUniPlugin).onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }
}
