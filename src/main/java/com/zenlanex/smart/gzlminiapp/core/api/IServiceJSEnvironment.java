/*
 * Contract for a JavaScript service runtime that runs a mini app's script. It also receives
 * lifecycle and route-change events, because it extends ILifeCycle and IRouteChange. A runtime is
 * created from a MiniApp, reports whether its service is loaded, runs scripts by entry, path or
 * provider, and runs delayed or repeating tasks on a JSWorkerThread. Results return to the script
 * through the callback methods by callback id.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

/**
 * T is the engine object returned by runtime(); V is the result type shared with IServiceJSBase
 * and used by apiResultCallback.
 */
public interface IServiceJSEnvironment<T,V> extends IServiceJSBase<V>, ILifeCycle, IRouteChange {

    void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> resultCallback);

    void destroyJSRuntime();

    boolean isServiceLoaded();

    void appChannelMessageCallback(String json);
    void viewHandlerCallback(int id, String path);
    void onNativeDomChange(String domData, String pagePath);
    /**
     * These four script runners take an entry and a path, or a provider and a route, and report a
     * string result or failure through the callback.
     */
    void executeJSPath(String jsEntry, IJSProvider jsProvider, IGZLSuccessFailCallback<String> callback);
    void executeVoidScript(IJSProvider jsProvider, String route, IGZLSuccessFailCallback<String> callback);
    void executeVoidScript(String entryJs, String path, IGZLSuccessFailCallback<String> callback);
    void executeVoidScriptByPath(String entryJs, String path, IGZLSuccessFailCallback<String> callback);
    void executeAppServiceJson(IGZLSuccessFailCallback<String> callback);
    void injectPluginConstant(IGZLSuccessFailCallback<Object> jsHelper);
    void nativeInvokeHandler(String pageId, int id, String par);
    void apiResultCallbackIDE(@Nullable com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String dataJson, String callbackId);
    /**
     * A task is named by a string so that cancelTask can stop it later; isRepeat marks a task that
     * runs repeatedly.
     */
    void postTaskDelay(String task, int time, boolean isRepeat, IGZLResultCallback<String> callback);
    void cancelTask(String task);
    void setMiniAppInfo(MiniAppInfo miniAppInfo);

    void serviceHandler(String pageId, int id, String par);

    void apiEventResultCallback(String funcName, String msg, String callbackId);
    void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLSuccessFailCallback<Object> callback);
    /**
     * Returns the engine object of type T that backs this environment.
     */
    T runtime();

    JSEngineType getJSEngineType();

    /**
     * Returns another environment whose type parameters may differ, hence the wildcard.
     */
    IServiceJSEnvironment<?, ?> createNextServiceEnvIfHas();

    JSWorkerThread getJSWorkerThread();

    void apiResultCallback(V result, String dataJson, String callbackId);
}
