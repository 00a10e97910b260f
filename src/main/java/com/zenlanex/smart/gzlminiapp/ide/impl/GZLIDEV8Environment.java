/*
 * Acts as the mini app's service environment in IDE mode: it sends scripts, constants, invoke
 * messages and DOM changes over JsonRPC2 instead of running them locally, and routes the answers
 * back into MiniApp. createJSRuntime builds the IDE bridge, then loadJs sends the webview id and
 * the app constants. The runtime is reported ready only once the constants message succeeds.
 * onViewLoaded records each loaded page and, like onPageOnShow for such pages, updates the
 * inspected page through a 200 ms debounce on a main-thread handler. destroyJSRuntime cancels that
 * pending message and closes the IDE socket unless a hot relaunch is running. It then releases the
 * bridge, the entrance check and the devtools pop view.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseServiceEnvironment;

import java.util.HashMap;
import java.util.Map;

public class GZLIDEV8Environment extends BaseServiceEnvironment<Object, Object> {

    private final String TAG = "IDE GZLIDEV8Environment";

    /**
     * Set by createJSRuntime and null before it or when building the bridge throws, which is why
     * the event callbacks check for null.
     */
    public BaseGZLJSBridgeJavaApiImpl jsBridge;

    /**
     * Does nothing until the bridge exists; the three strings are passed in their given order.
     */
    @Override
    public void apiEventResultCallback(String channel, String type ,String data) {
        if(jsBridge!=null){
            jsBridge.callbackApiEvent(null,channel, type,data);
        }
    }

    @Override
    public void apiResultCallbackIDE(Error error, String data, String dataType) {
        JsonRPC2.responseApiResultCallback(error,data, dataType);
    }

    @Override
    public void appChannelMessageCallback(String data) {
        if(jsBridge!=null){
            jsBridge.callbackAppChannelMessage(null, data);
        }
    }

    @Override
    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> successCallback) {
        // Must be stored before loadJs runs, since loadJs reads the mini app id and channel id
        // from it.
        super.miniApp = miniApp;
        try {
            // If building the bridge throws, the exception is printed and successCallback is
            // called with false.
            jsBridge = new GZLIDEJSBridgeJavaApiImpl(miniApp, new IDEJSHelper());
            loadJs(successCallback);
        } catch (Exception e) {
            e.printStackTrace();
            successCallback.callback(false);
        }
    }

    private void loadJs(IGZLResultCallback<Boolean> successCallback) {
        // The webview id is sent before the constants script.
        JsonRPC2.sendWebViewId_100();
        // The constants come from the merged theme config for this app and channel; each
        // "${onIde}" placeholder is then replaced with the literal true.
        String gzlConstantCommon = GZLJSCache.getGZLConstantCommonWithMiniAppConfigTheme(mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(), miniApp.getChannelId()));
        gzlConstantCommon = gzlConstantCommon.replace("${onIde}","true");
        GZLLog.i("LOAD=IDE","GZLIDEV8Environment - loadJs");
        // The outcome of the constants message decides the value passed to successCallback, true
        // or false.
        JsonRPC2.sendInitGZLConstantsMessage(gzlConstantCommon, new IGZLSuccessFailCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                successCallback.callback(true);
            }

            @Override
            public void onFail(Object errorMsg) {
                successCallback.callback(false);
            }
        });
    }


    @Override
    public void destroyJSRuntime() {
        // The debounced inspected-page message is cancelled first so it cannot be sent after
        // teardown.
        handlerInspected.removeCallbacks(inspectedRunnable);
        // A null bridge takes the close path as well. When ideHotReLaunch has marked the bridge as
        // restarting, the socket and message service are kept alive for the restarted app.
        if (jsBridge == null || !jsBridge.isRestarting()) {
            if (jsBridge != null) {
                jsBridge.setRestarting(false);
            }
            JsonRPC2.sendAppCloseSocketMessage(0, null);
            IDEMessageService.getINSTANCE().destroy();
        }
        // Exceptions from release are printed and swallowed, so the entrance check and the pop
        // view are still released.
        try {
            jsBridge.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseEntranceCheck entranceCheckInstant = GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant();
        if (entranceCheckInstant != null) {
            entranceCheckInstant.release();
        }
        IDEDtoolsPopView.Companion.getInstance().destroy();
    }

    @Override
    public void executeAppServiceJson(IGZLSuccessFailCallback<String> callback) {
        // Success reports null to the caller; failure reports the toString of the error object.
        JsonRPC2.sendAppServiceJS(new IGZLSuccessFailCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFail(Object errorMsg) {
                callback.onFail(errorMsg.toString());
            }
        });
    }

    @Override
    public void executeDebugScript(GZLDebugUtil.DebugJsInfo debugJsInfo) {
        // Null debug info is ignored; only jsContent is sent.
        if (debugJsInfo == null)
            return;
        JsonRPC2.sendDebugInfoJS(debugJsInfo.jsContent,null);
    }

    @Override
    public JSEngineType getJSEngineType() {
        return JSEngineType.IDE;
    }

    @Override
    public void injectMiniAppInfo(@NonNull MiniAppInfo miniAppInfo) {
        JsonRPC2.sendMiniAppInfo(GZLJSCache.getGzlConstantMiniAppInfo(miniAppInfo),null);
    }

    @Override
    public void injectPluginConstant(IGZLSuccessFailCallback<Object> resultCallback) {
        try {
            // A plugin context with no Android context is given the application as its origin
            // before the constants are requested.
            if(miniApp.getPluginUniContext()!=null&&miniApp.getPluginUniContext().getContext()==null) {
                miniApp.getPluginUniContext().setOrigin(GZLMiniAppUtil.getApplication());
            }
            miniApp.getPluginConstants(new IGZLSuccessFailCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty result is logged and reported to resultCallback as a failure.
                    if (TextUtils.isEmpty(result)) {
                        GZLLog.e(TAG, "--getPluginConstants result is null--");
                        if (resultCallback != null) resultCallback.onFail("getPluginConstants result is null");
                        return;
                    }
                    // Wraps the constants JSON in a script that falls back to globalThis when
                    // window is missing, creates window.gzlConstant if needed, and then assigns
                    // initialProperties. A result of {"a":1} ends with
                    // "window.gzlConstant.initialProperties = {"a":1};".
                    JsonRPC2.sendConstantsInfo("if(typeof window == 'undefined'){\n" +
                            "    window = globalThis;\n" +
                            "}\n" +
                            "if(window.gzlConstant == undefined) {\n" +
                            "    window.gzlConstant = {};\n" +
                            "}\n" +
                            "window.gzlConstant.initialProperties = "+result+";\n",resultCallback);
                }

                @Override
                public void onFail(String errorMsg) {
                    GZLLog.e(TAG, "=====fail getPluginConstants: " + errorMsg);
                    if (resultCallback != null) resultCallback.onFail(errorMsg);
                }
            });
        } catch (Exception e) {
            GZLLog.e(TAG, "=====fail getPluginConstants: " + e);
            if (resultCallback != null) resultCallback.onFail(e.toString());
        }
    }

    @Override
    public void invokeIDEA(String callbackId, String data, String dataType) {
        try {
            // dataType must be a decimal int: "3" becomes 3, while "abc" is logged and viewHandler
            // is not called.
            miniApp.viewHandler(callbackId,Integer.parseInt(dataType),data);
        }catch (NumberFormatException e){
            GZLLog.e(TAG, "sendInvokeMessage onFail,result=" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void miniAppEventResultCallback(String eventName, String data, Map<String,?> exception) {
        // Events not intercepted are wrapped as eventName, eventType (from data) and eventParams
        // (from exception) and then handed to the bridge, which queues them until its service JS
        // loads.
        if(!isInterceptEventResultCallback(eventName,data,exception)){
            if(jsBridge!=null) {
                Map<String, Object> map = new HashMap<>();
                map.put("eventName",eventName);
                map.put("eventType", data);
                map.put("eventParams", exception);
                jsBridge.callbackMiniAppEvent(null,map);
            }
        }
    }

    @Override
    public void nativeInvokeHandler(String data,int callbackId, String dataType) {
        //nothing to do
    }

    /**
     * Sends a DOM change from the IDE into MiniApp; onNativeDomChange does the opposite and sends
     * only the result over JsonRPC2, not the pageId.
     */
    public void onIDEDomChange(String pageId,String result) {
        miniApp.onIDEDomChange(pageId, result);
    }

    @Override
    public void onNativeDomChange(String pageId, String result) {
        JsonRPC2.sendDomMessage(result);
    }

    @Override
    public void onPageOnShow(String data) {
        GZLLog.i(TAG, "onPageOnShow pageId=" + data);
        // Only pages whose view has loaded are re-inspected; earlier shows are left to
        // onViewLoaded.
        if(isPageViewLoaded.containsKey(data)){
            setDomSocket(data);
        }
    }

    @Override
    public void onServiceLoaded() {
        // Debug JS is loaded before the base class handles the service-loaded event.
        loadDebugJS();
        super.onServiceLoaded();
    }

    /**
     * Used as a set of loaded page ids; only true is ever stored.
     */
    private final Map<String, Boolean> isPageViewLoaded = new HashMap<>();

    @Override
    public void onViewLoaded(String pageId) {
        super.onViewLoaded(pageId);
        GZLLog.i(TAG, "onViewLoaded pageId=" + pageId);
        isPageViewLoaded.put(pageId, true);
        preloadDOMJS(pageId);
        setDomSocket(pageId);
    }

    /**
     * Reads the DOM helper asset on the main thread on each call and evaluates it in that page's
     * webview. Any exception from the page lookup or the evaluation is printed and dropped.
     */
    public void preloadDOMJS(String pageId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String miniappIdeDomJs = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), "miniapp_ide_dom.js");
            try {
                miniApp.getRenderView(pageId).getWebView().evaluateJavascript(miniappIdeDomJs,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Main-looper handler used only to debounce inspected-page messages.
     */
    private final Handler handlerInspected = new Handler(Looper.getMainLooper());

    private Runnable inspectedRunnable;

    /**
     * Last page passed to setDomSocket; getCurrentPageId returns it.
     */
    private String currentPageId;
    private void setDomSocket(String pageId) {
        currentPageId = pageId;

        sendSetInspectedPage(pageId);
    }

    /**
     * Each call cancels the pending message and schedules a new one 200 ms later, so only the last
     * page in a burst is sent. For example, onViewLoaded("p1") followed 50 ms later by
     * onPageOnShow("p1") sends one message at about 250 ms.
     */
    public void sendSetInspectedPage(String pageId) {
        if (inspectedRunnable != null)
            handlerInspected.removeCallbacks(inspectedRunnable);
        inspectedRunnable = () -> JsonRPC2.sendSetInspectedPage(pageId,null);
        handlerInspected.postDelayed(inspectedRunnable, 200);
    }

    @Override
    public void serviceHandler(String pageId, int callbackId, String data) {
        if (isInterceptServiceHandler(pageId,callbackId,data))
            return;
        // On success the response id is parsed as an int and passed with the result and the
        // original pageId to serviceHandlerCallback. A bad cast or a non-numeric id is logged and
        // the response is dropped.
        JsonRPC2.sendInvokeMessageByCallbackId(data, callbackId, new IGZLSuccessFailCallback<Object>() {
            @Override
            public void onSuccess(Object socketResponse) {
                try {
                    miniApp.serviceHandlerCallback(pageId,Integer.parseInt(((SocketResponse)socketResponse).getId()),((SocketResponse)socketResponse).getResult());
                }catch (Exception e){
                    GZLLog.e(TAG, "sendInvokeMessage onFail,result=" + e);
                    return;
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                GZLLog.e(TAG, "sendInvokeMessage onFail,result=" + errorMsg);
            }
        });
    }

    @Override
    public void viewHandlerCallback(int data, String dataType) {
        // The string "undefined" is sent as a null payload; the callback id is sent in decimal, so
        // 7 becomes "7".
        if("undefined".equals(dataType)){
            JsonRPC2.responseWebViewCallBack(data+"",null);
        }else {
            JsonRPC2.responseWebViewCallBack(data+"",dataType);
        }
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    /**
     * Supplies the merged theme map that loadJs builds the constants from.
     */
    private AbsPlatformConfigService mAbsPlatformConfigService = new PlatformConfigServiceImpl();
}
