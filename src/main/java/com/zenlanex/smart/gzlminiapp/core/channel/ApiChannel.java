/*
 * Routes a mini-app's API calls, named by module, method and params, through a GZLMainInterceptor
 * before or instead of TUNIApiManager, in both an async form and a sync form. getSystemInfo and
 * getSystemInfoSync results are rewritten to add deviceLevel and the usable web view size. A
 * counter shared by both paths numbers each call, so its "api -->" and "api <--" log lines pair
 * up. Events posted on the plugin context's bus channel are forwarded to the mini-app once
 * registerEventChannel has run; unregisterEventChannel removes that channel.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * api处理类
 */
public class ApiChannel implements IApiChannel {
    private final String TAG = ApiChannel.class.getSimpleName();
    /**
     * Incremented by both universalApi and universalApiSync; each call keeps its own copy to tag
     * its request and result logs.
     */
    private int apiCount = 0;
    final MiniApp miniApp;
    final GZLMainInterceptor interceptor;

    /**
     * Stays null until registerEventChannel sets it, so unregisterEventChannel does nothing before
     * registration.
     */
    private String eventChannelName;

    public ApiChannel(MiniApp miniApp) {
        this.miniApp = miniApp;
        interceptor = new GZLMainInterceptor(miniApp, false);
    }

    //called for TUNIPhoneManager getSystemInfo / getSystemInfoSync
    final String dealGetSystemInfo(String result) {
        // The usable window size comes from GZLBaseActivity.getWebViewSize, so any other activity,
        // or no mini-app, returns the input unchanged.
        if (miniApp == null || !(miniApp.getCurrentActivity() instanceof GZLBaseActivity)) {
            GZLLog.i(TAG, "dealGetSystemInfo " + result);
            return result;
        }
        // The result must be a JSON object with a "data" object. If parsing yields null or "data"
        // is missing, the original string is returned.
        JSONObject ret = JSON.parseObject(result);
        JSONObject info = ret == null ? null : ret.getJSONObject("data");
        if (info == null) {
            GZLLog.e(TAG, "error dealGetSystemInfo data==null");
            return result;
        }
        info.put("deviceLevel", DeviceUtil.getLevel(GZLMiniAppUtil.getAppContext()).getName());//set deviceLevel
        Size size = ((GZLBaseActivity) miniApp.getCurrentActivity()).getWebViewSize();
        if (size != null) {
            // The web view's width and height go through DPUtils.px2dip before being stored. If
            // the size is null, both keys are left out and only an error is logged.
            info.put("useableWindowWidth", DPUtils.px2dip(GZLMiniAppUtil.getAppContext(), size.getWidth()));
            info.put("useableWindowHeight", DPUtils.px2dip(GZLMiniAppUtil.getAppContext(), size.getHeight()));
        } else {
            GZLLog.e(TAG, "error dealGetSystemInfo webViewSize==null");
        }
        // The whole parsed object is serialized again, so every field other than the added ones
        // keeps its original value.
        return JSON.toJSONString(ret);
    }

    /**
     * A null callback is ignored silently; successCallback below behaves the same way.
     */
    final void failCallback(String errorMsg, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFail(errorMsg, callbackId);
        }
    }

    /**
     * 调用api时的log拼接
     */
    private String getMsg(String module, String method, @Nullable String params) {
        // Builds "module.method(params)" for logs, for example
        // "TUNIPhoneManager.getSystemInfo({})". Null or empty params give just "module.method".
        StringBuilder msg = new StringBuilder();
        msg.append(module).append(".").append(method);
        if (!TextUtils.isEmpty(params)) {
            msg.append("(").append(params).append(")");
        }
        return msg.toString();
    }

    final void successCallback(String val, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(val, callbackId);
        }
    }

    @Override
    public void getPluginConstants(IGZLSuccessFailCallback<String> callback) {
        // Queries with the mini-app's plugin context; both the result and the error are passed
        // straight through, and a null callback drops them.
        TUNIApiManager.getPluginConstantsWithContext(miniApp.getPluginUniContext(), result -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }, error -> {
            if (callback != null) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Only the interceptor is refreshed, with the given instance and its MiniAppInfo; this
     * channel's miniApp field keeps the instance passed to the constructor.
     */
    public void notifyMiniApp(@NonNull MiniApp miniApp) {
        interceptor.notifyUpdate(miniApp);
        interceptor.updateMiniAppInfo(miniApp.getMiniAppInfo());
    }

    @Override
    @SuppressLint("all")
    public void registerEventChannel() {
        if (miniApp == null) {
            GZLLog.e("launch step", "eventChannel miniApp==null");
            return;
        }
        // The channel name comes from the plugin context. The observer is then added on the main
        // thread, because observeForever requires it.
        eventChannelName = TUNIEventBus.channelName(miniApp.getPluginUniContext());
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GZLLog.d(TAG, "eventChannelName = " + eventChannelName);
                // observeForever has no lifecycle owner, so the observer stays active until
                // unregisterEventChannel removes the channel.
                ThingLiveBus.with(eventChannelName, TUNIEvent.class).observeForever(new Observer<TUNIEvent>() {
                    @Override
                    public void onChanged(TUNIEvent tyUniEvent) {
                        GZLLog.d(TAG, "onChanged tyUniEvent = " + JSON.toJSONString(tyUniEvent));
                        if (tyUniEvent != null) {
                            // An event without data is forwarded with an empty string as its
                            // result, along with the event's name and task id.
                            String result = "";
                            if (tyUniEvent.data != null) {
                                result = JSON.toJSONString(tyUniEvent.data);
                            }
                            miniApp.apiEventResultCallback(tyUniEvent.eventName, result, tyUniEvent.taskId);
                        }
                    }
                });
            }
        });
    }


    /**
     * api 拦截及安全路由
     * 异步
     *
     * @param appId
     * @param module
     * @param method
     * @param params
     * @param callbackId
     * @param callback
     */
    @Override
    public final void universalApi(String appId, String module, String method, String params, @Nullable String callbackId, IApiResultCallback<String> callback) {
        // Captured here so the callbacks, which may run later, log the same number as the request
        // line.
        int curApiCount = apiCount++;
        GZLLog.i("api --> " + curApiCount, getMsg(module, method, params));
        MiniAppContext context = miniApp.getPluginUniContext();
        // Without a plugin context, the callback fails with "fail" and the interceptor is never
        // consulted.
        if (context == null) {
            GZLLog.e("api <-- " + curApiCount, "error:---TUNIContext is null---");
            failCallback("fail", callbackId, callback);
            return;
        }
        // Only under IDE debug for TUNINavigatorManager.navigateBack is the RouteBean class name
        // in the params text replaced by BackRouteBean; all other calls keep their params.
        if (GZLDebugUtil.INSTANCE.isIDEDebug(appId) && "TUNINavigatorManager".equals(module) && "navigateBack".equals(method)) {
            if (params != null) {
                //IDE debug: navigateBack params use RouteBean, map them to BackRouteBean
                params = params.replace("com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean", "com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean");
            }
        }
        // This info object carries the call through the interceptor and TUNIApiManager, and later
        // holds the raw result that interceptResult post-processes.
        InterceptorInfo interceptorInfo = new InterceptorInfo(context, appId, module, method, params);
        interceptor.interceptApiAsync(interceptorInfo, new IGZLSuccessFailCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Once the mini-app is released, results are dropped and the caller's callback is
                // never invoked; the failure path and the direct call's handlers do the same.
                if (!miniApp.isReleased) {
                    interceptorInfo.result = result;
                    String val = interceptor.interceptResult(interceptorInfo);
                    successCallback(val, callbackId, callback);
                    GZLLog.i("api <-- " + curApiCount, "success");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (!miniApp.isReleased) {
                    failCallback(errorMsg, callbackId, callback);
                    GZLLog.e("api <-- " + curApiCount, "error:" + errorMsg);
                }
            }
        }, new InterceptorCallback() {
            @Override
            public void onConsumed() {
                // Nothing is sent to the caller here; this branch only logs.
                GZLLog.e("api <-- " + curApiCount, "error:--Is interceptor, not to TTT--");
            }

            @Override
            public void onNext() {
                InterceptorInfo info = interceptorInfo;
                // The context, module, method and params are read back from the info object rather
                // than the method's arguments.
                TUNIApiManager.call(info.pluginUniContext, info.module, info.method, info.params,
                        (result) -> {
                            if (!miniApp.isReleased) {
                                info.result = result;
                                // Only results from this direct call get the system-info rewrite;
                                // results delivered through the interceptor's onSuccess above do
                                // not.
                                if ("TUNIPhoneManager".equals(module) && "getSystemInfo".equals(method)) {
                                    info.result = dealGetSystemInfo(info.result);
                                }
                                String val = interceptor.interceptResult(info);
                                successCallback(val, callbackId, callback);
                                GZLLog.i("api <-- " + curApiCount, "success");
                            }
                        }, (error) -> {
                            if (!miniApp.isReleased) {
                                failCallback(error, callbackId, callback);
                                // Only failures of the direct TUNIApiManager call are tracked;
                                // interceptor failures are only logged.
                                TrackUtil.eventPluginApiCallFail(miniApp, module, method, error);
                                GZLLog.e("api <-- " + curApiCount, "error:" + error);
                            }
                        });
            }
        });
    }

    /**
     * api 拦截及安全路由
     * 同步
     */
    @Override
    public final String universalApiSync(String appId, String module, String method, String params) {
        int curApiCount = apiCount++;
        GZLLog.i("api --> " + curApiCount, getMsg(module, method, params));
        MiniAppContext context = miniApp.getPluginUniContext();
        // Returns a serialized INTERNAL_ERROR sync result. A failing getLaunchOptionsSync is also
        // tracked, as it is on the interceptor path below.
        if (context == null) {
            if ("TUNIMiniProgramManager".equals(module) && "getLaunchOptionsSync".equals(method)) {
                TrackUtil.eventGetLaunchSyncError(miniApp, "pluginUniContext == null");
            }
            GZLLog.e("api <-- " + curApiCount, "error:---pluginUniContext is null--Sync--");
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }
        InterceptorInfo interceptorInfo = new InterceptorInfo(context, appId, module, method, params);
        // The sync path passes no callback. Any action other than NEXT returns the interceptor's
        // processed result without calling TUNIApiManager.
        BaseInterceptor.DealAction action = interceptor.interceptApi(interceptorInfo, null);
        if (action != BaseInterceptor.DealAction.NEXT) {
            GZLLog.e("api <-- " + curApiCount, "error:interceptorInfo " + interceptorInfo.result);
            String val = interceptor.interceptResult(interceptorInfo);
            if ("TUNIMiniProgramManager".equals(module) && "getLaunchOptionsSync".equals(method)) {
                TrackUtil.eventGetLaunchSyncError(miniApp, "interceptor,result=" + val);
            }
            return val;
        }
        String apiVal = TUNIApiManager.callSync(interceptorInfo.pluginUniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        interceptorInfo.result = apiVal;
        if ("TUNIPhoneManager".equals(module) && "getSystemInfoSync".equals(method)) {
            interceptorInfo.result = dealGetSystemInfo(interceptorInfo.result);
        }
        String val = interceptor.interceptResult(interceptorInfo);
        // A null result still returns whatever interceptResult produced, but it is tracked and
        // logged as a failed sync call.
        if (interceptorInfo.result == null) {
            TrackUtil.eventPluginApiCallFail(miniApp, module, method, "Sync call fail");
            GZLLog.e("api <-- " + curApiCount, "error:" + val);
            return val;
        }
        GZLLog.i("api <-- " + curApiCount, "success");
        return val;
    }

    @Override
    public void unregisterEventChannel() {
        // This removes the whole bus channel, including the observer that registerEventChannel
        // added.
        if (!TextUtils.isEmpty(eventChannelName)) {
            ThingLiveBus.remove(eventChannelName);
        }
    }
}
