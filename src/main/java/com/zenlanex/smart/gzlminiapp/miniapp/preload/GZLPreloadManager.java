/*
 * Builds MiniApp instances on a JS service environment and preloads their JS runtime when the
 * check passes, which means the app is not IDE-debugged and the framework is downloaded and
 * present. Both createMiniApp overloads first post a WebView preload to the main thread. They then
 * return an app queued by preCreateMiniApp if there is one, else build a new one. Preloading sets
 * fresh framework info and creates the JS runtime. If that fails, it tries the app's next engine
 * once. Every outcome goes to one shared listener, read when the callback fires, not when preload
 * starts.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.util.GrayEngineUtil;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates mini apps and preloads their JS runtime and framework.
 */
public class GZLPreloadManager implements IMiniAppPreload {

    private static final String TAG = "GZLPreloadManager";
    /**
     * Volatile because the listener is replaced from callers but read inside asynchronous runtime
     * callbacks. A listener set after a preload starts still receives that preload's result.
     */
    private volatile OnPreloadListener onPreloadListener;

    /**
     * Apps pre-built by preCreateMiniApp, which adds only when the list is empty. Both
     * createMiniApp overloads take from the front.
     */
    private List<MiniApp> listPreloadMiniApps = new CopyOnWriteArrayList<>();

    private final AbsPlatformConfigService mAbsPlatformConfigService;

    public GZLPreloadManager() {
        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
    }

    /**
     * Builds an app on the engine picked by initServiceEnvironmentWhenCreate and preloads it at
     * once if the check passes. If the check fails, the app comes back at preload status 0, and
     * the listener, if any, has already been told why.
     */
    private MiniApp create() {

        GZLLog.i("launch step", "---create---");

        GZLServiceEnvironment<?, ?> serviceEnvironment = initServiceEnvironmentWhenCreate();
        MiniApp miniApp = initMiniAppWhenCreate(serviceEnvironment);

        boolean isPreloadMiniAppCheckOk = preloadMiniAppCheck(miniApp);

        if (isPreloadMiniAppCheckOk) {

            preloadMiniAppWhenCreate(miniApp);
        }


        return miniApp;
    }

    @Override
    public MiniApp createMiniApp() {

        GZLLog.i("GZL_PRELOAD", "GZLPreloadManager createMiniApp preloadWebView ");
        preloadWebView();

        // A queued app is returned in whatever preload state it has reached. A new app is built
        // only when the queue is empty.
        if (listPreloadMiniApps.size() > 0) {

            return listPreloadMiniApps.remove(0);
        }

        return create();
    }

    @Override
    public void preloadMiniApp(@NonNull MiniApp miniApp, @Nullable OnPreloadListener listener) {

        GZLLog.i("launch step", "---start preloadMiniApp--- listener " + listener);

        // The listener is replaced before the check, so a check failure is reported to this new
        // listener.
        this.setPreloadListener(listener);

        boolean isPreloadMiniAppCheckOk = preloadMiniAppCheck(miniApp);

        if (isPreloadMiniAppCheckOk) {

            preloadMiniApp(miniApp);
        }
    }

    /**
     * Sets the latest framework info, then creates the JS runtime asynchronously. On success it
     * sets status 2 and reports OK. On failure it asks the app for its next engine. If there is
     * one, it swaps it in and reports that attempt's result. Otherwise it sets status 0 and
     * reports ERROR_SERVICE_JS_FAIL.
     */
    private void preloadMiniApp(@NonNull MiniApp miniApp){
        GZLLog.d("launch step", "preloadMiniApp status " + miniApp.getPreloadStatus());

        // #0 update framework info
        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
        // Framework info is fetched again on every preload, including an explicit preloadMiniApp
        // call on an app created earlier.
        miniApp.setFrameworkInfo(frameworkInfo);


        miniApp.createJSRuntime(miniApp, isOk -> {

            GZLLog.i("launch step", "---end createJSRuntime preload framework isOk: " + isOk + "---");

            // isOk is a nullable Boolean, and null counts as failure.
            if (isOk != null && isOk) {

                miniApp.setPreloadStatus(2);

                OnPreloadListener listener = GZLPreloadManager.this.onPreloadListener;
                if (listener != null) {

                    listener.onPreloadFinish(GZLConstants.ErrorCode.OK);
                }
            } else {
                // Fall back to the next available JS engine
                IServiceJSEnvironment nextServiceEnvIfHas = miniApp.createNextServiceEnvIfHas();
                if (nextServiceEnvIfHas != null) {
                    // Only the QuickJS to J2V8 and WrapperV8 to J2V8 switches are tracked. Other
                    // engine pairs switch without an event.
                    if (miniApp.getJSEngineType() == JSEngineType.QuickJS && nextServiceEnvIfHas.getJSEngineType() == JSEngineType.J2V8) {
                        TrackUtil.eventQuickJSToJ2V8(miniApp);
                    } else if (miniApp.getJSEngineType() == JSEngineType.WrapperV8 && nextServiceEnvIfHas.getJSEngineType() == JSEngineType.J2V8) {
                        TrackUtil.eventWrapperV8ToJ2V8(miniApp);
                    }
                    // No further engine is tried after this one. A second failure ends at status 0
                    // with ERROR_SERVICE_JS_FAIL.
                    miniApp.updateIJSEnvironment(nextServiceEnvIfHas, aBoolean -> {
                        OnPreloadListener listener = GZLPreloadManager.this.onPreloadListener;
                        if (Boolean.TRUE.equals(aBoolean)) {
                            miniApp.setPreloadStatus(2);
                            if (listener != null) {
                                listener.onPreloadFinish(GZLConstants.ErrorCode.OK);
                            }
                        } else {
                            miniApp.setPreloadStatus(0);
                            if (listener != null) {
                                listener.onPreloadFinish(GZLConstants.ErrorCode.ERROR_SERVICE_JS_FAIL);
                            }
                        }
                    });
                } else {
                    miniApp.setPreloadStatus(0);
                    OnPreloadListener listener = GZLPreloadManager.this.onPreloadListener;
                    if (listener != null) {
                        listener.onPreloadFinish(GZLConstants.ErrorCode.ERROR_SERVICE_JS_FAIL);
                    }
                }
            }
        });
    }

    /**
     * Unlike create(), preloading waits on the platform config. A passing check sets status 1 at
     * once, but the runtime preload starts only after getAndUpdatePlatformConfig reports a cache
     * or its callback finishes.
     */
    private MiniApp create(String miniAppId, String version, boolean forcedUpdate, int miniAppType, String perspectiveCode) {

        GZLLog.i("launch step", "---create--- miniAppId " + miniAppId);

        GZLServiceEnvironment<?, ?> serviceEnvironment = initServiceEnvironmentWhenCreate();
        MiniApp miniApp = initMiniAppWhenCreate(serviceEnvironment);

        boolean isPreloadMiniAppCheckOk = preloadMiniAppCheck(miniApp);


        GZLLog.d("GZLPreloadManager", "isPreCheckOk " + isPreloadMiniAppCheckOk);

        if (isPreloadMiniAppCheckOk) {

            miniApp.setPreloadStatus(1);
        }

        // The preload is split by cache. The callbacks start it only when they report no cache,
        // and the code after the call starts it when the return value shows a cache. Only
        // miniAppType 3 sets the boolean argument.
        boolean hasCache = mAbsPlatformConfigService.getAndUpdatePlatformConfig(miniAppId, version, forcedUpdate, miniAppType == 3, perspectiveCode, new OnPlatformConfigGetListener() {
            @Override
            public void onError(boolean hasCache) {

                // A fetch that fails with no cache still preloads, so the runtime gets ready even
                // without config.
                if (!hasCache && isPreloadMiniAppCheckOk) {

                    GZLLog.d("GZLPreloadManager", "onCheck onError  hasCache is false... preloadMiniAppWhenCreate ");
                    preloadMiniAppWhenCreate(miniApp);
                }
            }

            @Override
            public void onSuccess(boolean hasCache) {

                if (!hasCache && isPreloadMiniAppCheckOk) {

                    GZLLog.d("GZLPreloadManager", "onCheck onSuccess hasCache is false... preloadMiniAppWhenCreate ");
                    preloadMiniAppWhenCreate(miniApp);
                }
            }
        });

        // This runs after the call returns. If a callback already fired with no cache, preloading
        // began there instead.
        if (hasCache && isPreloadMiniAppCheckOk) {

            GZLLog.d("GZLPreloadManager", "hasConfigCache And isPreCheckOk preloadMiniAppWhenCreate ");
            preloadMiniAppWhenCreate(miniApp);
        }

        return miniApp;
    }

    @Override
    public MiniApp createMiniApp(String miniAppId, String version, boolean forcedUpdate, int miniAppType, String perspectiveCode) {

        preloadWebView();

        // Queued apps were built by create() without an id, version or platform config, so these
        // arguments are ignored whenever one is available.
        if (listPreloadMiniApps.size() > 0) {

            return listPreloadMiniApps.remove(0);
        }

        return create(miniAppId, version, forcedUpdate, miniAppType, perspectiveCode);
    }

    /**
     * Each app gets its own page manager and starts at preload status 0.
     */
    private MiniApp initMiniAppWhenCreate(GZLServiceEnvironment serviceEnvironment) {
        GZLWebViewPageManager webViewPageManager = new GZLWebViewPageManager();
        MiniApp miniApp = new MiniApp(serviceEnvironment, webViewPageManager);
        miniApp.setPreloadStatus(0);
        return miniApp;
    }

    /**
     * Picks the engine from the debug setting. QuickJS is used as is. J2V8 and WrapperV8 both
     * build a WrapperV8 engine and fall back to QuickJS if that throws. Any other value decides by
     * user id against the QuickJS gray range. For example, with J2V8 selected the result is
     * WrapperV8, or QuickJS if creation fails.
     */
    private GZLServiceEnvironment<?, ?> initServiceEnvironmentWhenCreate() {
        GZLServiceEnvironment<?, ?> serviceEnvironment = null;

        GZLLog.i("GZLPreloadManager XiaoQi", "create " + GZLDebugUtil.getJSEngine());
        switch (GZLDebugUtil.getJSEngine()){
            case QuickJS: {
                serviceEnvironment = GZLServiceEnvironment.createQJSEngine();
                break;
            }
            case J2V8:
            case WrapperV8: {
                try {
                    serviceEnvironment = GZLServiceEnvironment.createWrapperV8Engine();
                } catch (Throwable exception) {
                    exception.printStackTrace();
                    serviceEnvironment = GZLServiceEnvironment.createQJSEngine();
                }
                break;
            }
            default: {
                final int[] quickJSGrayRange = GZLMiniAppReleaseRule.getQuickJSGrayRange();
                // The range is read as its first and second entries, so the rule must give an
                // array of at least two.
                if (GrayEngineUtil.INSTANCE.hitQuickJS(GZLMiniAppUtil.getUid(), quickJSGrayRange[0], quickJSGrayRange[1])){
                    serviceEnvironment = GZLServiceEnvironment.createQJSEngine();
                }else{
                    try {
                        serviceEnvironment = GZLServiceEnvironment.createWrapperV8Engine();
                    } catch (Throwable exception) {
                        exception.printStackTrace();
                        serviceEnvironment = GZLServiceEnvironment.createQJSEngine();
                    }
                }
                break;
            }
        }

        return serviceEnvironment;
    }

    /**
     * Returns false for IDE-debugged apps, reported as OK, and when the framework download has not
     * succeeded or its local files are missing, reported as ERROR_FRAMEWORK_DOWNLOAD_FAIL. A
     * passing check does not call the listener.
     */
    private boolean preloadMiniAppCheck(@NonNull MiniApp miniApp) {

        GZLLog.e("launch step", "---- preloadMiniAppCheck  onPreloadListener " + this.onPreloadListener );

        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniApp.getMiniAppId())) {

            if (this.onPreloadListener != null) {

                // IDE debugging skips preloading
                this.onPreloadListener.onPreloadFinish(GZLConstants.ErrorCode.OK);
            }

            GZLLog.e("launch step", "---- isIDEDebug, preloadMiniAppCheck is false ---");
            return false;
        }

        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
        int frameworkStatus = GZLFrameworkManager.getDownloadStatus();
        boolean isLocalFrameworkExist = GZLFrameworkManager.isLocalFrameworkExist(frameworkInfo);

        // Both conditions must hold. A download status of DOWNLOAD_SUCCESS with the local
        // framework missing still fails.
        if (frameworkStatus != GZLFrameworkManager.DOWNLOAD_SUCCESS || !isLocalFrameworkExist){

            if (this.onPreloadListener != null) {

                this.onPreloadListener.onPreloadFinish(GZLConstants.ErrorCode.ERROR_FRAMEWORK_DOWNLOAD_FAIL);
            }
            GZLLog.e("launch step", "---- preload fail with framework is not exist, preloadMiniAppCheck is false ---");
            return false;
        }

        GZLLog.e("launch step", "---- preloadMiniAppCheck is true ---");

        return true;
    }

    /**
     * Set the JS engine creator for the miniapp and preload it
     */
    private void preloadMiniAppWhenCreate(MiniApp miniApp) {

        // Gives the app its own way to build new QuickJS or WrapperV8 environments, set before
        // preloading starts. createV8 builds a WrapperV8 engine, not J2V8.
        miniApp.setJSCreater(new MiniApp.IJSCreater() {
            @Override
            public IServiceJSEnvironment createQJS() {
                return GZLServiceEnvironment.createQJSEngine();
            }

            @Override
            public IServiceJSEnvironment createV8() {
                return GZLServiceEnvironment.createWrapperV8Engine();
            }
        });

        this.preloadMiniApp(miniApp);
    }

    private void preloadWebView() {
        // The WebView preload is posted to the main thread, so callers do not block on it.
        ThreadPoolManager.runOnMainThread(() -> {
            WebViewPool.getInstance().preloadWebView();
        });
    }

    @Override
    public void clearListener() {
        this.setPreloadListener(null);
    }

    /**
     * Builds one app into the queue unless one is already waiting. create() preloads it with the
     * listener that is current at that time.
     */
    @Override
    public void preCreateMiniApp() {

        GZLLog.i("GZL_PRELOAD", "GZLPreloadManager preCreateMiniApp preloadWebView ");
        preloadWebView();

        if (listPreloadMiniApps.size() > 0) {

            return;
        }

        MiniApp miniApp = create();

        listPreloadMiniApps.add(miniApp);
    }

    @Override
    public void setPreloadListener(OnPreloadListener listener) {

        GZLLog.i("launch step", "setPreloadListener  listener " + listener);
        // Only one listener is kept. Setting a new one drops the old, and the new one receives the
        // results of any preload still running.
        this.onPreloadListener = listener;
    }
}
