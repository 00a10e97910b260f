/*
 * Combines a JS service environment, a page (render view) manager, an ApiChannel and a
 * GZLContextManager behind one object, so callers hold a single MiniApp and most interface calls
 * are forwarded to one of the four, usually after a null check. The expected order is construction
 * (which registers for app foreground/background events), then setMiniAppInfo to build the config,
 * push the info to the JS side and settle the launch path, and finally appOnUnload, which marks
 * the instance released and tears everything down either at once or after a delay. UI-related
 * native calls that arrive before the first activity exists are queued by interUiMethod and
 * replayed by setCurrentActivity. The public isReleased flag is the shared state that stops result
 * and event callbacks from reaching JavaScript once unloading has begun.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.ILifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData;
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Implements six interfaces at once. Methods for the JS service side go to jsEnv, page methods go
 * to renderManager, API calls go to apiChannel and activity/context calls go to contextManager;
 * the rest of the class is per-app state with its getters and setters.
 */
@SuppressWarnings("unchecked")
public class MiniApp implements ILifeCycle, IServiceJSEnvironment<Object, Object>, IWebViewPageManager, IApiChannel, IContextManager, OnApplicationStatusChangedListener {
    private final String TAG = MiniApp.class.getSimpleName();

    /**
     * Both ApiChannel and GZLContextManager are built with a back-reference to this instance.
     * iProductPageId starts at 99 until productPageId() assigns a counted value. The listener
     * registration made here is undone only by release(), so an instance that is never unloaded
     * stays registered with GZLLifecycleManager.
     */
    public MiniApp(IServiceJSEnvironment jsEnv, IWebViewPageManager renderViewManager) {
        this.jsEnv = jsEnv;
        this.renderManager = renderViewManager;
        apiChannel = new ApiChannel(this);
        contextManager = new GZLContextManager(this);
        iProductPageId = 99;
        halfPageManager = new GZLHalfPageManager(this);
        GZLLifecycleManager.getInstance().addOnAppStatusChangedListener(this);
    }

    /**
     * Set once by the constructor; page creation, lookup, deletion and view-side callbacks all go
     * through it.
     */
    private final IWebViewPageManager renderManager;
    private final ApiChannel apiChannel;
    /**
     * Not final because destroyJSRuntime sets it to null and updateIJSEnvironment replaces it; the
     * forwarding methods check it for null, so calls made after destruction are silently dropped.
     */
    private IServiceJSEnvironment jsEnv;
    /**
     * Assigned only through setJSCreater; createQJS and createV8 dereference it, so setJSCreater
     * must be called before either of them.
     */
    private IJSCreater ijsCreater;
    private GZLContextManager contextManager;
    /**
     * Holds listeners registered before the service reported loaded; onServiceLoaded notifies them
     * on the main thread and release() empties the list. Entries are not removed after
     * notification.
     */
    private final List<OnServiceLoadedListener> serviceLoadedListeners = new ArrayList<>();
    private GZLBoardMenuManager mBoardMenuManager;

    /**
     * 挂件小程序
     */
    private Map<String, MiniFunctionApp> mMiniFunctionAppMap;

    /**
     * Created lazily by getBoardRedBotManager with a reference back to this app.
     */
    private IGZLBoardRedBotManger mIGZLBoardRedBotManger;

    /**
     * Built from MiniAppInfo by setMiniAppInfo and updateConfig; read through getConfig, which
     * substitutes an empty default when it is still null.
     */
    private GZLMiniAppConfig config;
    private String miniAppId, channelId, extraId, boardTitle, boardIcon;
    private long groupId;
    private JSONObject langData;
    private JSONObject langContentData;
    //页面ID
    private int iProductPageId;
    private boolean isIDEDebug = false;
    private boolean hideBoardTitleIcon = false;
    private boolean ignoreAiPtChannelCache = false;
    /**
     * Starts as DevType.DEFAULT (1).
     */
    private int devType = 1;
    /**
     * Flipped to true only once, by setHasFirstPageRendered; onBackground checks it before ending
     * the stay-time track.
     */
    private boolean hasFirstPageRendered = false;
    //小程序是否白屏
    private boolean hasWhiteScreen = false;

    //小程序类型
    private int iMiniAppType = Type.NORMAL;
    private boolean isStartedByCache = false;
    /**
     * Volatile so that a write on one thread is visible to interUiMethod reading it on another;
     * while false, the listed UI module calls are queued rather than run.
     */
    private volatile boolean isFirstActivityCreated = false;
    //小程序预加载状态
    private int iPreloadStatus = 0;
    private boolean isPreDownload = false;
    private boolean isOpened = false;
    private boolean isBoothAccessed = false;
    /**
     * Starts true, so an appOnShow before any appOnHide returns at once; only a hide followed by a
     * show forwards the show event and fires the willShowMiniApp callback.
     */
    private boolean isMiniAppOnShow = true;
    private boolean enablePermissionCompliance = false;
    private boolean onCloseStatus = false;  //true 为阻止关闭
    /**
     * Set to true by appOnUnload and never reset here; result, event and task forwarding methods
     * check it so native results are no longer delivered to JavaScript after unload begins.
     */
    public boolean isReleased = false;
    private MiniAppInfo info;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this MiniApp, so
     * delayed page deletions run on that thread.
     */
    private final Handler handler = new Handler();

    //添加通过ntm打开这一个参数
    private String openMiniAppByNTMAni;

    private RelationInfo relationInfo;
    //在小程序初始化之前调用的方法存入到这个list当中
    private final List<CallNativeAsyncClass<Object>> callNativeAsyncList = new CopyOnWriteArrayList<>();

    /**
     * Final and created in the constructor; release() clears it.
     */
    private final GZLHalfPageManager halfPageManager;
    private MiniAppFrameworkInfo frameworkInfo;

    @Override
    public IServiceJSEnvironment<?, ?> createNextServiceEnvIfHas() {
        // Returns null when the runtime has already been destroyed or was never set.
        return jsEnv == null ? null : jsEnv.createNextServiceEnvIfHas();
    }

    @Override
    public Object runtime() {
        return jsEnv != null ? jsEnv.runtime() : null;
    }

    @Override
    public IWebViewPage createRenderView(String pageId, boolean tabView) {
        return renderManager.createRenderView(pageId, tabView);
    }

    @Override
    public void deleteRenderView(String pageId) {
        if (renderManager != null) {
            renderManager.deleteRenderView(pageId);
        }
    }

    /**
     * 延迟移除WebView
     *
     * @param delayMils          表示将webView移除的延迟时间(ms)
     */
    public void deleteRenderViewDelay(String pageId, int delayMils) {
        // Each call posts its own DeleteRunnable; for example, delayMils 300 removes the page
        // about 300 ms later on the handler's thread. Nothing here cancels pending deletions when
        // the app is released.
        DeleteRunnable deleteRunnable = new DeleteRunnable(pageId);
        handler.postDelayed(deleteRunnable, delayMils);
    }

    @Override
    public void deleteAllRenderView() {
        if (renderManager != null) {
            renderManager.deleteAllRenderView();
        }
    }

    @Override
    public boolean isServiceLoaded() {
        // False after destroyJSRuntime, because jsEnv is null by then; appOnUnload and
        // addOnServiceLoadedListener both branch on this.
        return jsEnv != null && jsEnv.isServiceLoaded();
    }

    @Override
    public void registerEventChannel() {
        if (apiChannel != null) apiChannel.registerEventChannel();
    }

    @Override
    public void unregisterEventChannel() {
        if (apiChannel != null) apiChannel.unregisterEventChannel();
    }

    @Override
    public void universalApi(String miniAppId, String moduleName, String method, String paramsJson, @Nullable String callbackId, IApiResultCallback<String> callback) {
        if (apiChannel != null) {
            apiChannel.universalApi(miniAppId, moduleName, method, paramsJson, callbackId, callback);
        } else {
            GZLLog.e(TAG, "apiChannel is null in universalApi()");
        }
    }

    @Override
    public String universalApiSync(String miniAppId, String moduleName, String method, String paramsJson) {
        // apiChannel is final and assigned in the constructor, so the empty-string fallback is
        // reached only if the field were null.
        return apiChannel == null ? "" : apiChannel.universalApiSync(miniAppId, moduleName, method, paramsJson);
    }

    @Override
    public void getPluginConstants(IGZLSuccessFailCallback<String> callback) {
        if (apiChannel != null) apiChannel.getPluginConstants(callback);
    }

    @Override
    public void injectPluginConstant(IGZLSuccessFailCallback<Object> callback) {
        jsEnv.injectPluginConstant(callback);
    }

    @Override
    public JSWorkerThread getJSWorkerThread() {
        if (jsEnv != null) {
            return jsEnv.getJSWorkerThread();
        }
        return null;
    }

    @Override
    public void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        if (jsEnv != null) {
            jsEnv.createJSRuntime(miniApp, callback);
            return;
        }
        if (callback != null) {
            callback.callback(false);
        }
    }

    @Override
    public void destroyJSRuntime() {
        // Clearing the field after destruction turns later forwards into no-ops and makes a second
        // call do nothing.
        if (jsEnv != null) {
            jsEnv.destroyJSRuntime();
            jsEnv = null;
        }
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        if (contextManager != null) {
            contextManager.setCurrentActivity(activity);
            if (activity instanceof GZLBaseActivityZero && !ListUtils.isEmpty(callNativeAsyncList)) {
                for (CallNativeAsyncClass<Object> callNativeAsync : callNativeAsyncList) {
                    this.universalApi(getMiniAppId(), callNativeAsync.moduleName, callNativeAsync.method, callNativeAsync.arguments,
                            "0", new IApiResultCallback<String>() {
                                @Override
                                public void onFail(String result, String callbackId) {
                                    apiResultCallback(callNativeAsync.callback, "fail", result);
                                }

                                @Override
                                public void onSuccess(String result, String callbackId) {
                                    apiResultCallback(callNativeAsync.callback, "success", result);

                                }
                            });
                }
                // The queue is emptied only after every entry has been dispatched, so each
                // deferred call is sent once.
                callNativeAsyncList.clear();
            }
        }
    }

    /**
     * One deferred native call. The package-private fields are read directly by the replay loop in
     * setCurrentActivity.
     */
    public static class CallNativeAsyncClass<T> {
        String moduleName;
        String method;
        String arguments;
        T callback;

        public CallNativeAsyncClass(String moduleName, String method, String arguments, T callback) {
            super();
            this.moduleName = moduleName;
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }
    }

    /**
     * 其他模块调用了原生小程序,则需要把调用的数据请求存入到这里
     */
    public boolean interUiMethod(String moduleName, String method, String arguments, Object callback) {
        // Returns true when the call was queued, and then the caller must not run it itself.
        // Queuing happens only while no first activity exists, and only for any method of the
        // three UI manager modules or for TUNIMiniProgramManager's showMenuButton and
        // hideMenuButton. Example: module "TUNIMiniProgramManager" with method "showMenuButton"
        // joins to "TUNIMiniProgramManager.showMenuButton", matches, and is queued; the same
        // module with another method returns false.
        if (!isFirstActivityCreated &&
                ("TUNINavigatorManager".equals(moduleName) ||
                        "TUNIInteractionManager".equals(moduleName) ||
                        "TUNINavigationBarManager".equals(moduleName) ||
                        "TUNIMiniProgramManager.showMenuButton".equals(moduleName + "." + method) ||
                        "TUNIMiniProgramManager.hideMenuButton".equals(moduleName + "." + method)

                )) {
            callNativeAsyncList.add(new CallNativeAsyncClass(moduleName, method, arguments, callback));
            return true;
        }
        return false;
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns null when there is no context manager, so callers must handle a missing
        // activity.
        return contextManager == null ? null : contextManager.getCurrentActivity();
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (contextManager != null) {
            contextManager.onActivityResume(activity);
        }
    }

    @Override
    public JSEngineType getJSEngineType() {
        return jsEnv == null ? JSEngineType.NONE : jsEnv.getJSEngineType();
    }

    @Override
    public void setExtraBundle(Bundle extraBundle) {
        if (contextManager != null) {
            contextManager.setExtraBundle(extraBundle);
        }
    }

    @Override
    public Bundle getExtraBundle() {
        if (contextManager != null) {
            return contextManager.getExtraBundle();
        }
        // The fallback is a fresh empty Bundle on each call, so anything a caller puts into it is
        // not kept.
        return new Bundle();
    }

    /**
     * 获取小程序的唯一ID
     */
    @Nullable
    public String getEntryCode() {
        // getExtraBundle is called twice. The null branch applies only if the context manager
        // itself returns null, because the fallback Bundle is never null.
        if (getExtraBundle() == null) {
            return null;
        }
        return getExtraBundle().getString("uniqueCode", null);
    }

    @NonNull
    public String getPath() {
        if (getExtraBundle() == null) {
            return "";
        }
        // Returns "" when the bundle has no "path" entry; setMiniAppInfo replaces empty or unknown
        // paths with the entry page.
        return getExtraBundle().getString("path", "");
    }

    @Override
    public void onIDEDomChange(String pageId, String data) {
        if (renderManager != null) {
            renderManager.onIDEDomChange(pageId, data);
        }
    }

    @Override
    public MiniAppContext getPluginUniContext() {
        return contextManager == null ? null : contextManager.getPluginUniContext();
    }

    @Override
    public void setOriginContext(Context context) {
        if (contextManager != null) {
            contextManager.setOriginContext(context);
        }
    }

    @Override
    public void setWindowEnv(boolean flag) {
        if (contextManager != null) {
            contextManager.setWindowEnv(flag);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (contextManager != null) {
            contextManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (contextManager != null) {
            contextManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void releaseGZLContext() {
        // Render views are deleted before the context is released, so page containers are gone
        // before the context they were created for.
        if (contextManager != null) {
            //释放所有的WebView容器，防止内存泄露
            deleteAllRenderView();
            contextManager.releaseGZLContext();
        }
    }

    @Override
    public IWebViewPage getRenderView(String pageId) {
        return renderManager.getRenderView(pageId);
    }

    @Override
    public void serviceHandler(String pageId, int callbackId, String msg) {
        // Dropped once released, so a late native reply cannot reach a runtime that is being torn
        // down.
        if (!isReleased && jsEnv != null) {
            jsEnv.serviceHandler(pageId, callbackId, msg);
        }
    }

    public String getUserAgentString() {
        // Looks up the page whose id is iProductPageId in decimal form, for example 99 becomes
        // "99". That page and its WebView must already exist, because each result in the chain is
        // dereferenced.
        return getRenderView(iProductPageId + "").getWebView().getSettings().getUserAgentString();
    }

    @Override
    public void onNativeDomChange(String pageId, String msg) {
        if (!isReleased && jsEnv != null) {
            jsEnv.onNativeDomChange(pageId, msg);
        }

    }

    @Override
    public void nativeInvokeHandler(String pageId, int callbackId, String args) {
        GZLLog.d(TAG, "isHybridRenderMethod => true args => " + args);
        try {
            NativeInvokeMetaData metaData = JSON.parseObject(args, NativeInvokeMetaData.class);
            if (metaData.getNativeInvoke() != null && metaData.getNativeInvoke()) {
                metaData.setPageId(pageId);
                DiffLayerBasicEventHandler.getInstance().handleEvent(metaData, this);
            }
        } catch (JSONException e) {
            GZLLog.e(TAG, "Error on MiniApp#nativeInvokeHandler");
            e.printStackTrace();
        }
    }

    @Override
    public void viewHandler(String pageId, int callbackId, String msg) {
        if (renderManager != null) {
            renderManager.viewHandler(pageId, callbackId, msg);
        }
    }

    @Override
    public void executeJSPath(String paths, IJSProvider iJSProvider, IGZLSuccessFailCallback<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeJSPath(paths, iJSProvider, callback);
        }
    }

    @Override
    public void executeAppServiceJson(IGZLSuccessFailCallback<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeAppServiceJson(callback);
        }
    }

    @Override
    public void executeVoidScript(String paths, String fileName, IGZLSuccessFailCallback<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeVoidScript(paths, fileName, callback);
        }
    }

    @Override
    public void executeVoidScriptByPath(String paths, String fileName, IGZLSuccessFailCallback<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeVoidScriptByPath(paths, fileName, callback);
        }
    }

    @Override
    public void executeVoidScript(IJSProvider iJSProvider, String fileName, IGZLSuccessFailCallback<String> callback) {
        if (jsEnv != null) {
            jsEnv.executeVoidScript(iJSProvider, fileName, callback);
        }
    }

    @Override
    public void onOrientationChange(String pageId, String option, Map<String, Integer> orientationSize) {
        GZLLog.i(TAG, "onOrientationChange");
        if (jsEnv != null) {
            jsEnv.onOrientationChange(pageId, option, orientationSize);
        }
    }

    @Override
    public void appOnEvent(String eventName, String extJson, String pageId) {
        if (jsEnv != null) {
            jsEnv.appOnEvent(eventName, extJson, pageId);
        }
    }

    @Override
    public void apiEventResultCallback(String callbackID, String type, String result) {
        // Like the other result forwarders, this checks isReleased first, so results arriving
        // after appOnUnload are discarded.
        if (!isReleased && jsEnv != null) {
            jsEnv.apiEventResultCallback(callbackID, type, result);
        }
    }

    @Override
    public void apiResultCallback(Object callbackID, String type, String result) {
        if (!isReleased && jsEnv != null ) {
            jsEnv.apiResultCallback(callbackID, type, result);
        }
    }

    @Override
    public void apiResultCallbackIDE(com.zenlanex.smart.gzlminiapp.core.api.ide.Error code, String msg, String callbackID) {
        if (!isReleased && jsEnv != null) {
            jsEnv.apiResultCallbackIDE(code, msg, callbackID);
        }
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        setMiniAppInfo(miniAppInfo, null);
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLSuccessFailCallback callback) {
        info = miniAppInfo;
        if (miniAppInfo != null) {
            config = GZLMiniAppConfigManager.initConfig(miniAppInfo);
        }
        if (jsEnv != null) {
            jsEnv.setMiniAppInfo(miniAppInfo, callback);
        }
        if (apiChannel != null) {
            apiChannel.notifyMiniApp(this);
        }
        Bundle extraBundle = getExtraBundle();
        // Stores null when info is null, because getMiniAppVersion then returns null.
        extraBundle.putString("miniAppVersion", getMiniAppVersion());
        String path = extraBundle.getString("path", "");
        // The path is replaced by the entry page when it is empty, or when it is neither a known
        // page nor a function-page route; any query string is carried over. Example with entry
        // "pages/index/index": "pages/missing?id=3" becomes "pages/index/index?id=3", "?id=3"
        // becomes "pages/index/index?id=3", and "pages/missing" becomes "pages/index/index".
        if (TextUtils.isEmpty(path) || (!NavigatorDelegate.isPageFound(this, path, null, true) && !GZLFunctionalUtils.INSTANCE.isFunctionPageRoute(path))) {
            String entryPage = getConfig().getEntryPagePath();
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("?")) {
                    entryPage += path;
                } else if (path.contains("?")) {
                    entryPage += path.substring(path.indexOf("?"));
                }
            }
            extraBundle.putString("path", entryPage);
        }

        //通知小程序信息已更新
        ThingLiveBus.of(UpdateMiniAppInfoEvent.class)
                .updateMiniAppInfo()
                .send(miniAppInfo);

        injectVConsoleJS();
    }

    private void injectVConsoleJS() {
        // The script text comes from GZLMiniAppUtil; when it is empty, nothing is executed.
        String js = GZLMiniAppUtil.getVConsoleDebugOnJS(this);
        if (!TextUtils.isEmpty(js)) {
            executeVoidScript(js, "vconsole.js", null);
        }
    }

    @NonNull
    public GZLMiniAppConfig getConfig() {
        // The lazily created default is stored, so later calls return the same object until
        // setMiniAppInfo or updateConfig replaces it.
        if (config == null) {
            config = new GZLMiniAppConfig();
        }
        return config;
    }

    public MiniAppInfo getMiniAppInfo() {
        return info;
    }

    @Override
    public void onPullDownRefresh(String pageId) {
        GZLLog.i(TAG, "onPullDownRefresh");
        if (jsEnv != null) {
            jsEnv.onPullDownRefresh(pageId);
        }
    }

    @Override
    public void onPageNotFound(String path, String query, Boolean isTabBarPage) {
        GZLLog.i(TAG, "onPageNotFound");
        if (jsEnv != null) {
            jsEnv.onPageNotFound(path, query, isTabBarPage);
        }
    }

    @Override
    public void onBackEvent(String extJson) {
        GZLLog.i(TAG, "onBackEvent");
        if (jsEnv != null) {
            jsEnv.onBackEvent(extJson);
        }
    }

    @Override
    public void appOnShow(@Nullable Map<String, Object> encodeScene) {
        // The flag makes repeated shows idempotent: only a change from hidden to shown forwards
        // the event and fires the lifecycle callback.
        if (isMiniAppOnShow) {
            return;
        }
        isMiniAppOnShow = true;

        GZLLog.i(TAG, "appOnShow");
        if (jsEnv != null) {
            jsEnv.appOnShow(encodeScene);
        }
        //生命周期回调
        MiniAppLifeCycleListenerManager.getInstance().willShowMiniApp(miniAppId, getExtraBundle());
    }

    @Override
    public void appOnHide() {
        // The mirror of appOnShow: only a change from shown to hidden is forwarded.
        if (!isMiniAppOnShow) {
            return;
        }
        isMiniAppOnShow = false;

        GZLLog.i(TAG, "appOnHide");
        if (jsEnv != null) {
            jsEnv.appOnHide();
        }
        //生命周期回调
        MiniAppLifeCycleListenerManager.getInstance().willHiddenMiniApp(miniAppId, getExtraBundle());
    }

    @Override
    @SuppressLint("all")
    public void appOnUnload() {
        GZLLog.i(TAG,"---appOnUnload---");
        isReleased = true;
        if (!isServiceLoaded()){
            release();
        }else {
            ThreadPoolManager.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            }, 1000L);
        }
        if (jsEnv != null) {
            jsEnv.appOnUnload();
        }
        //生命周期回调
        MiniAppLifeCycleListenerManager.getInstance().willCloseMiniApp(miniAppId, getExtraBundle());
    }

    /**
     * Teardown order: context and render views, then the JS runtime, event channel, language data
     * and half-page state, then the listener list, and last the lifecycle registration made in the
     * constructor.
     */
    private void release() {
        GZLLog.d("launch step", "MiniApp release id=" + miniAppId);
        releaseGZLContext();
        destroyJSRuntime();
        unregisterEventChannel();
        if (langData != null) {
            langData.clear();
            langData = null;
        }
        if (langContentData != null) {
            langContentData.clear();
            langContentData = null;
        }

        if (halfPageManager != null) {
            halfPageManager.clear();
        }

        serviceLoadedListeners.clear();
        GZLLifecycleManager.getInstance().removeOnAppStatusChangedListener(this);
    }

    @Override
    public void onBackground(@NonNull Activity activity) {
        // The stay-time track ends only after the first page rendered, and only when the activity
        // going to background is a GZLBaseActivityZero.
        if (hasFirstPageRendered && activity instanceof GZLBaseActivityZero) {
            TrackUtil.eventEndUserStayTime(this);
        }
    }

    @Override
    public void onForeground(@NonNull Activity activity) {
    }

    @Override
    public void onSwitchTab(String path, String extJson) {
        if (jsEnv != null) {
            jsEnv.onSwitchTab(path, extJson);
        }
    }

    @Override
    public void onReLaunch(String path, String extJson) {
        if (jsEnv != null) {
            jsEnv.onReLaunch(path, extJson);
        }
    }

    @Override
    public void onNavigateTo(String path, String pageId, String query) {
        if (jsEnv != null) {
            jsEnv.onNavigateTo(path, pageId, query);
        }
    }

    @Override
    public void onRedirectTo(String path, String pageId, String query) {
        if (jsEnv != null) {
            jsEnv.onRedirectTo(path, pageId, query);
        }
    }

    @Override
    public void onNavigateBack(int delta) {
        if (jsEnv != null) {
            jsEnv.onNavigateBack(delta);
        }
    }

    @Override
    public void serviceInvoke(String eventName, String invokeId, Object param) {
        if (!isReleased && jsEnv != null) {
            jsEnv.serviceInvoke(eventName, invokeId, param);
        }
    }

    @Override
    public void onViewLoaded(String pageId) {
        if (jsEnv != null) {
            jsEnv.onViewLoaded(pageId);
        }else {
            TrackUtil.eventOnViewLoadedJSEnvNull(this, "MiniApp.onViewLoaded :jsEnv == null");
        }

    }

    @Override
    public void onMoreEvent(MoreEventType eventType) {
        // eventType is dereferenced for the log line before any check, so it must not be null.
        GZLLog.i(TAG, "onMoreEvent: " + eventType.getType());
        if (jsEnv != null) {
            jsEnv.onMoreEvent(eventType);
        }
    }

    @Override
    public void serviceHandlerCallback(String pageId, int callbackId, Object metaData) {
        if (renderManager != null) {
            renderManager.serviceHandlerCallback(pageId, callbackId, metaData);
        }
    }

    @Override
    public void viewHandlerCallback(int callbackId, String metaData) {
        if (!isReleased && jsEnv != null) {
            jsEnv.viewHandlerCallback(callbackId, metaData);
        }
    }

    @Override
    public void onPageOnShow(String pageId) {
        if (jsEnv != null) {
            jsEnv.onPageOnShow(pageId);
        }
    }

    @Override
    public void onCloseEvent() {
        GZLLog.i(TAG, "onCloseEvent");
        if (jsEnv != null) {
            jsEnv.onCloseEvent();
        }
    }

    @Override
    public void onThemeChange(boolean isDarkMode) {
        GZLLog.i(TAG, "onThemeChange");
        if (jsEnv != null) {
            jsEnv.onThemeChange(isDarkMode);
        }
    }

    @Override
    public void appChannelMessageCallback(String msg) {
        if (!isReleased && jsEnv != null) {
            jsEnv.appChannelMessageCallback(msg);
        }
    }

    @Override
    public void postTaskDelay(String msg, int taskId, boolean async, IGZLResultCallback<String> callback) {
        if (!isReleased && jsEnv != null) {
            jsEnv.postTaskDelay(msg, taskId, async, callback);
        }
    }

    @Override
    public void cancelTask(String msg) {
        if (!isReleased && jsEnv != null) {
            jsEnv.cancelTask(msg);
        }
    }

    public IServiceJSEnvironment createQJS() {
        // Requires setJSCreater to have been called; the created environment is returned, not
        // installed.
        return ijsCreater.createQJS();
    }

    public IServiceJSEnvironment createV8() {
        return ijsCreater.createV8();
    }

    @Override
    public void setBackEventHandler(String pageId, boolean enable) {
        if (renderManager != null) {
            renderManager.setBackEventHandler(pageId, enable);
        }
    }

    @Override
    public void onServiceLoaded() {
        if (!isReleased && jsEnv != null) {
            jsEnv.onServiceLoaded();
        }

        GZLMiniAppManager.getInstance().sendCachedDataToSelf(this);
        ThreadPoolManager.runOnMainThread(() -> {
            for (OnServiceLoadedListener listener : serviceLoadedListeners) {
                if (listener != null) {
                    listener.loaded();
                }
            }
        });
    }

    @Override
    public void runViewCacheMethod(String methodName) {
        if (renderManager != null) {
            renderManager.runViewCacheMethod(methodName);
        }
    }

    @Override
    public void onStatusBarChange(String pageId, boolean light) {
        if (renderManager != null) {
            renderManager.onStatusBarChange(pageId, light);
        }
    }

    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {
        if (!isReleased && jsEnv != null) {
            jsEnv.invokeIDEA(webViewId, args, ideaCallbackId);
        }
    }

    public final String productPageId() {
        // Each call replaces iProductPageId with GZLConstants.getMiniAppCount() and returns it as
        // a decimal string, for example 3 becomes "3"; getUserAgentString later looks up the page
        // under this id.
        iProductPageId = GZLConstants.getMiniAppCount();
        GZLLog.i("GZL_PRELOAD", "MiniAPP productPageId: " + iProductPageId);
        return iProductPageId+"";
    }

    public String getOpenMiniAppByNTMAni() {
        return this.openMiniAppByNTMAni;
    }

    public void setOpenMiniAppByNTMAni(String openMiniAppByNTMAni) {
        this.openMiniAppByNTMAni = openMiniAppByNTMAni;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public String getBoardIcon() {
        return boardIcon;
    }

    public void setBoardIcon(String boardIcon) {
        this.boardIcon = boardIcon;
    }

    @Deprecated
    public String getMiniAppName() {
        // Returns "" rather than null when no info has been set.
        return info != null ? info.getMiniProgramName() : "";
    }

    public boolean isHasFirstPageRendered() {
        return hasFirstPageRendered;
    }

    /**
     * One-shot: a second call returns early, so the first-render tracks and didOpenMiniAppSuccess
     * fire at most once per instance. The debug registration is keyed by the bundle's uniqueCode
     * when present, otherwise by miniAppId.
     */
    public void setHasFirstPageRendered() {
        if (hasFirstPageRendered) {
            return;
        }
        this.hasFirstPageRendered = true;
        TrackUtil.eventFirstScreenRendered(this);
        //debug模式入栈
        if (getExtraBundle().containsKey("uniqueCode")) {
            GZLDebugUtil.addMiniApp(getExtraBundle().getString("uniqueCode"), getMiniAppName(), getExtraBundle());
        } else {
            GZLDebugUtil.addMiniApp(miniAppId, getMiniAppName(), getExtraBundle());
        }
        StartStepTrack.INSTANCE.miniAppFirstScreenRender(this);
        TrackUtil.eventEndFirstRender(this);
        TrackUtil.eventEndTotalTime(this);
        MiniAppLifeCycleListenerManager.getInstance().didOpenMiniAppSuccess(miniAppId, getExtraBundle());
    }

    public Long getGroupId() {
        // groupId is a primitive long, so the getter boxes it and setGroupId(null) throws a
        // NullPointerException on unboxing.
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public boolean isIDEDebug() {
        return isIDEDebug;
    }

    public void setIDEDebug(boolean IDEDebug) {
        this.isIDEDebug = IDEDebug;
    }

    public void setHideBoardTitleIcon(boolean value) {
        hideBoardTitleIcon = value;
    }

    public boolean isHideBoardTitleIcon() {
        return hideBoardTitleIcon;
    }

    public void setIgnoreAiPtChannelCache(boolean value) {
        ignoreAiPtChannelCache = value;
    }

    public boolean isIgnoreAiPtChannelCache() {
        return ignoreAiPtChannelCache;
    }

    public JSONObject getLangData() {
        // While debug is open, this returns a new empty object instead of the stored language
        // data.
        if (GZLWrapper.INSTANCE.isDebugOpen()) {
            return new JSONObject();
        } else {
            return langData;
        }
    }

    public void setLangData(JSONObject langData) {
        // The whole object is stored, and langContentData becomes langContent[langKey]. Example:
        // {"langKey":"en","langContent":{"en":{...}}} selects the "en" object. When langData is
        // null, the key is empty or langContent is missing, the previous langContentData is left
        // as it was.
        this.langData = langData;
        if (langData != null) {
            String key = langData.getString("langKey");
            JSONObject jsonObject = langData.getJSONObject("langContent");
            if (!TextUtils.isEmpty(key) && jsonObject != null) {
                this.langContentData = jsonObject.getJSONObject(key);
            }
        }
    }

    public JSONObject getLangContentData() {
        return langContentData;
    }

    public int getMiniAppType() {
        return iMiniAppType;
    }

    public void setMiniAppType(int miniAppType) {
        this.iMiniAppType = miniAppType;
    }

    /**
     * 是否是来自本地缓存启动
     */
    public boolean isStartedByCache() {
        return isStartedByCache;
    }

    public void setStartedByCache(boolean startedByCache) {
        isStartedByCache = startedByCache;
    }

    public boolean isFirstActivityCreated() {
        return isFirstActivityCreated;
    }

    public void setFirstActivityCreated(boolean isCreated) {
        this.isFirstActivityCreated = isCreated;
    }


    public String getMiniAppVersion() {
        return info != null ? info.getVersionCode() : null;
    }

    public String getMiniAppIcon() {
        return info != null ? info.getIcon() : null;
    }


    /**
     * 是否预下载
     */
    public boolean isPreDownload() {
        return isPreDownload;
    }

    public void setPreDownload(boolean preDownload) {
        this.isPreDownload = preDownload;
    }

    public int getPreloadStatus() {
        return iPreloadStatus;
    }

    public void setPreloadStatus(int status) {
        this.iPreloadStatus = status;
    }

    public boolean isBoothAccessed() {
        return isBoothAccessed;
    }

    public void setBoothAccessed(boolean boothAccessed) {
        this.isBoothAccessed = boothAccessed;
    }

    /**
     * 设置小程序的启动状态
     *
     * @param open
     */
    public void setOpened(boolean open) {
        // A repeated open=true returns early, but open=false always continues, so each close sends
        // a pause again. Closing also resets isBoothAccessed. The resume or pause notice runs on
        // the JS worker thread, and the task reads isOpened when it runs rather than the argument;
        // without a worker thread, only the flags change.
        if (this.isOpened == open && open) {
            return;
        }

        this.isOpened = open;
        if (!open) {
            isBoothAccessed = false;
        }

        JSWorkerThread thread = getJSWorkerThread();
        if (thread == null) return;

        thread.execute(() -> {
            if (isOpened) {
                TUNIApiManager.onContainerResume(MiniApp.this.getPluginUniContext());
            } else {
                TUNIApiManager.onContainerPause(MiniApp.this.getPluginUniContext());
            }
        });
    }

    @NonNull
    public RelationInfo getRelationInfo() {
        // Created lazily, so callers always get a non-null RelationInfo.
        if (relationInfo == null) {
            relationInfo = new RelationInfo();
        }
        return relationInfo;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public void setEnablePermissionCompliance(boolean enablePermissionCompliance) {
        this.enablePermissionCompliance = enablePermissionCompliance;
    }

    public boolean isEnablePermissionCompliance() {
        return enablePermissionCompliance;
    }

    /**
     * If the service is already loaded, the listener runs at once on the caller's thread and is
     * not stored; otherwise it waits for onServiceLoaded. A null listener is ignored.
     */
    public void addOnServiceLoadedListener(OnServiceLoadedListener listener) {
        if (isServiceLoaded() && listener != null) {
            listener.loaded();
        } else {
            if (listener != null) {
                serviceLoadedListeners.add(listener);
            }
        }
    }

    /**
     * Returns false and keeps the current config when info is null, when dark mode is requested
     * but no dark config exists, or when the light config is missing, which is checked for both
     * modes. Example: isDarkMode true with a dark config but no light config returns false.
     */
    public boolean updateConfig(boolean isDarkMode) {
        if (info == null) {
            GZLLog.e(TAG, "miniAppInfo is null");
            return false;
        }

        // 换深色模式不存在，不更换配置
        if (isDarkMode) {
            if (!GZLMiniAppConfigManager.isDarkExistConfig(info)) {
                GZLLog.e(TAG, "dark theme file is not exist");
                return false;
            }
        }

        // 换浅色模式不存在，不更换配置
        if (!GZLMiniAppConfigManager.isLightExistConfig(info)) {
            GZLLog.e(TAG, "light theme file is not exist");
            return false;
        }

        config = GZLMiniAppConfigManager.initConfig(info);
        return true;
    }

    /**
     * Values for iMiniAppType; an instance starts as NORMAL.
     */
    public static class Type {
        public static final int NORMAL = 0;
        public static final int TAB_CONTAINER = 1;
    }

    /**
     * Source-retained annotation used for lint checks on int values taking these constants.
     */
    @IntDef({Type.NORMAL, Type.TAB_CONTAINER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLMiniAppType {
    }


    /**
     * Values for devType; an instance starts as DEFAULT.
     */
    public static class DevType {
        public static final int DEFAULT = 1;    //MiniProgramDevType_Default
        public static final int BUSINESS = 2;   //MiniProgramDevType_Business
        public static final int PANEL = 3;      //MiniProgramDevType_Panel
    }

    @IntDef({DevType.DEFAULT, DevType.BUSINESS, DevType.PANEL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLDevType {
    }

    /**
     * Supplies alternative JS environments through createV8 and createQJS; installed by
     * setJSCreater.
     */
    public interface IJSCreater {
        IServiceJSEnvironment createV8();

        IServiceJSEnvironment createQJS();
    }

    public interface OnServiceLoadedListener {
        void loaded();
    }

    /**
     * 延迟移除WebView
     */
    public class DeleteRunnable implements Runnable {
        private final String pageId;

        public DeleteRunnable(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public void run() {
            deleteRenderView(pageId);
            handler.removeCallbacks(this);
        }
    }

    /**
     * Resetting isFirstActivityCreated makes interUiMethod queue UI calls again until the flag is
     * set anew. The config field is read directly, so setMiniAppInfo or updateConfig must have
     * built it first.
     */
    public void relaunch() {
        isFirstActivityCreated = false;
        GZLLog.i(TAG, "---- onRelaunch ----");
        NavigatorDelegate.reLaunch(getMiniAppId(), extraId, config.getEntryPagePath(), null);
    }

    public void setJSCreater(IJSCreater ijsCreater) {
        this.ijsCreater = ijsCreater;
    }

    /**
     * 获取 JSEnvironment
     */
    public IServiceJSEnvironment getJsEnv() {
        return jsEnv;
    }


    /**
     * 更新 IServiceEnvironment 并重新创建 JS 运行时
     */
    public void updateIJSEnvironment(IServiceJSEnvironment jsEnv, IGZLResultCallback<Boolean> jsEnvCallback) {
        // The previous environment is replaced without being destroyed here; if the new one is
        // null, createJSRuntime reports false to the callback.
        this.jsEnv = jsEnv;
        createJSRuntime(this, jsEnvCallback);
    }

    //挂件小程序添加到栈对象中
    public void addMiniFunctionApp(String moduleName, MiniFunctionApp miniFunctionApp) {
        // An empty module name is ignored, and an existing entry with the same name is replaced.
        // ConcurrentHashMap rejects null values, so a null miniFunctionApp throws.
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        getMiniFunctionAppMap().put(moduleName, miniFunctionApp);
    }

    // 获取挂件小程序
    @Nullable
    public MiniFunctionApp getMiniFunctionApp(@Nullable String miniAppId) {
        // Looks up the key (module name) first, then scans the values for a matching appId.
        // Example: an app stored under "widgetA" with appId "x1" is found by "x1" through the
        // scan. Returns null for an empty id or when nothing matches.
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        if (mMiniFunctionAppMap == null) {
            mMiniFunctionAppMap = new ConcurrentHashMap<>();
        }
        if (mMiniFunctionAppMap.containsKey(miniAppId)) {
            return mMiniFunctionAppMap.get(miniAppId);
        } else {
            for (Map.Entry<String, MiniFunctionApp> iterator : mMiniFunctionAppMap.entrySet()) {
                if (iterator.getValue().getAppId().equals(miniAppId)) {
                    return iterator.getValue();
                }
            }
        }
        return null;
    }

    @NonNull
    public Map<String, MiniFunctionApp> getMiniFunctionAppMap() {
        if (mMiniFunctionAppMap == null) {
            mMiniFunctionAppMap = new ConcurrentHashMap<>();
        }
        return mMiniFunctionAppMap;
    }

    /**
     * 判断是否开启小程序关闭拦截
     */
    public boolean getCloseStatus() {
        return this.onCloseStatus;
    }

    /**
     * 开启小程序关闭拦截
     */
    public void setCloseInterceptState(boolean isOpen) {
        this.onCloseStatus = isOpen;
    }

    /**
     * 半屏模块中使用，用来记录小程序内已打开的半屏展示方式
     */
    public GZLHalfPageManager getHalfPageManager() {
        return halfPageManager;
    }

    /**
     * 板块管理  gzlBoardMenuManager
     */
    @NonNull
    public GZLBoardMenuManager getBoardMenuManager() {
        // Created lazily on first access and reused afterwards.
        if (mBoardMenuManager == null) {
            mBoardMenuManager = GZLBoardMenuManager.newInstance();
        }
        return mBoardMenuManager;
    }

    @NonNull
    public IGZLBoardRedBotManger getBoardRedBotManager() {
        if (mIGZLBoardRedBotManger == null) {
            // Created lazily with a reference back to this app and reused afterwards.
            mIGZLBoardRedBotManger = GZLBoardRedBotManager.Companion.newInstance(this);
        }
        return mIGZLBoardRedBotManger;
    }

    public boolean isHasWhiteScreen() {
        return hasWhiteScreen;
    }

    public void setHasWhiteScreen(boolean hasWhiteScreen) {
        this.hasWhiteScreen = hasWhiteScreen;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }
}
