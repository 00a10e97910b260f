/*
 * Bridges a mini-app widget's API calls and events to the TUNI universal API layer. The
 * constructor builds one GZLUniMiniWidgetContext with a referer bundle, app id and sandbox
 * directories, and creates the interceptor. Both universalApi and universalApiSync run the
 * interceptor first and reach TUNIApiManager only when it answers NEXT. Results then pass back
 * through the interceptor before reaching the caller. Event forwarding starts with
 * registerEventChannel(jsBridge) and stops with unregisterEventChannel, which share the channel
 * name that registration stores.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class WidgetApiChannel implements IApiChannel, IWidgetActivityEventLifeCycle {

    /**
     * Only calls whose "module.method" equals one of these two strings are reported to the IDE
     * network debugger.
     */
    private static final String TY_AUTH_API_ATOP = "TUNIAPIRequestManager.apiRequestByAtop";
    private static final String TY_REQUEST = "TUNINetworkManager.request";

    /**
     * Set only by registerEventChannel(jsBridge); it stays null until then, so
     * unregisterEventChannel skips removal.
     */
    String eventChannelName;
    GZLUniMiniWidgetContext pluginUniContext;
    private static final String INNER_BUNDLE_REFERER_KEY = "miniapp_inner_referer";
    private final GodzillaMiniWidgetDeploy widgetDeploy;
    private GZLMainInterceptor interceptor;

    @Override
    public void registerEventChannel() {
    }

    /**
     * The observer is attached on the main thread and uses observeForever, so it stays attached
     * until unregisterEventChannel removes the channel. Each non-null event is sent to the WebView
     * with the widget's app id and real page path. Event data is serialized to JSON, or sent as an
     * empty string when absent. With a null jsBridge, events are only logged.
     */
    @SuppressLint("all")
    public void registerEventChannel(IMiniWidgetJsBridge jsBridge) {
        eventChannelName = TUNIEventBus.channelName(pluginUniContext);
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.with(eventChannelName, TUNIEvent.class).observeForever(event -> {
                    if (event != null) {
                        String data = event.data != null ? JSON.toJSONString(event.data) : "";
                        GZLLog.i("ApiChannel", "event changed: " + data);
                        if (jsBridge != null) {
                            jsBridge.sendEventToWebView(pluginUniContext.getWidgetAppId(),
                                    pluginUniContext.getRealPagePath(), event.eventName, data, event.taskId);
                        }
                    }
                });
            }
        });
    }

    /**
     * widgetDeploy must be assigned before initUniContext, which reads it for the context, the
     * referer, the app info and the sandbox paths.
     */
    public WidgetApiChannel(GodzillaMiniWidgetDeploy godzillaMiniWidgetDeploy, Bundle bundle) {
        this.widgetDeploy = godzillaMiniWidgetDeploy;
        initUniContext(bundle);
    }

    /**
     * Both result helpers ignore a null callback, so callers may pass none.
     */
    private void failCallback(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFail(result, callbackId);
        }
    }

    /**
     * A referer already present in the bundle is kept. Otherwise one is built as
     * scheme-host/miniAppId/version/page-frame.html; for example, id "w1" and version "2.0" give
     * "<MINI_APP_SCHEME_HOST>/w1/2.0/page-frame.html". A null bundle is replaced by a new one
     * first.
     */
    private void initUniContext(Bundle bundle) {
        pluginUniContext = new GZLUniMiniWidgetContext(widgetDeploy.getContext(), widgetDeploy, TUNIChannelType.MiniAppWeb);
        if (bundle == null){
            bundle = new Bundle();
        }
        if(!bundle.containsKey(INNER_BUNDLE_REFERER_KEY)){
            bundle.putString(INNER_BUNDLE_REFERER_KEY, String.format("%s/%s/%s/page-frame.html",
                    FileConstants.MINI_APP_SCHEME_HOST, widgetDeploy.getMiniAppId(), widgetDeploy.getMiniAppVersion()));
        }
        pluginUniContext.putExtraBundle(bundle);

        MiniAppInfo miniAppInfo = widgetDeploy.getMiniAppInfo();
        // The interceptor is created here, once, and is shared by every later sync and async call.
        interceptor = new GZLMainInterceptor(miniAppInfo, true);
        // With no MiniAppInfo, the app id stays empty. That empty id is then used both for the
        // context and for the sandbox path lookups below.
        String appId = "";
        if (miniAppInfo != null) {
            appId = miniAppInfo.getMiniProgramId();
        }
        pluginUniContext.setAppId(appId);

        String cacheDirPath = GZLSandboxMiniApp.getInstance().getUserTempPath(appId);
        String userDataPath = GZLSandboxMiniApp.getInstance().getUserDataPath(appId);
        String filesDirPath = GZLSandboxMiniApp.getInstance().getUserCachePath(appId);
        // The user temp path becomes the temp dir, the user data path the user-data dir, and the
        // user cache path the cache dir. The env id is the same app id.
        TUNIExtraEnv extraEnv = new TUNIExtraEnv();
        extraEnv.setEnvId(appId);
        extraEnv.setTempDir(cacheDirPath);
        extraEnv.setUserDataDir(userDataPath);
        extraEnv.setCacheDir(filesDirPath);
        pluginUniContext.setExtraEnv(extraEnv);
    }

    /**
     * Does nothing unless IDE debugging is on for this mini-app id. For example, module
     * "TUNINetworkManager" and method "request" join to "TUNINetworkManager.request", which
     * matches TY_REQUEST, so the request and result are posted as an IDEDebugAppNetworkEvent.
     */
    private void sendWidgetIDENetworkInfo(String module, String method, String miniAppId, String request,
                                          String result) {
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId)) {
            String moduleAndMethod = module + "." + method;
            if (TY_AUTH_API_ATOP.equals(moduleAndMethod)
                    || TY_REQUEST.equals(moduleAndMethod)) {
                IDEDebugAppNetworkModel networkModel = new IDEDebugAppNetworkModel(request, result);
                GZLLog.i("WidgetApiChannel", "sendWidgetIDENetworkInfo request = "
                        + request + "\nresult = " + result);
                ThingLiveBus.of(IDEDebugAppNetworkEvent.class).onEvent().send(networkModel);
            }
        }
    }

    private void successCallback(String result, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(result, callbackId);
        }
    }

    @Override
    public void getPluginConstants(IGZLSuccessFailCallback<String> callback) {
        // The results are handed to the callback unchanged; the interceptor is not applied here.
        TUNIApiManager.getPluginConstantsWithContext(
                pluginUniContext,
                result -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                },
                errMsg -> {
                    if (callback != null) {
                        callback.onFail(errMsg);
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Activity results and permission results are dropped when no context exists, since
        // TUNIApiManager routes them by context.
        if (pluginUniContext == null) {
            return;
        }
        TUNIApiManager.onActivityResult(pluginUniContext, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (pluginUniContext == null) {
            return;
        }
        TUNIApiManager.onRequestPermissionsResult(pluginUniContext, requestCode, permissions, grantResults);
    }

    @Override
    public final void universalApi(final String miniAppId, final String module, final String method, String request, @Nullable final String callbackId, final IApiResultCallback<String> callback) {
        if (pluginUniContext == null) {
            GZLLog.e("ApiChannel-Call", "---pluginUniContext is null---");
            failCallback("fail", callbackId, callback);
            return;
        }
        final InterceptorInfo interceptorInfo = new InterceptorInfo(
                pluginUniContext,
                miniAppId,
                module,
                method,
                request);
        // The callback passed here is used only when the interceptor handles the call itself. Its
        // success results still pass through interceptResult, while its failures reach the caller
        // unchanged.
        BaseInterceptor.DealAction interceptApiDealAction = interceptor.interceptApi(interceptorInfo, new IGZLSuccessFailCallback<String>() {
            @Override
            public void onSuccess(String result) {
                interceptorInfo.result = result;
                String interceptedResult = interceptor.interceptResult(interceptorInfo);
                successCallback(interceptedResult, callbackId, callback);
                GZLLog.i("ApiChannel-Call", "--Interceptor. success--module: " + interceptorInfo.module +
                        ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + interceptedResult);
            }

            @Override
            public void onFail(String result) {
                failCallback(result, callbackId, callback);
                GZLLog.e("ApiChannel-Call", "--Interceptor. fail--module: " + interceptorInfo.module +
                        ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + result);
            }
        });
        // Any action other than NEXT means the interceptor has taken over. The caller is then
        // answered only through the callback above, never through TUNIApiManager.
        if (interceptApiDealAction != BaseInterceptor.DealAction.NEXT) {
            GZLLog.i("ApiChannel-Call", "--Is interceptor, not to TTT--");
            return;
        }
        // Module, method and params are read from interceptorInfo, not from the arguments, so any
        // values interceptApi left there are what TUNIApiManager receives.
        TUNIApiManager.call(interceptorInfo.pluginUniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params,
                new ITUNIChannelCallback() {
                    @Override
                    public void invoke(String result) {
                        // The IDE report uses the original module and method but the intercepted
                        // params. It runs on both success and failure.
                        sendWidgetIDENetworkInfo(module, method, miniAppId, interceptorInfo.params, result);
                        interceptorInfo.result = result;
                        // Only success results are rewritten by interceptResult; failure strings
                        // are passed to the caller as they arrive.
                        String interceptedResult = interceptor.interceptResult(interceptorInfo);
                        successCallback(interceptedResult, callbackId, callback);
                    }
                },
                new ITUNIChannelCallback() {
                    @Override
                    public void invoke(String result) {
                        sendWidgetIDENetworkInfo(module, method, miniAppId, interceptorInfo.params, result);
                        failCallback(result, callbackId, callback);
                    }
                });
    }

    @Override
    public final String universalApiSync(String miniAppId, String module, String method, String request) {
        // With no context, the caller gets the JSON form of the INTERNAL_ERROR sync error instead
        // of an exception.
        if (pluginUniContext == null) {
            GZLLog.e("ApiChannel-Call", "---pluginUniContext is null--Sync--");
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }
        InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, request);
        // No callback is given in the sync path, so an intercepting answer must come from whatever
        // interceptApi stored in interceptorInfo.result. That result is then passed through
        // interceptResult.
        BaseInterceptor.DealAction interceptApiDealAction = interceptor.interceptApi(interceptorInfo, null);
        if (interceptApiDealAction != BaseInterceptor.DealAction.NEXT) {
            GZLLog.i("ApiChannel-Call", "--Interceptor. Sync--module: " + interceptorInfo.module +
                    ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + interceptorInfo.result);
            return interceptor.interceptResult(interceptorInfo);
        }
        // Unlike the async path, the sync path sends no IDE network report, even for the two
        // request APIs.
        interceptorInfo.result = TUNIApiManager.callSync(interceptorInfo.pluginUniContext, interceptorInfo.module, interceptorInfo.method, interceptorInfo.params);
        GZLLog.i("ApiChannel-Call", "--Sync--module: " + interceptorInfo.module +
                ", method: " + interceptorInfo.method + ", params: " + interceptorInfo.params + ", result: " + interceptorInfo.result);
        return interceptor.interceptResult(interceptorInfo);
    }

    @Override
    public void unregisterEventChannel() {
        // Removes the whole bus channel by name. eventChannelName is not cleared, so a second call
        // removes the same name again.
        if (!TextUtils.isEmpty(eventChannelName)) {
            ThingLiveBus.remove(eventChannelName);
        }
    }
}
