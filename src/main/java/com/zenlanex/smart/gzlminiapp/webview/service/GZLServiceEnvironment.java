/*
 * Wraps one JSEngine (QuickJS or a V8 wrapper) as a mini app's service-side JavaScript
 * environment. Nearly all engine work is sent to the jsWorker inherited from the base class.
 * createJSRuntime stores the MiniApp, then in one worker task creates the runtime, registers Java
 * methods and loads the bridge, service.js and debug scripts, and reports the service.js result on
 * the UI thread. Later calls inject constants, run scripts, hand API and event results back to
 * JavaScript, and schedule delayed or repeating tasks that are tracked by id in mapTasks.
 * createNextServiceEnvIfHas builds a new environment for the engine type's successor instead of
 * switching this one.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.IExecuteCallBack;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs.QuickJSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * T is the engine runtime type returned by runtime(), and V is the JS callback object type passed
 * to serviceInvoke and apiResultCallback. The two factories fix them to QuickJSContext/JSObject or
 * V8/V8Object.
 */
public class GZLServiceEnvironment<T, V> extends BaseServiceEnvironment<T, V> {

    /**
     * Supplies the merged theme map that loadJSBridgeV8 turns into the constant script. It is
     * assigned in the constructor.
     */
    private AbsPlatformConfigService mAbsPlatformConfigService;


    private final String TAG = GZLServiceEnvironment.class.getSimpleName() + "XiaoQi";

    /**
     * The single engine every run, register and callback method delegates to, so an environment
     * never changes engines; createNextServiceEnvIfHas returns a new instance instead.
     */
    private final JSEngine<T, V> jsEngine;

    /**
     * Pending delayed tasks, keyed by the caller's task id. An id stays mapped until cancelTask
     * removes it or destroyJSRuntime clears the map. Posting the same id again replaces the stored
     * task, so a later cancel targets only the newest one.
     */
    private final Map<String, JSWorkerTask> mapTasks;

    /**
     * Source of serviceInvoke's invoke indices. It starts at 0, so the first index handed out is
     * 1.
     */
    private int iInvokeIndex = 0;
    /**
     * Private, so callers must go through the factory methods, which choose the engine.
     */
    private GZLServiceEnvironment(JSEngine<T, V> jsEngine) {
        this.jsEngine = jsEngine;
        mapTasks = new HashMap<>();
        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
    }

    public static GZLServiceEnvironment<QuickJSContext, JSObject> createQJSEngine() {
        return new GZLServiceEnvironment<>(new QuickJSEngine());
    }

    /**
     * Declares NoClassDefFoundError for when the wrapper V8 engine classes cannot be loaded.
     * createNextServiceEnvIfHas catches any Throwable from here and falls back to QuickJS.
     */
    public static GZLServiceEnvironment<V8, V8Object> createWrapperV8Engine() throws NoClassDefFoundError {
        return new GZLServiceEnvironment<>(new WrapperV8Engine());
    }

    /**
     * Registers the engine's Java API set for this mini app. The console bridge is added only when
     * the app's configured engine type is NONE, WrapperV8 or J2V8, so an app configured for
     * QuickJS gets only the API set. The check uses the mini app's type, not this engine's.
     */
    private void injectJavaMethod(MiniApp miniApp) {
        if (miniApp.getJSEngineType() == JSEngineType.NONE || miniApp.getJSEngineType() == JSEngineType.WrapperV8 || miniApp.getJSEngineType() == JSEngineType.J2V8){
            registerJavaMethod(jsEngine.getJSBridgeService().getConsoleInfo());
        }

        registerJavaMethod(jsEngine.getJavaApiInfo(miniApp));
    }


    @Override
    public JSEngineType getJSEngineType() {
        return jsEngine.getEngineType();
    }

    /**
     * Checked inside worker tasks, so work that reaches the queue after the engine stops is
     * skipped rather than executed.
     */
    private boolean isRunning() {
        return jsEngine.isEngineRunning();
    }

    /**
     * 加载service.js
     *
     * @return 是否加载成功
     */
    @WorkerThread
    private boolean loadFrameworkServiceJs() {

        GZLLog.i("launch step", "start loadFrameworkServiceJs");

        // The file path under the local framework directory is passed along with a provider that
        // returns the framework's service.js text; JSEngine.executeJSPath decides which one it
        // uses. The timer key includes the engine type so QuickJS and V8 loads are measured
        // separately, and the timer is ended only in onSuccess.
        String servicePath = GZLFrameworkManager.getLocalFrameworkDirPath(miniApp.getFrameworkInfo()) + File.separator + "service.js";
        TimeConstUtil.startTimeCost("loadFrameworkServiceJs " + jsEngine.getEngineType());
        boolean executeSuccess = jsEngine.executeJSPath(servicePath, new IJSProvider() {
            @Override
            public String providerJS() {
                return GZLFrameworkManager.getServiceJs(miniApp.getFrameworkInfo());
            }
        }, new IExecuteCallBack() {
            @Override
            public void onError(@Nullable String errorMsg) {
                String msg = "load service.js error:" + errorMsg;
                GZLLog.e("launch step", msg);
                TrackUtil.eventLoadServiceJsFail(msg);
            }

            @Override
            public void onSuccess() {
                GZLLog.i("launch step", "loadFrameworkServiceJs success");
                TimeConstUtil.endTimeCost("loadFrameworkServiceJs " + jsEngine.getEngineType());
            }
        });
        // This is the boolean returned by executeJSPath, not the outcome of either callback.
        // loadJs forwards it as the launch result.
        return executeSuccess;
    }

    /**
     * 加载jsBridge和constant脚本
     */
    private void loadJSBridgeV8() {
        GZLLog.d(TAG, "loadJSBridgeV8...");

        // Builds the constant script from the theme config merged for this app id and channel. The
        // ${onIde} placeholder is fixed to false on this path.
        String constant = GZLJSCache.getGZLConstantCommonWithMiniAppConfigTheme(mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(),miniApp.getChannelId()));
        String isIDE = constant.replace("${onIde}", "false");
        GZLLog.i("LOAD=IDE", "GZLServiceEnviroment - loadJSBridgeV8"); // js注入时机
        executeVoidScript(new IJSProvider() {
            @Override
            public String providerJS() {
                // The referrer placeholder is filled inside the provider, so the previous page is
                // read when the worker task runs, not when loadJSBridgeV8 is called. The bridge
                // script is prepended, and both run as one script named jsBridgeService.js.
                return GZLJSCache.getJsBridgeV8() + "\n" + isIDE.replace("${referrer}", MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).getPreviousPage());
            }
        }, "mini_app_js/jsBridgeService.js", new IGZLSuccessFailCallback<String>() {
            @Override
            public void onFail(@Nullable String errorMsg) {
                String msg = "loadJSBridgeV8 error:" + errorMsg;
                TrackUtil.eventLoadJSLoadJSBridgeV8Erorr(miniApp, msg);
                GZLLog.i("launch step", msg);
            }

            @Override
            public void onSuccess(@Nullable String result) {
                GZLLog.i("launch step", "loadJSBridgeV8 success");
            }
        });

    }

    /**
     * 加载jsBridge、service.js和调试JS，并在UI线程回调service.js的加载结果
     */
    private void loadJs(IGZLResultCallback<Boolean> callback) {
        // loadJSBridgeV8 only queues its script through executeVoidScript, while
        // loadFrameworkServiceJs executes inside the current task. The callback reports only the
        // service.js result; a bridge failure is just logged and tracked.
        loadJSBridgeV8();
        boolean loadServiceJsSuccess = loadFrameworkServiceJs();
        loadDebugJS();
        // Posted to the UI thread, so callers receive the result there even though the loading ran
        // on the worker.
        jsWorker.executeUiThread(() -> {
            if (callback != null) {
                callback.callback(loadServiceJsSuccess);
            }
        });
    }

    /**
     * 将Java的方法注入到JavaScript
     *
     * @param javaApi 要注册的Java方法
     */
    private void registerJavaMethod(RegisterJavaInfo javaApi) {
        jsEngine.registerJavaMethod(javaApi);
    }

    @Override
    public void serviceInvoke(String handlerName, String data, @Nullable V resultCallback) {
        // Wraps before overflow: when the counter is MAX_VALUE-1 it resets to 0 and the next index
        // is 1, so indices stay in 1..MAX_VALUE-1. For example, a counter of 5 yields invokeIndex
        // 6.
        if (iInvokeIndex + 1 == Integer.MAX_VALUE) {
            //数值循环使用
            iInvokeIndex = 0;
        }
        int invokeIndex = ++iInvokeIndex;
        // Unlike most methods, this calls the engine directly on the caller's thread. It then
        // passes the same handler, index and data to the MiniApp's view handler; iInvokeIndex
        // equals invokeIndex at that point.
        jsEngine.serviceInvoke(handlerName, data, resultCallback, invokeIndex);
        miniApp.viewHandler(handlerName, iInvokeIndex, data);

    }

    @Override
    public void apiResultCallback(V v, String callbackId, String result) {
        // A null callback is logged and dropped. Otherwise the result is delivered on the worker
        // with no isRunning check, which is left to the engine.
        if (v == null) {
            GZLLog.e(TAG, "callback is null, in apiResultCallback.");
            return;
        }
        jsWorker.execute(new JSWorkerTask() {
            @Override
            public void run() {
                jsEngine.apiResultCallback(v, callbackId, result);
            }
        });
    }

    @Override
    public void appChannelMessageCallback(String message) {
        // Delivery is silently skipped when the engine is stopped or when the bridge service or
        // its Java API implementation is missing. The same chain of checks guards the API event
        // and mini-app event callbacks below.
        jsWorker.execute(()->{
            if (isRunning()){
                if (jsEngine.getJSBridgeService() != null){
                    BaseGZLJSBridgeJavaApiImpl<T, V> apiImpl = jsEngine.getJSBridgeJavaApiImp();
                    if (apiImpl != null){
                        apiImpl.callbackAppChannelMessage(jsEngine.runtime(), message);
                    }
                }
            }
        });
    }

    @Override
    public void apiEventResultCallback(String eventName, String data, String taskId) {
        GZLLog.i(TAG, "GZLV8Environment..apiEventResultCallback..eventName=" + eventName + ",data=" + data + ",taskId=" + taskId);
        jsWorker.execute(()->{
            if (isRunning()){
                if (jsEngine.getJSBridgeService() != null){
                    BaseGZLJSBridgeJavaApiImpl<T, V> apiImpl = jsEngine.getJSBridgeJavaApiImp();
                    if (apiImpl != null){
                        apiImpl.callbackApiEvent(jsEngine.runtime(), eventName, data, taskId);
                    }
                }
            }
        });
    }

    @Override
    public void miniAppEventResultCallback(String data, String groupId, Map<String, ?> params) {
        // The inherited interceptor may consume the event first; intercepted events never reach
        // JavaScript.
        if (isInterceptEventResultCallback(data, groupId, params)){
            return;
        }
        jsWorker.execute(() -> {
            if (isRunning()) {
                if (jsEngine.getJSBridgeService() != null) {
                    BaseGZLJSBridgeJavaApiImpl<T, V> apiImpl = jsEngine.getJSBridgeJavaApiImp();
                    if (apiImpl != null) {
                        // The event is wrapped under eventName, eventType and eventParams. Null
                        // params become an empty string, so the eventParams key is always present.
                        Map<String, Object> map = new HashMap<>();
                        map.put("eventName", data);
                        map.put("eventType", groupId);
                        map.put("eventParams", params != null ? params : "");
                        apiImpl.callbackMiniAppEvent(jsEngine.runtime(), map);
                    }
                }
            }
        });
    }

    @Override
    public void destroyJSRuntime() {
        // Teardown runs as a worker task behind any work already queued. It destroys the runtime,
        // forgets all pending task ids, and releases the worker as the last step. Exceptions are
        // only printed.
        jsWorker.execute(() -> {
            try {
                jsEngine.destroyJSRuntime();
                mapTasks.clear();
                jsWorker.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void nativeInvokeHandler(final String handlerName, int callbackId, String data) {
    }


    @Override
    public void serviceHandler(String apiName, int callBackId, String apiData) {
        // The call is dropped with an error log when the bridge service is null or the inherited
        // interceptor claims it; the log's "waiting" wording covers the intercept case. Otherwise
        // it runs on the worker.
        if (jsEngine.getJSBridgeService() == null || isInterceptServiceHandler(apiName, callBackId, apiData))
        {
            GZLLog.e("launch step", "GZLServiceEnvironment.serviceHandler --- gzlJSBridgeService--- is null or waiting-" + jsEngine.getJSBridgeService());
        }else
        {
            jsWorker.execute(() -> jsEngine.serviceHandler(apiName, callBackId, apiData));
        }
    }

    @Override
    public void cancelTask(String taskId) {
        // Cancellation acts only while the engine runs and the id is known. Removing the id also
        // stops a looping task from scheduling itself again in postTaskDelay.
        if (isRunning()) {
            if (mapTasks.containsKey(taskId)) {
                JSWorkerTask task = mapTasks.get(taskId);
                jsWorker.cancel(task);
                mapTasks.remove(taskId);
            }
        }
    }

    @Override
    public void postTaskDelay(String taskId, int delay, boolean isLoop, IGZLResultCallback<String> result) {
        // Each run fires the result with the task id. For a loop, it then checks that the id is
        // still mapped and posts a new task under the same id, replacing the map entry. For
        // example, delay 1000 with isLoop true keeps calling back every 1000 until cancelTask
        // removes the id or the engine stops. Non-loop entries stay mapped after they run.
        JSWorkerTask task = new JSWorkerTask() {
            @Override
            public void run() {
                if (isRunning()) {
                    if (result != null) {
                        result.callback(taskId);
                    }
                    if (isLoop && mapTasks.get(taskId) != null) {
                        postTaskDelay(taskId, delay, true, result);
                    }
                }
            }
        };
        mapTasks.put(taskId, task);
        jsWorker.executeDelay(task, delay);
    }


    @Override
    public T runtime() {
        return jsEngine.runtime();
    }

    @Override
    public void injectMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        GZLLog.d(TAG, "GZLServiceEnv info.getMiniProgramId(): " + miniAppInfo.getMiniProgramId());
        // Uses the plain-string runner with no callback, so a failure is only logged.
        executeVoidScript(GZLJSCache.getGzlConstantMiniAppInfo(miniAppInfo), "miniAppInfo.js", null);

    }

    @Override
    public void injectPluginConstant(final IGZLSuccessFailCallback<Object> callback) {
        // An exception thrown while requesting constants is caught and printed, and the callback
        // is then never called.
        try {
            // A plugin context that lacks an Android context is given the application as its
            // origin before constants are requested.
            if (miniApp.getPluginUniContext() != null && miniApp.getPluginUniContext().getContext() == null) {
                miniApp.getPluginUniContext().setOrigin(GZLMiniAppUtil.getApplication());
            }
            miniApp.getPluginConstants(new IGZLSuccessFailCallback<String>() {
                @Override
                public void onFail(String msg) {
                    if (callback != null){
                        callback.onFail(msg);
                    }
                    GZLLog.e(TAG,"=====fail getPluginConstants: " + msg);
                }

                @Override
                public void onSuccess(String result) {
                    // An empty result counts as failure, so no constant script is injected.
                    if (TextUtils.isEmpty(result)){
                        GZLLog.e(TAG,"--getPluginConstants result is null--");
                        if (callback != null){
                            callback.onFail("getPluginConstants result is null");
                        }
                        return;
                    }

                    StringBuilder builder = new StringBuilder();
                    // The generated script works with or without a window global by falling back
                    // to globalThis. It creates gzlConstant and initialProperties if they are
                    // missing, then overwrites initialProperties with the returned text.
                    builder.append("if(typeof window == 'undefined'){\n");
                    builder.append("    window = globalThis;\n");
                    builder.append("}\n");
                    builder.append("if(window.gzlConstant == undefined) {\n");
                    builder.append("    window.gzlConstant = {};\n");
                    builder.append("}\n");

                    builder.append("if(window.gzlConstant.initialProperties == undefined){\n");
                    builder.append("    window.gzlConstant.initialProperties = {};\n");
                    builder.append("}\n");

                    builder.append("window.gzlConstant.initialProperties = ")
                            .append(result).append(";\n");


                    // Adds one initialProperties entry per function app, named by its app id and
                    // holding its language data as i18n. The text is inserted raw, so app ids must
                    // be valid JS identifiers and the language data a valid expression. For
                    // example, app id a1 produces initialProperties.a1 = {}; followed by
                    // initialProperties.a1.i18n = <langData>;.
                    if (miniApp.getMiniFunctionAppMap() != null) {
                        Iterator<Map.Entry<String, MiniFunctionApp>> iterator = miniApp.getMiniFunctionAppMap().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, MiniFunctionApp> entry = iterator.next();
                            builder.append(String.format("window.gzlConstant.initialProperties.%s = {};", entry.getValue().getAppId()));
                            builder.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ", entry.getValue().getAppId()))
                                    .append("\n").append(entry.getValue().getLangData()).append("\n;\n");
                        }
                    }


                    executeVoidScript(builder.toString(), "constant.js", null);

                    // Success is reported as soon as the script is queued, before the worker runs
                    // it.
                    if (callback != null){
                        callback.onSuccess(result);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeVoidScript(@NonNull String script, String path, IGZLSuccessFailCallback<String> callback) {
        // Runs on the worker. The failure callback fires for an empty script or a stopped engine
        // as well as for a thrown exception, and success passes null.
        jsWorker.execute(() -> {
            if (isRunning() && !TextUtils.isEmpty(script)) {
                try {
                    jsEngine.executeVoidScript(script, path);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } catch (Exception e) {
                    GZLLog.e("launch step", "executeVoidScript error:" + "fileName=" + path + ", msg:" + e);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(e.toString());
                    }
                }
            } else {
                GZLLog.e(TAG, "void script content is null or V8 not running.");
                if (callback != null) {
                    callback.onFail("script content is null or V8 not running.");
                }
            }
        });
    }

    @Override
    public void executeVoidScriptByPath(final String path, final String fileName, IGZLSuccessFailCallback<String> callback) {
        jsWorker.execute(() -> {
            if (isRunning() && !TextUtils.isEmpty(path)) {
                try {
                    // The file is read on the worker. An empty file fails with its own message,
                    // distinct from the one for an empty path or a stopped engine.
                    String strJs = GZLFileUtils.getJsByPath(path);
                    if (!TextUtils.isEmpty(strJs)) {
                        jsEngine.executeVoidScript(strJs, fileName);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail("script content is null.");
                        }
                    }

                } catch (Exception e) {
                    GZLLog.e("launch step", "executeVoidScriptByPath error:" + "fileName=" + fileName + ", msg:" + e);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(e.toString());
                    }
                }
            } else {
                GZLLog.e(TAG, "void script path is null or V8 not running.");
                if (callback != null) {
                    callback.onFail("script path is null or V8 not running.");
                }
            }
        });
    }

    @Override
    public void executeVoidScript(IJSProvider jsProvider, String path, IGZLSuccessFailCallback<String> callback) {
        jsWorker.execute(() -> {
            // The provider is called on the worker before the running check, so it is evaluated
            // even when the engine has stopped.
            String strJs = jsProvider.providerJS();
            if (isRunning() && !TextUtils.isEmpty(strJs)) {
                try {
                    jsEngine.executeVoidScript(strJs, path);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } catch (Exception e) {
                    GZLLog.e("launch step", "executeVoidScript jsProvider error:" + "fileName=" + path + ", msg:" + e);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(e.toString());
                    }
                }
            } else {
                GZLLog.e(TAG, "jsProvider void script content is null or V8 not running.");
                if (callback != null) {
                    callback.onFail("jsProvider script content is null or V8 not running.");
                }
            }
        });
    }

    @Override
    public void executeJSPath(final String path, final IJSProvider jsProvider, final IGZLSuccessFailCallback<String> callback) {
        // The callback is used without a null check on every branch, so callers must pass one.
        jsWorker.execute(() -> {
            if (isRunning()) {
                jsEngine.executeJSPath(path, jsProvider, new IExecuteCallBack() {
                    @Override
                    public void onError(@Nullable String errorMsg) {
                        callback.onFail(errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess("success");
                    }
                });
            } else {
                callback.onFail("isRunning == false");
            }
        });
    }

    @Override
    public void executeDebugScript(GZLDebugUtil.DebugJsInfo debugJsInfo) {
            // A null info returns before anything is queued. The script runs under the fixed name
            // debug_plugin_js, and failures are logged with the info's file name but not reported
            // back.
            if (debugJsInfo == null) {
                return;
            }

        jsWorker.execute(() -> {
                String debugJs = debugJsInfo != null ? debugJsInfo.jsContent : null;
                if (isRunning() && !TextUtils.isEmpty(debugJs)) {
                    try {
                        jsEngine.executeVoidScript(debugJs, "debug_plugin_js");
                    } catch (Exception e) {
                        GZLLog.e("launch step", "v8 debug JS inject fail: " + debugJsInfo.fileName + ", " + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    GZLLog.e(TAG, "v8 debug JS inject fail, V8 not running or script null: " + debugJsInfo.fileName);
                }
        });

    }

    @Override
    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        // miniApp is set on the calling thread before the task is queued, so helpers that read it
        // during loading see this app. Creation, Java method registration and script loading then
        // run in order within one worker task.
        this.miniApp = miniApp;
        jsWorker.execute(() -> {
            jsEngine.createJSRuntime();
            injectJavaMethod(miniApp);
            loadJs(callback);
        });
    }

    @Override
    public void viewHandlerCallback(int callbackId, String dataJson) {
        // Passes the worker to the engine, which schedules the callback itself.
        jsEngine.viewHandlerCallback(jsWorker, callbackId, dataJson);
    }

    @Override
    public IServiceJSEnvironment<?, ?> createNextServiceEnvIfHas() {
        // Maps the successor of this engine's type. J2V8 and WrapperV8 both build the wrapper V8
        // engine and fall back to QuickJS if construction throws. QuickJS builds QuickJS, and any
        // other successor returns null, meaning there is no further engine.
        JSEngineType nextEngineType = jsEngine.getEngineType().getNext();

        if (nextEngineType == JSEngineType.J2V8) {
            try {
                return GZLServiceEnvironment.createWrapperV8Engine();
            } catch (Throwable e) {
                e.printStackTrace();
                return GZLServiceEnvironment.createQJSEngine();
            }
        }

        if (nextEngineType == JSEngineType.WrapperV8) {
            try {
                return GZLServiceEnvironment.createWrapperV8Engine();
            } catch (Throwable e) {
                e.printStackTrace();
                return GZLServiceEnvironment.createQJSEngine();
            }
        }

        if (nextEngineType == JSEngineType.QuickJS) {
            return GZLServiceEnvironment.createQJSEngine();
        }

        return null;
    }
}
