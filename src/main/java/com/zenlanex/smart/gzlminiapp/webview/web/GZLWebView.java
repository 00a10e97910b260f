/*
 * Hosts one mini-app page in a WebView. It either loads the page's own HTML URL directly or, when
 * preloading, first loads a shared page-frame shell, then injects app data and asks the shell to
 * render the page. loadRenderView records the app, page id and path, and loadUrlAfterServiceLoaded
 * starts the load. isViewPreLoadedSuccess reports that the shell is ready; the two meet under a
 * lock, so whichever comes second triggers injection. Once the page itself is requested, a
 * main-thread white-screen timer records a failure if the JS bridge has not reported the view
 * loaded in time. Touches can be forwarded to a native SVG layer, and release tears everything
 * down.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerTouchEventDispatcher;
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.util.Map;

public class GZLWebView extends LoadMoreWebView implements IWebViewPage {
    private final String TAG = GZLWebView.class.getSimpleName();

    /**
     * Read and written from several callers, so it is volatile; it is only stored and returned
     * here for the host's back handling.
     */
    private volatile boolean isBackEventHandler = false;
    private boolean isFullScreen = false;
    private String pagePath;
    /**
     * True while the shell-based preload path is still in use. It is cleared when the download or
     * shell is unavailable, or when the page id differs from webViewId.
     */
    public volatile boolean isNeedPreLoad = false;
    /**
     * Set once the shell reports ready; read together with startLoadUrlAfterServiceLoaded inside
     * synchronized (this) blocks.
     */
    private volatile boolean isPreLoadSuccess = false;
    /**
     * Set when the service asked to load before the shell was ready, so readiness or a failed
     * preload can start the load later.
     */
    private volatile boolean startLoadUrlAfterServiceLoaded = false;
    private String pageId;
    private String webViewId;

    private IWebViewPage.IOnScrollListener mListener;
    private AbsPlatformConfigService mAbsPlatformConfigService;
    private OnPageLoadListener pageLoadListener;
    /**
     * Bound to the main looper, so the white-screen runnable always runs on the UI thread whatever
     * thread started the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recently posted timer task; cancelWhiteScreenTimer removes only this
     * instance.
     */
    private Runnable whiteScreenRunnable;

    private GZLWebViewClient gzlWebViewClient;

    /**
     * Nulled in release; every use is guarded by a null check.
     */
    @Nullable
    private GZLJsBridgeWeb jsWebBridge;

    /**
     * Default construction turns preloading on with webViewId "100", so the shell is only reused
     * when the later page stack id is also "100".
     */
    public GZLWebView(@NonNull Context context) {
        this(context, true, "100");
    }

    public GZLWebView(@NonNull Context context, boolean isNeedPreLoad, String webViewId) {
        super(context);
        this.isNeedPreLoad = isNeedPreLoad;
        this.webViewId = webViewId;
        // Runs after both fields are assigned, so init sees the real isNeedPreLoad and passes the
        // right webViewId to the shell URL.
        init();
    }

    public GZLWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // No preload flag is given here, so isNeedPreLoad keeps its false default and init starts
        // no framework preload.
        init();
    }

    private void cancelWhiteScreenTimer() {
        handler.removeCallbacks(whiteScreenRunnable);
    }

    private void evaluateThemeConfig() {
        MiniApp miniApp = gzlWebViewClient.getMiniApp();
        if (null == miniApp) {
            return;
        }
        String s = "try {" +
                "const iframes = window.VIEW_FIND_IFRAME('dynamicTheme=true');" +
                "for (let i = 0; i < iframes.length; i++) {" +
                "const message = { type: 'dynamicTheme', data: '" + ":root { " + mAbsPlatformConfigService.getMergeConfigAppThemeCSS(miniApp.getMiniAppId(), miniApp.getChannelId()) + " }'  };" +
                "iframes[i].contentWindow.postMessage(message, '*'); \n};" +
                "} catch (e) {" +
                "console.error('find iframe error', e)" +
                "}";
        GZLLog.e(TAG,"onThemeChanged evaluateThemeConfig : " + s);
        //update dynamic theme css in webview
        evaluateJavascript(s, null);
    }

    /**
     * Looks up the diff-layer page manager for this app and extra id, then returns the touch
     * dispatcher for the current pageId. It returns null before loadRenderView has set an app, or
     * when no manager exists.
     */
    private DiffLayerTouchEventDispatcher getCurrentPageTouchEventDispatcher() {
        if (null == miniApp) {
            return null;
        }

        DiffLayerPageManager diffLayerPageManager = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (null != diffLayerPageManager) {
            return diffLayerPageManager.getTouchEventDispatcher(pageId);
        }
        return null;
    }

    @Nullable
    private String getFullFunctionPagePath(String pagePath, String pageStackId) {
        GZLFunctionalUtils gzlFunctionalUtils = GZLFunctionalUtils.INSTANCE;
        if (!gzlFunctionalUtils.isFunctionPageRoute(pagePath)) {
            return null;
        }

        String functionalKeyByPath = gzlFunctionalUtils.getFunctionalKeyByPath(pagePath);
        MiniFunctionApp miniFunctionApp = miniApp.getMiniFunctionApp(functionalKeyByPath);
        MiniAppInfo miniAppInfo = null == miniFunctionApp ? null : miniFunctionApp.getMiniFunctionInfo();
        if (null == miniAppInfo) {
            return null;
        }

        // The query string is dropped here. For example, "x/y?a=1" with stack id "7" gives
        // host/programId/versionCode/x/y.html?webviewId=7.
        int index = pagePath.indexOf("?");
        String query = -1 < index ? pagePath.substring(0, index) : pagePath;
        return String.format("%s/%s/%s/%s.html?webviewId=%s", FileConstants.MINI_APP_SCHEME_HOST, miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), query, pageStackId);
    }

    /**
     * Turns a page route into a loadable URL. Function routes win; otherwise the page is placed
     * under the app's __miniapp__ folder with ".html" added and the stack id appended as
     * webviewId. If no app is set or the path is empty, the input is returned unchanged.
     */
    private String getFullPagePath(String pagePath, String pageStackId) {
        if (null != miniApp && !TextUtils.isEmpty(pagePath)) {
            String functionPagePath = getFullFunctionPagePath(pagePath, pageStackId);
            if (!TextUtils.isEmpty(functionPagePath)) {
                GZLLog.i(TAG, functionPagePath);
                return functionPagePath;
            }

            StringBuilder url = new StringBuilder();
            // Makes sure the path begins with a separator so it joins cleanly after the
            // "__miniapp__" prefix.
            if (!pagePath.startsWith(File.separator)) {
                pagePath = File.separator + pagePath;
            }

            // Adds .html before any query and merges webviewId into it. For example,
            // "pages/index?id=1" with id "7" becomes "/pages/index.html?id=1&webviewId=7".
            if (pagePath.contains("?")) {
                int index = pagePath.indexOf("?");
                //XXX.html?xxx=yyy
                url.append(pagePath.substring(0, index));
                url.append(".html");
                url.append(pagePath.substring(index));
                url.append("&webviewId=");
                url.append(pageStackId);
            } else {
                //XXX.html
                url.append(pagePath);
                url.append(".html");
                url.append("?webviewId=");
                url.append(pageStackId);
            }
            // Prefixes the host, app id and app version. The route without a query becomes
            // host/appId/version/__miniapp__/pages/index.html?webviewId=7.
            url.insert(0, String.format("%s/%s/%s/__miniapp__", FileConstants.MINI_APP_SCHEME_HOST, miniApp.getMiniAppId(), miniApp.getMiniAppVersion()));
            pagePath = url.toString();
        }

        return pagePath;
    }

    /**
     * Builds script that installs the app's UI language data under the key
     * "TUNILocalizationManager" through the cached template. It then adds one i18n block per
     * function sub-app under window.gzlConstant.initialProperties. An empty sub-app map yields
     * only the base script, and no app yields "".
     */
    private String getLanguageJs() {
        if (null == miniApp) {
            return "";
        }

        JSONObject uiLanguageObject = miniApp.getLangData();
        JSONObject allLanguageJSObject = new JSONObject();
        allLanguageJSObject.put("TUNILocalizationManager", uiLanguageObject);
        String uiLanguageJS = GZLJSCache.getUILanguageJs(allLanguageJSObject.toJSONString());

        StringBuilder result = new StringBuilder(uiLanguageJS);
        Map<String, MiniFunctionApp> map = miniApp.getMiniFunctionAppMap();
        for (Map.Entry<String, MiniFunctionApp> entry : map.entrySet()) {
            // For a sub-app with appId "abc", this and the next lines append
            // "window.gzlConstant.initialProperties.abc = {};" then ".abc.i18n = ", its language
            // data, and a closing ";".
            result.append(String.format("window.gzlConstant.initialProperties.%s = {};", entry.getValue().getAppId()));
            result.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ", entry.getValue().getAppId()));
            result.append("\n");
            result.append(entry.getValue().getLangData());
            result.append("\n;\n");
        }

        return result.toString();
    }

    @SuppressLint("all")
    private void init() {
        gzlWebViewClient = new GZLWebViewClient();
        setWebChromeClient(new GZLWebChromeClient(this));
        setWebViewClient(gzlWebViewClient);

        jsWebBridge = new GZLJsBridgeWeb(this);
        addJavascriptInterface(jsWebBridge, "nativeJSBridge");

        mAbsPlatformConfigService = new PlatformConfigServiceImpl();
        if (isNeedPreLoad) {
            GZLLog.i("GZL_PRELOAD", "preloadFramework start : isNeedPreLoad ==" + isNeedPreLoad);
            preloadFramework();
        }
    }

    /**
     * Asks the already loaded shell to render a page by calling window.VIEW_LOAD_PAGE with the
     * path minus any query. For example, "pages/a?x=1" is sent as {path: 'pages/a'}.
     */
    private void loadPage(String pagePath) {
        int index = pagePath.indexOf("?");
        pagePath = -1 < index ? pagePath.substring(0, index) : pagePath;

        String preLoadJsString = "javascript:window.VIEW_LOAD_PAGE({path: '" + pagePath + "'})";

        evaluateJavascript(preLoadJsString, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                GZLLog.i("GZL_PRELOAD","VIEW_LOAD_PAGE onReceiveValue: " + value);
            }
        });
    }

    /**
     * Loads the page-frame shell when the local framework copy exists and preloading is still
     * wanted. Otherwise it abandons preloading.
     */
    private void loadPageFrame() {
        boolean isPageFrameExist = GZLFrameworkManager.isLocalPageFrameExist(GZLFrameworkManager.getNewFrameworkInfo());
        GZLLog.i("GZL_PRELOAD", "isPageFrameExist webViewId: " + isPageFrameExist + " " + webViewId);

        if (isPageFrameExist && isNeedPreLoad) {
            loadUrl("https://thing.miniapp.com/framework/page-frame.html?webviewId=" + webViewId);
        } else {
            // Falling back to a direct load: the flag and the client are both reset. If the
            // service has already requested the page, the full page URL is loaded now, because no
            // shell-ready signal will come.
            if (isNeedPreLoad) {
                GZLLog.i("GZL_PRELOAD", "reset isNeedPreLoad and startLoadUrlAfterServiceLoaded : " + startLoadUrlAfterServiceLoaded);
                isNeedPreLoad = false;
                gzlWebViewClient.isNeedPreLoad(false);

                if (startLoadUrlAfterServiceLoaded) {
                    loadUrl(getFullPagePath(pagePath, pageId));
                    startWhiteScreenTimer();
                }
            }
        }
    }

    /**
     * Branches on the framework download state: not started or in progress waits for a callback,
     * finished loads the shell at once, and any other state does nothing.
     */
    private void preloadFramework() {
        int status = GZLFrameworkManager.getDownloadStatus();
        GZLLog.i("GZL_PRELOAD", "Framework status: " + status);
        switch (status) {
            case GZLFrameworkManager.DOWNLOAD_NOT:
            case GZLFrameworkManager.DOWNLOAD_ING:
                // framework not downloaded yet: wait for the download result
                GZLLog.i("GZL_PRELOAD", "addDownloadCallback");
                GZLFrameworkManager.addDownloadCallback(result -> {
                    // A null client means release has already run, so the late download result is
                    // ignored.
                    if (gzlWebViewClient == null) {
                        return;
                    }
                    if (result != null && result.isSuccess) {
                        loadPageFrame();
                    } else {
                        GZLLog.i("GZL_PRELOAD","preloadFramework fail");
                        isNeedPreLoad = false;
                        gzlWebViewClient.isNeedPreLoad(false);

                        if (startLoadUrlAfterServiceLoaded) {
                            loadUrl(getFullPagePath(pagePath, pageId));
                            startWhiteScreenTimer();
                        }
                    }
                });
                break;
            case GZLFrameworkManager.DOWNLOAD_SUCCESS:
                // load local
                loadPageFrame();
                break;
            default:
                break;
        }
    }

    /**
     * When a diff-layer dispatcher exists and native hits are enabled, it checks whether the touch
     * falls only on a native area. In that case the event goes to the parent's first child when
     * that child is the SVG layer, and it is consumed. All other touches go to the WebView as
     * usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DiffLayerTouchEventDispatcher dispatcher = getCurrentPageTouchEventDispatcher();
        if (null == dispatcher || dispatcher.getDisableNativeHit()) {
            return super.dispatchTouchEvent(event);
        }

        //native SVG intercepted by web touch
        if (dispatcher.isHitNativeArea(event)) {
            boolean isHitWebArea = dispatcher.isHitWebArea(event);
            // Casts the parent to ViewGroup, so this branch requires the view to be attached
            // inside a ViewGroup.
            View childNativeView = ((ViewGroup)getParent()).getChildAt(0);
            if (!isHitWebArea && childNativeView instanceof DLSVGParent) {
                childNativeView.dispatchTouchEvent(event);
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns null when no app is set yet or the app reports no current activity.
     */
    public Activity getActivity() {
        return null != miniApp ? miniApp.getCurrentActivity() : null;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public IWebViewBridge getRenderBridge() {
        return jsWebBridge;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    /**
     * Returns null when there is no activity; otherwise it returns that activity's window.
     */
    public Window getWindow_2() {
        Activity activity = getActivity();
        return null != activity ? activity.getWindow() : null;
    }

    /**
     * Builds one script from the optional vConsole snippet, the gzlConstant block with ${referrer}
     * and ${onIde} filled in, the theme CSS and the language data. It evaluates the script in the
     * shell and, only in the evaluation callback, asks the shell to render the page and arms the
     * white-screen timer. A non-null app is required.
     */
    public void injectMiniAppDataJs(boolean isFullScreen, String pagePath) {
        GZLLog.i("GZL_PRELOAD", "injectMiniAppDataJs isFullScreen pagePath : " + isFullScreen + " " + pagePath);
        StringBuilder stringBuilder = new StringBuilder();

        String vConsoleDebugOnJS = GZLMiniAppUtil.getVConsoleDebugOnJS(miniApp);
        if (!TextUtils.isEmpty(vConsoleDebugOnJS)) {
            stringBuilder.append(vConsoleDebugOnJS).append("\n");
        }

        Map<String, Object> themeMap =
                mAbsPlatformConfigService.getMergeConfigAppThemeMap(miniApp.getMiniAppId(), miniApp.getChannelId());
        String gzlConstantJS = GZLJSCache.getGZLConstantWebView(isFullScreen, themeMap);
        String referrer = MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).getPreviousPage();
        // onIde is true only when the app info's version type equals 100; it fills the ${onIde}
        // placeholder below.
        boolean onIde = 100 == miniApp.getMiniAppInfo().getVersionType();
        gzlConstantJS = gzlConstantJS.replace("${referrer}", referrer).replace("${onIde}", String.valueOf(onIde));
        GZLLog.i("LOAD=IDE", "GZLWebView - injectMiniAppDataJs");
        stringBuilder.append(gzlConstantJS).append("\n");
        stringBuilder.append(GZLJSCache.getThemeJsReplaceByConfig(AppThemeUtil.getConfigCSSString(themeMap))).append("\n");
        stringBuilder.append(getLanguageJs()).append("\n");

        String injectScript = stringBuilder.toString();

        // Rendering starts inside the callback, so the page never renders before gzlConstant,
        // theme and language data are defined.
        evaluateJavascript(injectScript, value -> {
            GZLLog.i("GZL_PRELOAD","injectMiniAppDataJs onReceiveValue: " + value);
            loadPage(pagePath);

            startWhiteScreenTimer();
        });
    }

    @Override
    public boolean isBackEventHandler() {
        return isBackEventHandler;
    }

    @Override
    public boolean isViewLoaded() {
        return jsWebBridge != null && jsWebBridge.isViewLoaded();
    }

    @Override
    public boolean isViewPreLoaded() {
        return isNeedPreLoad;
    }

    /**
     * Marks the shell ready under the same lock used by loadUrlAfterServiceLoaded. If the service
     * already asked for the page, injection is posted to the UI thread, because WebView script
     * calls must run there.
     */
    @Override
    public void isViewPreLoadedSuccess() {
        GZLLog.i("GZL_PRELOAD","isViewPreLoadedSuccess startLoadUrlAfterServiceLoaded : " + startLoadUrlAfterServiceLoaded);
        boolean loadRequested;
        synchronized (this) {
            isPreLoadSuccess = true;
            loadRequested = startLoadUrlAfterServiceLoaded;
        }
        if (loadRequested) {
            ThreadEnv.ui().execute(()->injectMiniAppDataJs(isFullScreen, pagePath));
        }
    }

    /**
     * Stores the app, page id and path before validating, so they stay set even when it returns
     * early for a null app or empty path. Preloading is kept only when this view's webViewId
     * equals the page stack id; for example "100" and "100" keep it, while "100" and "5" turn it
     * off.
     */
    @Override
    public void loadRenderView(MiniApp app, String pageStackId, String iPagePath, boolean isFullScreen) {
        this.miniApp = app;
        this.pageId = pageStackId;
        this.pagePath = iPagePath;
        if (null == miniApp || TextUtils.isEmpty(pagePath)) {
            GZLLog.e(TAG, "---miniApp obj is null, miniApp: " +  miniApp + ". Or pagePath is null: " + pagePath);
            return;
        }
        if (jsWebBridge != null) {
            jsWebBridge.setMiniApp(app);
        }

        if (!TextUtils.equals(webViewId, pageStackId)) {
            isNeedPreLoad = false;
        }
        if (gzlWebViewClient != null) {
            gzlWebViewClient.setMiniApp(app);
            gzlWebViewClient.setPageId(pageStackId);
            gzlWebViewClient.isFullScreen(isFullScreen);
            gzlWebViewClient.isNeedPreLoad(isNeedPreLoad);
            gzlWebViewClient.setLoadPath(iPagePath);
        }
        this.isFullScreen = isFullScreen;

        GZLLog.i("GZL_PRELOAD", "loadRenderView pageId isFullScreen isNeedPreLoad pagePath  : " + pageStackId + " " + isFullScreen + " " + isNeedPreLoad + " " + pagePath);
        GZLLog.i("GZL_PRELOAD_TIME","loadRenderView time " + System.currentTimeMillis());
    }

    @Override
    public void loadUrlAfterServiceLoaded() {
        GZLLog.i("GZL_PRELOAD_TIME","loadUrlAfterServiceLoaded time " + System.currentTimeMillis());
        GZLLog.i("GZL_PRELOAD","loadUrlAfterServiceLoaded isNeedPreLoad : " + isNeedPreLoad);
        if (isNeedPreLoad) {
            GZLLog.i("GZL_PRELOAD","loadUrlAfterServiceLoaded isPreLoadSuccess: " + isPreLoadSuccess);
            boolean preLoadSuccess;
            synchronized (this) {
                preLoadSuccess = isPreLoadSuccess;
                if (!preLoadSuccess) {
                    startLoadUrlAfterServiceLoaded = true;
                }
            }
            if (preLoadSuccess) {
                injectMiniAppDataJs(isFullScreen, pagePath);
            }
        } else {
            loadUrl(getFullPagePath(pagePath, pageId));
            startWhiteScreenTimer();
        }
    }

    /**
     * Stores the new orientation and screen size in gzlConstant.deviceInfo, then calls the page's
     * onOrientationChange hook. It also passes the orientation to this page's diff-layer page, if
     * any. A non-null app is required.
     */
    @Override
    public void onOrientationChange(String orientation, int width, int height) {
        evaluateJavascript("javascript:window.gzlConstant.deviceInfo.orientation='"+orientation
                +"';\nwindow.gzlConstant.deviceInfo.screenWidth="+width
                +";\nwindow.gzlConstant.deviceInfo.screenHeight="+height+";", null);
        evaluateJavascript("javascript:window.onOrientationChange('" + orientation + "')", null);

        DiffLayerPageManager pageManager = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.getMiniAppId(), miniApp.getExtraId());
        if (null != pageManager) {
            IMiniAppPageOrientation iMiniAppPageOrientation = pageManager.getDiffLayerPage(pageId);
            if (null != iMiniAppPageOrientation) {
                iMiniAppPageOrientation.setPageOrientation(orientation);
            }
        }
    }

    /**
     * Reports the page as finished to the listener, or records a tracking event when no listener
     * was set.
     */
    public void onPageAttached() {
        if (null != pageLoadListener) {
            pageLoadListener.onPageFinished();
        } else {
            TrackUtil.eventOnViewLoadedListenerNull(miniApp, "GZLWebView.onPageAttached\uFF1ApageLoadListener==null");
        }
    }

    /**
     * Scrolls back to x = 0 at the current y, which keeps horizontal scroll pinned at zero. It
     * then forwards the original offsets to the listener.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollTo(0, t);
        if (null != mListener) {mListener.onScrollChanged(l,t,oldl,oldt);}
    }

    /**
     * Refreshes the bridge's theme script first, then sets gzlConstant.systemInfo.theme and calls
     * the page's onThemeChange hook with "dark" or "light".
     */
    @Override
    public void onThemeChange(boolean isDark) {
        if (jsWebBridge != null) {
            jsWebBridge.updateThemeJs();
        }

        String setThemeJs="javascript:window.gzlConstant.systemInfo.theme='" + (isDark ? "dark" : "light") + "'";
        evaluateJavascript(setThemeJs, null);
        String notifyThemeJS="javascript:window.onThemeChange('" + (isDark ? "dark" : "light") + "')";
        evaluateJavascript(notifyThemeJS, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes focus on press or release if the view does not already have it, then handles the
        // touch normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            if (!hasFocus()){
                requestFocus();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        gzlWebViewClient = null;
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        clearCache(true);
        clearHistory();
        loadUrl("about:blank");
        removeJavascriptInterface("nativeJSBridge");
        cancelWhiteScreenTimer();
        jsWebBridge = null;
        destroy();
    }

    @Override
    public void setBackEventHandler(boolean isBackEventHandler) {
        this.isBackEventHandler = isBackEventHandler;
    }

    @Override
    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.pageLoadListener = onPageLoadListener;
    }

    @Override
    public void setOnScrollListener(IWebViewPage.IOnScrollListener listener){
        this.mListener = listener;
    }

    /**
     * Arms the white-screen check after 3 s on high-level devices or 5 s otherwise, plus 6 s in
     * debug builds; for example, a non-high device in debug waits 11 000 ms. It does nothing
     * without an app.
     */
    public void startWhiteScreenTimer() {
        if (null == miniApp) {
            return;
        }
        long watchTime;
        if (DeviceUtil.getLevel(getContext()) == DeviceUtil.LEVEL.HIGH) {
            watchTime = 3 * 1000L;
        } else {
            watchTime = 5 * 1000L;
        }
        if (GZLMiniAppUtil.isAppDebug()) {
            watchTime += 6000L;
        }
        whiteScreenRunnable = () -> {
            // Records a white screen only if the bridge still exists and has not reported the view
            // loaded. It marks the app, stops the launch link at the white-screen step, and tracks
            // the page with the Chrome version parsed from the user agent.
            if (null != jsWebBridge && !jsWebBridge.isViewLoaded()) {
                miniApp.setHasWhiteScreen(true);
                MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.LOAD_JS_WHITE_SCREEN);
                String chromeVersion = null;
                if (null != getSettings()) {
                    chromeVersion = GZLMiniAppUtil.getChromeVersion(getSettings().getUserAgentString());
                }
                TrackUtil.eventWhiteScreen(miniApp, pagePath, chromeVersion);
            }
            cancelWhiteScreenTimer();
        };
        handler.postDelayed(whiteScreenRunnable, watchTime);
    }
}
