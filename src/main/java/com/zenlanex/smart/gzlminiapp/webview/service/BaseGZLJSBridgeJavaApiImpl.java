/*
 * Bridges a mini app's JavaScript runtime to native code: JS calls these public methods to reach
 * native APIs synchronously or through a promise, to register event handlers, to run timers, to
 * pass messages to a parent or child mini app, and to call an RN bridge. A JS value kept past a
 * call is first copied with jsHelper.twin and later given back with releaseObject, so each stored
 * handler and timer callback is held here until it is replaced, cleared or dropped by release.
 * Timer ids come from two counters and key two maps that the delayed tasks read when they fire.
 * The RN paths proceed only when the constructor found a bridge service and isRNBridgeClosed is
 * false.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBase;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService;
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@Keep
public class BaseGZLJSBridgeJavaApiImpl<T, V> implements IServiceJSBase<V> {
    private final String TAG = BaseGZLJSBridgeJavaApiImpl.class.getSimpleName();
    private final String KEY_TIMEOUT = "timeout";
    private final String KEY_INTERVAL = "interval";

    // 用于外部设置或获取 jsHelper.
    protected JSHelper<T, V> jsHelper;

    protected final MiniApp miniApp;
    private V miniAppEventCallback = null;
    private V apiEventCallback = null;
    private V appChannelCallback = null;
    /**
     * Last timeout id handed out; ids start at 1 and wrap before reaching Integer.MAX_VALUE.
     */
    private int iTimeoutIndex = 0;
    /**
     * Twinned timeout callbacks keyed by "timeout" plus id; an entry lives from setTimeout until
     * its task fires, clearTimeout runs or release clears the map.
     */
    private final Map<String, V> mapTimeoutCallbacks ;
    private int iIntervalIndex = 0;
    /**
     * Twinned interval callbacks keyed by "interval" plus id; unlike timeouts an entry survives
     * each firing. The separate prefix keeps timeout 3 and interval 3 as distinct tasks and
     * entries.
     */
    private final Map<String, V> mapIntervalCallback;
    private boolean isRestarting;

    //true close rn wrapper, false open rn wrapper
    private final boolean closeRNBridge;
    //rnbridge protocol
    @Nullable
    protected final RNBridgeProtocol<V> rnBridgeProtocol;

    /**
     * The RN bridge is looked up only when a jsHelper is given, and only a service that is an
     * AbsRNBridgeService yields a protocol; otherwise rnBridgeProtocol stays null and every RN
     * method returns early. The release-rule flag is read once into a final field.
     */
    public BaseGZLJSBridgeJavaApiImpl(
            MiniApp miniApp,@Nullable JSHelper<T, V> jsHelper) throws ClassNotFoundException {
        this.miniApp = miniApp;
        this.jsHelper = jsHelper;
        mapTimeoutCallbacks = new HashMap<>();
        mapIntervalCallback = new HashMap<>();
        isRestarting = false;
        RNBridgeProtocol rnBridgeProtocol = null;
        if (jsHelper != null) {
            MicroService microService = MicroServiceManager.getInstance().findServiceByInterface(AbsRNBridgeService.class.getName());
            if (microService instanceof AbsRNBridgeService){
                rnBridgeProtocol = ((AbsRNBridgeService) microService).getRNBridge(miniApp, jsHelper);
            }
        }
        this.rnBridgeProtocol = rnBridgeProtocol;
        closeRNBridge = GZLMiniAppReleaseRule.closeRNBridge();
    }

    @Override
    @WorkerThread
    public void onServiceLoaded() {
        GZLLog.i("launch step", "Bridge onServiceLoaded");
        if(miniApp != null){
            miniApp.onServiceLoaded();
        }
    }

    @WorkerThread
    public void serviceHandlerMethodCallback(String miniAppId, int nIndex, Object params) {
        miniApp.serviceHandlerCallback(miniAppId, nIndex, params);
    }

    /**
     * 调用Native接口
     *
     * @param type           接口所属框架类型
     * @param funName        接口名称
     * @param funRequestArgs 接口参数,JSON格式
     */
    @WorkerThread
    public String callNativeSync(String type, String funName, String funRequestArgs) {
        // The mini app id is filled in here, so JS supplies only the framework type, the API name
        // and the JSON arguments, and receives the resulting string directly.
        return miniApp.universalApiSync(miniApp.getMiniAppId(), type, funName, funRequestArgs);
    }

    /**
     * 调用Native接口
     *
     * @param type           接口所属框架类型
     * @param funName        接口名称
     * @param funRequestArgs 接口参数,JSON格式
     * @param Promise jsapiResultCallBack
     */
    @WorkerThread
    public void callNativeAsync(String type, String funName, String funRequestArgs, V Promise) {
        // The promise is twinned because the result can arrive after this call returns.
        // interUiMethod gets the first chance; when it returns true the universal API is not
        // called and only a debug line is logged.
        V apiCallback = jsHelper.twin(Promise);
        if(!miniApp.interUiMethod(type, funName, funRequestArgs, apiCallback)){
            // Otherwise the universal API reports through this callback, which resolves the
            // twinned promise with "fail" or "success" together with the returned code.
            miniApp.universalApi(miniApp.getMiniAppId(), type, funName, funRequestArgs, "0", new IApiResultCallback<String>() {
                @Override
                public void onFail(String code, String data) {
                    miniApp.apiResultCallback(apiCallback, "fail", code);
                }

                @Override
                public void onSuccess(String code, String data) {
                    miniApp.apiResultCallback(apiCallback, "success", code);
                }
            });
        } else {
            GZLLog.d(TAG,"GZLJSBridgeJavaApiImpl..=callNativeAsync==interRedirectTo=true,moduleName=" + type + ",method=" + funName + ",arguments=" + funRequestArgs);
        }
    }

    /**
     * 方法有pending标记，表示是否先让JS渲染线程，先阻塞等待事件回调处理结束，再执行其他业务。
     * @param eventName
     * @param eventData
     * @param pending
     */
    public void callbackApiEvent(T invoker, String eventName, String eventData, String pending) {
        // Dispatches to the handler stored by setGlobalGZLEventHandler, passing the event name,
        // data and pending flag through unchanged.
        jsHelper.callFunction(invoker, apiEventCallback, eventName, eventData, pending);
    }

    public void callbackAppChannelMessage(T invoker, String eventDataStr) {
        GZLLog.d(TAG,"===callbackAppChannelMessage==data: " + eventDataStr);
        // Uses whichever handler onMessage stored most recently.
        jsHelper.callFunction(invoker, appChannelCallback, eventDataStr);
    }

    @WorkerThread
    public void callbackMiniAppEvent(T invoker, Map<String, ?> data) {
        // The map is serialized to a single JSON string first, so the handler stored by
        // setEventChannel receives text rather than an object.
        jsHelper.callFunction(invoker, miniAppEventCallback, JSON.toJSONString(data));
    }

    public void callNativeAsyncIdea(String ignore1, String ignore2, String ignore3, String ignore4) {
    }

    public void alterSocketClose() {
    }

    public boolean isRestarting() {
        return isRestarting;
    }

    public void setRestarting(boolean restarting) {
        isRestarting = restarting;
    }

    public void ideHotReLaunch() {
    }

    @Override
    public void invokeIDEA(String command, String paramsstring, String callbackId) {
    }

    public void reportError(String type, String message, String stack) {
        if (miniApp == null) {
            return;
        }
        GZLLog.e("reportError", type + "  message=" + message);
        // Missing framework info yields an empty jssdk version instead of skipping the report.
        String jssdkVersion = miniApp.getFrameworkInfo() != null ? miniApp.getFrameworkInfo().getJssdkVersion() : "";
        GZLWrapper.INSTANCE.reportJSError(miniApp.getMiniAppId(),miniApp.getMiniAppVersion(),jssdkVersion, type, message, stack);
    }

    public void setGlobalGZLEventHandler(V eventHandler) {
        // The previous twin is released before being overwritten, so repeated registration keeps a
        // single copy; registerEventChannel then runs on every registration.
        jsHelper.releaseObject(apiEventCallback);
        apiEventCallback = jsHelper.twin(eventHandler);
        miniApp.registerEventChannel();
    }

    @WorkerThread
    public void setEventChannel(V eventHandler) {
        // Same replace-and-release pattern as the global handler, but without registering an event
        // channel.
        jsHelper.releaseObject(miniAppEventCallback);
        miniAppEventCallback = jsHelper.twin(eventHandler);
    }

    @WorkerThread
    public void onMessage(V invoker) {
        GZLLog.d(TAG, "====register channel callback onMessage: " + invoker);
        jsHelper.releaseObject(appChannelCallback);
        appChannelCallback = jsHelper.twin(invoker);
    }

    @WorkerThread
    public void postMessage(String type, String data) {
        GZLLog.d(TAG, "====postMessage type: " + type + ", data: " + data);
        // Only "parent" and "child" are routed; any other type is logged and dropped. A message to
        // a missing parent is dropped, while one to a child that is absent or not yet loaded is
        // cached under this app's id and extra id.
        if (TextUtils.equals(type, "parent")) {
            MiniApp parentApp = GZLMiniAppManager.getInstance().getParentMiniApp(miniApp);
            if (parentApp != null) {
                parentApp.appChannelMessageCallback(data);
            }
        } else if (TextUtils.equals(type, "child")) {
            MiniApp childApp = GZLMiniAppManager.getInstance().getChildMiniApp(miniApp);
            if (childApp != null && childApp.isServiceLoaded()) {
                childApp.appChannelMessageCallback(data);
            } else {
                //子小程序未就绪时先缓存数据
                GZLMiniAppManager.getInstance().cacheToChildData(miniApp.getMiniAppId(), miniApp.getExtraId(), data);
            }
        }
    }

    //清除JS起的一个timeout定时器，JS会传递认为唯一的ID
    @WorkerThread
    public void clearTimeout(int nIndex) {
        // The key must be built exactly as setTimeout builds it; cancelling, releasing and
        // removing under that key undo everything setTimeout set up.
        String tmo = KEY_TIMEOUT + nIndex;
        miniApp.cancelTask(tmo);
        V beRemoveTimeout = mapTimeoutCallbacks.get(tmo);
        jsHelper.releaseObject(beRemoveTimeout);
        mapTimeoutCallbacks.remove(tmo);
    }

    @WorkerThread
    public int setTimeout(V callback, int nDelayTime, Object... params) {
        // Zero is returned only here, since ids otherwise run from 1 to Integer.MAX_VALUE - 1.
        if(miniApp == null){
            return 0;
        }
        // Wrap example: with the counter at MAX_VALUE - 2 the next id is MAX_VALUE - 1; on the
        // following call MAX_VALUE - 1 + 1 equals MAX_VALUE, the counter resets to 0 and the id
        // becomes 1, so the increment never overflows.
        if (iTimeoutIndex + 1 == Integer.MAX_VALUE) {
            iTimeoutIndex = 0;
        }
        ++iTimeoutIndex;
        String tmo = KEY_TIMEOUT + iTimeoutIndex;

        // After a wrap the same key can still hold a live callback from the earlier round; it is
        // released before being replaced so that twin is not leaked.
        V beReplaceTimeoutCb = mapTimeoutCallbacks.get(tmo);
        jsHelper.releaseObject(beReplaceTimeoutCb);
        // The JS callback is twinned so it stays valid after this call returns; params are
        // captured as given and passed along when the task fires.
        V newTimeoutCb = jsHelper.twin(callback);
        mapTimeoutCallbacks.put(tmo, newTimeoutCb);
        // false posts a one-shot task under the same key that clearTimeout cancels.
        miniApp.postTaskDelay(tmo, nDelayTime, false, new IGZLResultCallback<String>() {
            @Override
            public void callback(String key) {
                // A cleared or released timeout leaves no map entry, so a task that still fires
                // afterwards finds null and does nothing.
                // Timeouts fire once: the entry is dropped before the call and released after it, so
                // clearTimeout on an id that already fired only cancels and releases nothing.
                V timeoutCallback = mapTimeoutCallbacks.remove(key);
                if (timeoutCallback != null){
                    jsHelper.callFunction((T)miniApp.runtime(), timeoutCallback, params);
                    jsHelper.releaseObject(timeoutCallback);
                }
            }
        });
        // JS keeps this id to pass later to clearTimeout.
        return iTimeoutIndex;
    }

    //清除JS起的一个定时器，JS会传递认为唯一的ID
    @WorkerThread
    public void clearInterval(int nIndex) {
        // Mirrors clearTimeout under the interval prefix; removing the entry also makes any run
        // that still fires find null and skip the call.
        String tmo = KEY_INTERVAL + nIndex;
        miniApp.cancelTask(tmo);
        V beRemoveTimeout = mapIntervalCallback.get(tmo);
        jsHelper.releaseObject(beRemoveTimeout);
        mapIntervalCallback.remove(tmo);
    }

    @WorkerThread
    public int setInterval(V invoker, int nIntervalTime, Object... params) {
        if(miniApp == null){
            return 0;
        }
        // Same wrap rule as setTimeout but on its own counter, so the first interval and the first
        // timeout both get id 1.
        if (iIntervalIndex + 1 == Integer.MAX_VALUE) {
            iIntervalIndex = 0;
        }
        ++iIntervalIndex;
        String interKey = KEY_INTERVAL + iIntervalIndex;
        V beReplaceCb = mapIntervalCallback.get(interKey);
        jsHelper.releaseObject(beReplaceCb);
        V newCb = jsHelper.twin(invoker);
        mapIntervalCallback.put(interKey, newCb);
        // true posts a repeating task; each run reads the map without removing, so the callback
        // persists until cleared, and a run is skipped when the entry is gone or the runtime is
        // null.
        miniApp.postTaskDelay(interKey, nIntervalTime, true, key -> {
            V callback = mapIntervalCallback.get(key);
            if (callback != null && miniApp.runtime() != null) {
                jsHelper.callFunction((T)miniApp.runtime(), callback, params);
            }
        });
        return iIntervalIndex;
    }

    @WorkerThread
    public void release() {
        GZLLog.d(TAG, "GZLJSBridgeJavaApiImpl..=release==");
        // Handler twins are released and nulled, so later event dispatches pass null rather than a
        // released object.
        jsHelper.releaseObject(miniAppEventCallback);
        miniAppEventCallback = null;
        jsHelper.releaseObject(apiEventCallback);
        apiEventCallback = null;
        jsHelper.releaseObject(appChannelCallback);
        appChannelCallback = null;
        // 清空所有 intervals
        for (Map.Entry<String, V> entry : mapIntervalCallback.entrySet()) {
            jsHelper.releaseObject(entry.getValue());
        }
        mapIntervalCallback.clear();

        for (Map.Entry<String, V> mapTimeoutCallback : mapTimeoutCallbacks.entrySet()) {
            jsHelper.releaseObject(mapTimeoutCallback.getValue());
        }
        mapTimeoutCallbacks.clear();
    }

    @WorkerThread
    public String addRNListener(V configs, V promise) {
        // All three RN methods return early in the same two cases: no bridge service was found at
        // construction, or isRNBridgeClosed is true.
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }
        if(isRNBridgeClosed()){
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }
        // When getValue yields null, String.valueOf produces the text "null" rather than throwing,
        // so a missing key still reaches the bridge.
        String plugin = String.valueOf(jsHelper.getValue(configs, "plugin"));
        String methodName = String.valueOf(jsHelper.getValue(configs, "methodName"));
        GZLLog.d(TAG, "addRNListener : options = " + jsHelper.stringify(configs));
        // The promise is passed on without being twinned, and the bridge's returned string goes
        // straight back to JS.
        return rnBridgeProtocol.addRNListener(plugin, methodName, promise);
    }

    @WorkerThread
    public void removeRNListener(V configs) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return;
        }
        if(isRNBridgeClosed()){
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }
        Object callbackId = jsHelper.getValue(configs, "callbackId");
        // A listener can be removed only by its callbackId, so configs without one are logged and
        // ignored.
        if (callbackId == null) {
            GZLLog.e(TAG, "Try get callbackId from removeRNListener = " + jsHelper.stringify(configs) + " fail, because callbackId is null");
            return;
        }

        String plugin = String.valueOf(jsHelper.getValue(configs, "plugin"));
        String removeCallbackId = String.valueOf(callbackId);
        String methodName = String.valueOf(jsHelper.getValue(configs, "methodName"));
        GZLLog.d(TAG, "removeRNListener : options = " + jsHelper.stringify(configs));
        rnBridgeProtocol.removeRNListener(removeCallbackId);
    }

    @Nullable
    @WorkerThread
    public String callRNApi(V configs, V promise, V paramC) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }
        if(isRNBridgeClosed()){
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }
        // 先复制promise
        V jsapiResultCallBack = null;
        // When the RN call proceeds, the promise twin outlives this method because the success or
        // fail callback resolves it later; configs are twinned too and released on every return
        // path.
        if (promise != null) {
            jsapiResultCallBack = jsHelper.twin(promise);
        }
        configs = jsHelper.twin(configs);
        String moduleName = String.valueOf(jsHelper.getValue(configs, "plugin"));
        String methodName = String.valueOf(jsHelper.getValue(configs, "methodName"));
        TrackUtil.rnapiBridgeStart_530(miniApp, moduleName, methodName);
        // Only className is needed from "extra", so that twin is released immediately after it is
        // read.
        V optionObj = jsHelper.getFromArrayWithIndex(configs, "extra");
        if (optionObj != null) {
            optionObj = jsHelper.twin(optionObj);
            // Objects.toString turns a missing className into "", which TextUtils.isEmpty then
            // rejects.
            String className = Objects.toString(jsHelper.getValue(optionObj, "className"), "");
            jsHelper.releaseObject(optionObj);
            GZLLog.d(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + className);
            if (!TextUtils.isEmpty(className)) {
                // 传递参数，封装标准Callback
                Object finalJsapiResultCallBack = jsapiResultCallBack;
                // With a non-empty className the bridge receives module, method, className, paramC
                // and a callback that records a tracking success or error event and resolves the
                // promise twin if JS supplied one.
                String result = rnBridgeProtocol.callRNApi(moduleName, methodName, className, new IGZLSuccessFailCallback<String>() {
                    @Override
                    public void onFail(String msg) {
                        GZLLog.d(TAG, "onFail result -> " + msg);
                        TrackUtil.rnapiBridgeError_530(miniApp, moduleName, methodName);
                        if (finalJsapiResultCallBack != null) {
                            miniApp.apiResultCallback(finalJsapiResultCallBack, "fail", msg);
                        } else {
                            GZLLog.d(TAG, methodName + " don't return promise, ");
                        }
                    }
                    @Override
                    public void onSuccess(String msg) {
                        GZLLog.d(TAG, "onSuccess result -> " + msg);
                        TrackUtil.rnapiBridgeSuccess_530(miniApp, moduleName, methodName);
                        if (finalJsapiResultCallBack != null) {
                            miniApp.apiResultCallback(finalJsapiResultCallBack, "success", msg);
                        } else {
                            GZLLog.d(TAG, methodName + " don't return promise");
                        }
                    }
                }, paramC);
                GZLLog.d(TAG, "result => "+ result);
                // Configs are released here because this path returns early; the promise twin
                // stays with the callback.
                jsHelper.releaseObject(configs);
                return result;
            } else {
                GZLLog.w(TAG, "Try callRNApi fail, because className is null");
            }
        }
        // Reached when "extra" is absent or className is empty; the promise twin is released since
        // no callback will ever use it.
        jsHelper.releaseObject(configs);
        jsHelper.releaseObject(jsapiResultCallBack);
        return null;
    }

    @Override
    public void serviceInvoke(String name, String params, V param) {
        if (miniApp != null) {
            // Unlike the promise-based calls, the V argument is passed to the mini app without
            // twinning.
            miniApp.serviceInvoke(name, params, param);
        }
    }

    @WorkerThread
    public void serviceInvokeNative(String name, String params, String param) {
        if (miniApp == null) {
            return;
        }
        // The switch key is the params argument, which names the action, while param carries the
        // JSON body; a null params throws NullPointerException from the string switch, and unknown
        // actions are ignored.
        switch (params) {
            case "setCloseInterceptState":
                JSONObject jsonObject = JSON.parseObject(param);
                // getBooleanValue yields false when "status" is missing, as it does below.
                boolean status = jsonObject.getBooleanValue("status");
                miniApp.setCloseInterceptState(status);
                break;
            case "setBackInterceptState":
                JSONObject jsonObj = JSON.parseObject(param);
                boolean backInterceptState = jsonObj.getBooleanValue("status");
                // Back interception also passes name to the mini app, whereas close interception
                // passes only the status.
                miniApp.setBackEventHandler(name, backInterceptState);
                break;
            default:
                break;
        }
    }

    public boolean isRNBridgeClosed() {
        // True when the release rule closes the bridge or this mini app's config disables the RN
        // API; the rule part is fixed at construction, while the config is read on every call.
        return closeRNBridge || !miniApp.getConfig().isEnableRNAPI();
    }
}
