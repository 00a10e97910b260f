/*
 * Turns host lifecycle and navigation events into calls to the abstract
 * miniAppEventResultCallback. Each call carries a module name ("lifeCycle" or "routeChange"), an
 * event type such as "App.onShow" or "navigateTo", and a map payload. Until the service reports it
 * has loaded, subclasses can pass events and serviceHandler calls through
 * isInterceptEventResultCallback and isInterceptServiceHandler, which queue them instead.
 * onServiceLoaded then sets the loaded flag and replays both queues in insertion order before
 * clearing them. The flag write and both interception checks share the lock on
 * listCacheEventMethods. App show and hide also post a container resume or pause to the JS worker
 * thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.calverex.android.universal.apimanager.TUNIApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 宿主与service通信 用到的接口都在此
 */
public abstract class BaseServiceEnvironment<T, V> implements IServiceJSEnvironment<T, V> {
    /**
     * Used only as the suffix of the log tag in onServiceLoaded.
     */
    private final String TAG = BaseServiceEnvironment.class.getSimpleName();
    /**
     * Supplies the app id for several payloads; appOnShow, appOnHide and appOnUnload return early
     * while it is null.
     */
    protected MiniApp miniApp;
    /**
     * 缓存service app.js还未加载完成之前的 serviceSubscribe 调用
     */
    private final List<InvokeMethod<String>> listCacheInvokeMethods = new CopyOnWriteArrayList<>();
    /**
     * 缓存service app.js还未加载完成之前的 app onShow  app onHide等生命周期
     */
    private final List<EventMethod> listCacheEventMethods = new CopyOnWriteArrayList<>();
    /**
     * One worker per environment, returned by getJSWorkerThread; appOnShow and appOnHide post the
     * container resume and pause calls onto whatever that getter returns.
     */
    protected final JSWorkerThread jsWorker = new JSWorkerThread();
    /**
     * app service环境是否加载成功
     */
    private volatile boolean isServiceLoaded = false;

    @Override
    public void postTaskDelay(String uniApiName, int tagId, boolean isSync, IGZLResultCallback<String> callback) {

    }

    /**
     * Sends lifeCycle event "Page.onOrientationChange" with the page id under "webviewId", the
     * type, and the size map passed through unchanged.
     */
    @Override
    public void onOrientationChange(String webView, String type, Map<String, Integer> screenDiff) {
        GZLLog.i("launch step", "----onOrientationChange----type: " + type + ", pageId: " + webView + ", size: " + screenDiff);
        Map<String, Object> data = new HashMap<>(4);
        data.put("webviewId", webView);
        data.put("type", type);
        data.put("size", screenDiff);
        lifeCycleEvent("Page.onOrientationChange", data);
    }

    @Override
    public void onViewLoaded(String webView) {
    }

    /**
     * No-op defaults; a concrete environment overrides the calls it actually handles.
     */
    @Override
    public void serviceInvoke(String name, String op, V params) {
    }

    @Override
    public void apiResultCallback(V param, String callbackId, String eventName__) {
    }

    @Override
    public void apiResultCallbackIDE(com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String callbackId, String eventName__) {
    }

    @Override
    public void appOnUnload() {
        if (miniApp == null) return;
        Map<String, Object> data = new HashMap<>(2);
        data.put("appId", miniApp.getMiniAppId());
        lifeCycleEvent("App.onUnload", data);
    }

    @Override
    public boolean isServiceLoaded() {
        return isServiceLoaded;
    }

    @Override
    public void onPageOnShow(String webView) {

    }

    /**
     * Passes a null payload, so miniAppEventResultCallback implementations must accept null
     * eventParams.
     */
    @Override
    public void onCloseEvent() {
        lifeCycleEvent("App.onCloseEvent", null);
    }

    @Override
    public void onPullDownRefresh(String webView) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("webviewId", webView);
        GZLLog.i("launch step", "----onPullDownRefresh----");
        lifeCycleEvent("Page.onPullDownRefresh", data);
    }

    @Override
    public void onBackEvent(String webView) {
        Map<String, Object> data = new HashMap<>(2);
        data.put("webviewId", webView);
        GZLLog.i("launch step", "----onBackEvent----");
        lifeCycleEvent("Page.onBackEvent", data);
    }

    /**
     * onServiceLoaded replays queued calls through this method, so an environment that queues with
     * isInterceptServiceHandler must override it, or replayed calls do nothing.
     */
    @Override
    public void serviceHandler(String serviceSubscribe, int queryKey, String params) {
    }

    @Override
    public void cancelTask(String exngine) {
    }

    /**
     * The base environment has no successor and returns null.
     */
    @Override
    public IServiceJSEnvironment<?, ?> createNextServiceEnvIfHas() {
        return null;
    }

    @Override
    public JSWorkerThread getJSWorkerThread() {
        return jsWorker;
    }

    @Override
    public void executeVoidScriptByPath(String path, String script, IGZLSuccessFailCallback<String> resultCallback) {

    }

    @Override
    public void executeJSPath(String path, IJSProvider jsProvider, IGZLSuccessFailCallback<String> callback) {

    }

    @Override
    public void executeVoidScript(IJSProvider jsProvider, String script, IGZLSuccessFailCallback<String> resultCallback) {
    }

    @Override
    public void executeVoidScript(@NonNull String path, String script, IGZLSuccessFailCallback<String> resultCallback) {

    }

    @Override
    public void executeAppServiceJson(IGZLSuccessFailCallback<String> resultCallback) {

    }

    public abstract void executeDebugScript(GZLDebugUtil.DebugJsInfo jsInfo);

    @Override
    public void onNativeDomChange(String type, String moduleId) {

    }

    /**
     * No runtime object by default; subclasses that own one override this.
     */
    @Override
    public T runtime() {
        return null;
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        setMiniAppInfo(miniAppInfo, null);
    }

    /**
     * App info is injected first and plugin constants second; the callback goes only to the plugin
     * step, and the one-argument overload passes null for it.
     */
    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLSuccessFailCallback<Object> resultCallback) {
        injectMiniAppInfo(miniAppInfo);
        injectPluginConstant(resultCallback);
    }

    /**
     * 注入 miniApp 信息
     */
    public abstract void injectMiniAppInfo(@NonNull MiniAppInfo miniAppInfo);

    @Override
    public abstract void injectPluginConstant(IGZLSuccessFailCallback<Object> resultCallback);

    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {

    }

    /**
     * Does nothing unless debug injection is enabled; otherwise runs each entry in list order
     * through executeDebugScript, and a null or empty list is skipped.
     */
    public void loadDebugJS() {
        if (GZLDebugUtil.isInjectDebugJS()) {
            List<GZLDebugUtil.DebugJsInfo> debugJSList = GZLDebugUtil.getDebugJS();
            if (debugJSList == null || debugJSList.isEmpty()) {
                return;
            }
            for (GZLDebugUtil.DebugJsInfo info : debugJSList) {
                executeDebugScript(info);
            }
        }
    }

    /**
     * Route methods pass the source page as "webviewId" and the target as "url"; only redirectTo
     * and navigateTo can carry a "type".
     */
    @Override
    public void onRedirectTo(String fromUrl, String toUrl, String type) {
        routeChangeEvent("redirectTo", fromUrl, toUrl, type);
    }

    @Override
    public void onReLaunch(String fromUrl, String toUrl) {
        routeChangeEvent("reLaunch", fromUrl, toUrl, null);
    }

    @Override
    public void onSwitchTab(String fromUrl, String toUrl) {
        routeChangeEvent("switchTab", fromUrl, toUrl, null);
    }

    /**
     * Marks the service ready, then flushes queued work: serviceHandler calls first, then queued
     * events, each in the order it was queued.
     */
    @Override
    public void onServiceLoaded() {
        GZLLog.i("ServiceLoad-" + TAG, "isServiceLoaded true");
        // The flag is flipped under the same lock the interception methods use, so a concurrent
        // interception either queues before the flip, and is in the replayed list, or sees the
        // service as loaded and is not queued.
        synchronized (listCacheEventMethods) {
            isServiceLoaded = true;
        }
        if (listCacheInvokeMethods != null && !listCacheInvokeMethods.isEmpty()) {
            // CopyOnWriteArrayList iterates over a snapshot; pageId holds the serviceSubscribe
            // value that was stored when the call was intercepted.
            for (InvokeMethod<String> invokeMethod : listCacheInvokeMethods) {
                serviceHandler(invokeMethod.pageId, invokeMethod.callbackId, invokeMethod.args);
            }
            listCacheInvokeMethods.clear();
        }
        if (listCacheEventMethods != null && !listCacheEventMethods.isEmpty()) {
            for (EventMethod eventMethod : listCacheEventMethods) {
                miniAppEventResultCallback(eventMethod.eventName, eventMethod.eventType, eventMethod.eventParams);
            }
            listCacheEventMethods.clear();
        }
    }

    @Override
    public void onNavigateTo(String fromUrl, String toUrl, String type) {
        routeChangeEvent("navigateTo", fromUrl, toUrl, type);
    }

    /**
     * Sent as routeChange "navigateBack" with only a "delta" entry, for example delta 2 gives
     * {delta: 2}.
     */
    @Override
    public void onNavigateBack(int delta) {
        navigatorBackEvent(delta);
    }

    /**
     * isEntryPage is a boxed Boolean and is stored as given, including null.
     */
    @Override
    public void onPageNotFound(String path, String query, Boolean isEntryPage) {
        Map<String, Object> data = new HashMap<>(3);
        data.put("path", path);
        data.put("query", query);
        data.put("isEntryPage", isEntryPage);
        lifeCycleEvent("App.onPageNotFound", data);
    }

    /**
     * Maps the flag to a theme name, for example true gives theme "dark" and false gives "light".
     */
    @Override
    public void onThemeChange(boolean isDarkMode) {
        Map<String, Object> data = new HashMap<>(3);
        data.put("appId", miniApp.getMiniAppId());
        data.put("theme", isDarkMode ? "dark" : "light");
        lifeCycleEvent("App.onThemeChange", data);
    }

    @Override
    public void onMoreEvent(MoreEventType type) {
        // Kotlin mapOf returns a read-only single-entry map holding the event type's string under
        // "type".
        lifeCycleEvent("App.onMoreEvent", MapsKt.mapOf(new Pair<>("type", type.getType())));
    }

    /**
     * 生命周期对外接口，触发回调
     */
    private void lifeCycleEvent(String lifeCycles, Map<String, Object> data) {
        // Every lifecycle event shares the module name "lifeCycle"; the specific event travels as
        // eventType.
        miniAppEventResultCallback("lifeCycle", lifeCycles, data);
    }

    /**
     * 路由变化，对外接口，触发回调
     */
    private void routeChangeEvent(String routeType, String fromUrl, String data, String type) {
        // For example, onNavigateTo("p1", "pages/b", "x") sends routeChange "navigateTo" with
        // {webviewId: "p1", url: "pages/b", type: "x"}.
        Map<String, Object> maps = new HashMap<>();
        maps.put("webviewId", fromUrl);
        maps.put("url", data);
        // reLaunch and switchTab pass null, and redirectTo and navigateTo may pass an empty type,
        // so in those cases the "type" key is left out.
        if (!TextUtils.isEmpty(type)) {
            maps.put("type", type);
        }
        miniAppEventResultCallback("routeChange", routeType, maps);
    }

    /**
     * navigatorBack 路由返回，对外接口，触发回调
     */
    private void navigatorBackEvent(int data) {
        // The back step count is sent as a boxed Integer under "delta".
        Map<String, Object> maps = new HashMap<>();
        maps.put("delta", data);
        miniAppEventResultCallback("routeChange", "navigateBack", maps);
    }

    /**
     * app 维度的回调，对外接口，触发回调
     */
    @Override
    public void appOnEvent(String key, String iconPath, String text) {
        // Sent as lifeCycle "App.onEvent" with the app id plus the three given values, each of
        // which may be null.
        Map<String, Object> data = new HashMap<>(4);
        data.put("appId", miniApp.getMiniAppId());
        data.put("key", key);
        data.put("iconPath", iconPath);
        data.put("text", text);
        lifeCycleEvent("App.onEvent", data);
    }

    /**
     * Final so subclasses cannot change the order: the lifecycle event is dispatched first, then
     * the resume is queued on the worker.
     */
    @Override
    public final void appOnShow(Map<String, Object> data) {
        if (miniApp == null) return;
        // A null map is replaced with a fresh map; a non-null map from the caller is modified in
        // place by adding "appId", so it must be mutable.
        if (null == data) {
            data = new HashMap<>(2);
        }
        data.put("appId", miniApp.getMiniAppId());
        lifeCycleEvent("App.onShow", data);
        JSWorkerThread jsWorker = getJSWorkerThread();
        if (jsWorker != null) {
            jsWorker.execute(new JSWorkerTask() {
                @Override
                public void run() {
                    // Reads miniApp when the task runs on the worker, not when the task is posted.
                    TUNIApiManager.onContainerResume(miniApp.getPluginUniContext());
                }
            });
        }
    }

    /**
     * Mirrors appOnShow: sends "App.onHide" with the app id, then posts the container pause to the
     * worker.
     */
    @Override
    public void appOnHide() {
        if (miniApp == null) return;
        Map<String, Object> data = new HashMap<>(2);
        data.put("appId", miniApp.getMiniAppId());
        lifeCycleEvent("App.onHide", data);
        JSWorkerThread jsWorker = getJSWorkerThread();
        if (jsWorker != null) {
            jsWorker.execute(new JSWorkerTask() {
                @Override
                public void run() {
                    TUNIApiManager.onContainerPause(miniApp.getPluginUniContext());
                }
            });
        }
    }

    /**
     * Returns true when the service is not yet loaded and the event has been queued for replay by
     * onServiceLoaded; returns false when the caller should dispatch the event now.
     */
    public final boolean isInterceptEventResultCallback(String eventName, String eventType, Map<String, ?> eventParams) {
        synchronized (listCacheEventMethods) {
            if (!isServiceLoaded()) {
                EventMethod method = new EventMethod();
                method.eventName = eventName;
                method.eventType = eventType;
                method.eventParams = eventParams;
                listCacheEventMethods.add(method);
                return true;
            }
        }
        return false;
    }

    /**
     * Queues into the invoke list but locks the event list, the same lock guarding the flag write,
     * so both queues follow one ordering against onServiceLoaded.
     */
    public final boolean isInterceptServiceHandler(String serviceSubscribe, int callbackId, String args) {
        synchronized (listCacheEventMethods) {
            if (!isServiceLoaded()) {
                InvokeMethod<String> method = new InvokeMethod<>();
                method.pageId = serviceSubscribe;
                method.callbackId = callbackId;
                method.args = args;
                this.listCacheInvokeMethods.add(method);
                return true;
            }
        }
        return false;
    }


    public MiniApp getMiniApp() {
        return miniApp;
    }

    /**
     * Single sink for every event in this class; subclasses deliver it to the script side.
     */
    public abstract void miniAppEventResultCallback(String moduleName, String eventType, Map<String, ?> eventParams);
}
