package com.zenlanex.smart.gzlminiapp.webview.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GZLWebViewClient extends WebViewClient {

    private final String TAG = GZLWebViewClient.class.getSimpleName() + "XiaoQi";

    /**
     * Set by the host through setMiniApp. While it is unset, most resolvers return null, but paths
     * containing framework/ are still served from the newest framework info.
     */
    private MiniApp miniApp;
    /**
     * Only used to tag the page-load error event that sendErrorEvent posts.
     */
    private String pageId;
    /**
     * Starts false and turns true after the first getFrameworkJsResponse gets past its framework
     * lookup. Later view.js responses carry no prelude, and they pass null framework info to
     * GZLFrameworkManager.getJsByName.
     */
    private AtomicBoolean hasLoadBaseJs = new AtomicBoolean(false);

    /**
     * Read only in the non-preload branch of getFrameworkJsResponse; the preload branch always
     * passes false to the constant script builder.
     */
    private boolean isFullScreen;

    /**
     * When true, getFrameworkJsResponse injects the reduced preload prelude with the newest
     * framework info, even if a mini-app is set.
     */
    private boolean isNeedPreLoad;

    public void isFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void isNeedPreLoad(boolean isNeedPreLoad) {
        this.isNeedPreLoad = isNeedPreLoad;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every page start makes the view visible again, undoing the INVISIBLE state that
        // sendErrorEvent sets after an unsupported-scheme error.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Supplies both the dynamic theme script and the merged theme map used by the injected
     * constants and CSS variables; one instance per client.
     */
    private final AbsPlatformConfigService mAbsPlatformConfigService = new PlatformConfigServiceImpl();

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This overload only defers to the base class; tracking and recovery happen in the
        // WebResourceRequest overload below.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GZLLog.i("GZL_PRELOAD_TIME", "onPageFinished time " + System.currentTimeMillis());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The description is concatenated with an empty string to turn its CharSequence into a
        // String. The full request URL is passed so sendErrorEvent can look for webviewId= in it.
        sendErrorEvent(error.getErrorCode(), error.getDescription() + "", request.getUrl().toString(), view);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // String overload: the URL is parsed and routed exactly like the request overload, and a
        // null result lets the WebView load it normally.
        WebResourceResponse response = getResponse(Uri.parse(url));
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // toOpenH5 returns true both when the domain is blocked and when the URL was handed to an
        // H5 page, so in either case the WebView never navigates in place.
        if (toOpenH5(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        //得到响应结果
        WebResourceResponse response = null;
        //拦截请求
        if (request.getUrl() != null) {
            response = getResponse(request.getUrl());
        }//返回响应
        if (response == null) {
            // A null result, whether from no match or a caught error, lets the WebView load the
            // request itself.
            return super.shouldInterceptRequest(view, request);
        }

        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.getUrl() != null) {
            // Delegates to the string overload so both callback variants share the toOpenH5
            // handling.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * 资源请求返回默认错误页
     */
    private WebResourceResponse getDefaultErrorResponse(@NonNull String path) {
        // The message itself becomes a plain-text body, so a rejected request gets a readable
        // reason instead of null, which would let the WebView fetch it itself.
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(path.getBytes(StandardCharsets.UTF_8));
        return new WebResourceResponse("text/plain", "UTF-8", byteArrayInputStream);
    }

    @Nullable
    private WebResourceResponse getDynamicThemeInjectJsResponse(@NonNull String path) {
        // Without a mini-app there is no app id or channel for the theme lookup, so the request
        // falls through to the WebView.
        if (miniApp == null) {
            GZLLog.e(TAG, "getDynamicThemeInjectJsResponse,miniApp is null... ");
            return null;
        }
        try {
            // path is always the fixed file name passed by getResponse. A null script throws at
            // getBytes, is caught, and the method returns null.
            String js = mAbsPlatformConfigService.getAppThemeJs(path, miniApp.getMiniAppId(), miniApp.getChannelId());


            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(js.getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse("application/javascript", "UTF-8", byteArrayInputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    // 获取 jsb js文件
    @Nullable
    private WebResourceResponse getFrameworkJsResponse(@NonNull String path) {
        // Collects the prelude scripts that run before the framework script in the same response
        // body.
        StringBuilder needInjectJsSB = new StringBuilder();
        try {
            MiniAppFrameworkInfo miniAppFrameworkInfo = null;
            // Only requests made before the flag is set build a prelude; afterwards
            // miniAppFrameworkInfo stays null and the builder stays empty.
            if (!hasLoadBaseJs.get()) {
                // Fetched with null ids when no mini-app is set; the map feeds both the constant
                // script and the CSS theme variables.
                Map<String, Object> appThemeMap = mAbsPlatformConfigService.getMergeConfigAppThemeMap(null == miniApp ? null : miniApp.getMiniAppId(), null == miniApp ? null : miniApp.getChannelId());
                // 小程序注入jsbridge, 否则小程序预加载的向这个地方注入
                if (miniApp != null && !isNeedPreLoad) {
                    // Full prelude for a running mini-app, in order: its own framework info, then
                    // optional vConsole, bridge, constants, polyfill, theme and language scripts.
                    miniAppFrameworkInfo = miniApp.getFrameworkInfo();

                    // vConsole
                    String appConsole = GZLMiniAppUtil.getVConsoleDebugOnJS(miniApp);
                    // An empty vConsole script adds nothing, not even a newline.
                    if (!TextUtils.isEmpty(appConsole)) {
                        needInjectJsSB.append(appConsole).append("\n");
                    }

                    // JSBridge
                    String jsBridge = GZLJSCache.getJsBridgeWebView();
                    needInjectJsSB.append(jsBridge).append("\n");

                    // GZL constant
                    String referrer = MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId())
                            .getPreviousPage();
                    // ${referrer} becomes the previous page from this mini-app's stack. ${onIde}
                    // becomes "true" only when the version type is 100; any other type gives
                    // "false".
                    String gzlConstant = GZLJSCache.getGZLConstantWebView(this.isFullScreen, appThemeMap)
                            .replace("${referrer}", referrer)
                            .replace("${onIde}", (100 == miniApp.getMiniAppInfo().getVersionType() ? "true" : "false"));
                    GZLLog.i("LOAD=IDE", "GZLWebViewClient - getFrameworkJsResponse");
                    needInjectJsSB.append(gzlConstant).append("\n");

                    // polyfill
                    String polyfillJs = GZLJSCache.getPolyfillMinJs();
                    // The explicit semicolon ends the polyfill's last statement, because the line
                    // breaks that separate scripts are stripped below.
                    needInjectJsSB.append(polyfillJs).append(";").append("\n");

                    // theme global variables
                    String themeVariables = AppThemeUtil.getConfigCSSString(appThemeMap);
                    // Theme CSS variables built from the merged map are substituted into the
                    // cached theme script.
                    String themeJs = GZLJSCache.getThemeJsReplaceByConfig(themeVariables);
                    needInjectJsSB.append(themeJs).append("\n");

                    // language
                    String languageJs = getLanguageJs();
                    // Appended after the constant script. Its function-app entries assign into
                    // window.gzlConstant.initialProperties, which has to exist when they run.
                    needInjectJsSB.append(languageJs).append("\n");
                } else {
                    // Preload or no mini-app: the newest framework info and a reduced prelude of
                    // bridge, constants built as non-full-screen with no placeholders replaced,
                    // and polyfill.
                    miniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();

                    // jsbridge
                    String jsBridge = GZLJSCache.getJsBridgeWebView();
                    needInjectJsSB.append(jsBridge).append("\n");

                    // GZL constant
                    String gzlConstant = GZLJSCache.getGZLConstantWebView(false, appThemeMap);
                    needInjectJsSB.append(gzlConstant).append("\n");

                    // polyfill
                    String polyfillJs = GZLJSCache.getPolyfillMinJs();
                    needInjectJsSB.append(polyfillJs).append(";").append("\n");
                }
            }
            String needInjectJs = needInjectJsSB.toString();
            // Removes every carriage return, newline and tab, turning the prelude into one line.
            // The "\n" separators appended above disappear too, which is why the polyfill gets its
            // own semicolon.
            needInjectJs = needInjectJs.replaceAll("[\\r\\n\\t]+", "");
            // On calls after the first, miniAppFrameworkInfo is still null and is passed as such.
            String framework = GZLFrameworkManager.getJsByName(miniAppFrameworkInfo, path);
            hasLoadBaseJs.set(true);
            // The body is the one-line prelude, a newline, then the framework script; an empty
            // prelude still leaves the leading newline.
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream((needInjectJs + "\n" + framework + "\n").getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse("application/javascript", "UTF-8", byteArrayInputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null so the WebView loads view.js itself. If the throw happened
            // before the flag was set, the next request builds the prelude again.
            return null;
        }
    }

    private String getLanguageJs() {
        // Empty without a mini-app, so the prelude gets only a bare newline for the language part.
        if (miniApp == null) {
            return "";
        }
        JSONObject freeLangData = miniApp.getLangData();
        JSONObject uiLangObj = new JSONObject();
        // The mini-app's language data is wrapped under the TUNILocalizationManager key before
        // being filled into the UI language template.
        uiLangObj.put("TUNILocalizationManager", freeLangData);
        String uiLanguageJs = GZLJSCache.getUILanguageJs(uiLangObj.toJSONString());
        StringBuilder languageJsBuilder = new StringBuilder(uiLanguageJs);
        for (Map.Entry<String, MiniFunctionApp> entry : miniApp.getMiniFunctionAppMap().entrySet()) {
            // Each function app gets an initialProperties entry keyed by its app id, then i18n is
            // assigned its raw language data. For example, app id abc yields
            // window.gzlConstant.initialProperties.abc = {}; then ...abc.i18n = <data> followed by
            // a semicolon.
            languageJsBuilder.append(String.format("window.gzlConstant.initialProperties.%s = {};", entry.getValue().getAppId()));
            languageJsBuilder.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ", entry.getValue().getAppId())).append("\n");
            languageJsBuilder.append(entry.getValue().getLangData()).append("\n;\n");
        }
        return languageJsBuilder.toString();
    }

    /**
     * 获取本地文件,包括 2个子类
     * <p>
     * 1.http:// or https:// 开头的兼容处理
     * 2.thingfile://
     * <p>
     * 注意:路径里面包含参数的,本地取不到的情况,需要去除参数进行
     */
    private WebResourceResponse getLocalFileResponse(Uri uri, boolean isFull) {
        //文件名
        String path = isFull
                ? uri.toString()
                : uri.getPath();


        // Query strings are dropped first so a URL with parameters still maps to a file on disk; a
        // null path becomes empty.
        path = getRealPath(path);

        // The traversal check runs on the query-free path before any base directory is joined to
        // it. A failure answers with a plain-text error rather than null, so the WebView does not
        // fetch the URL itself.
        if (!GZLFileUtils.checkPathTravel(path)) {
            GZLLog.e(TAG, "-----The requested file path has traversal ----path: " + path);
            return getDefaultErrorResponse("File path illegal! Path is: " + path);
        }

        // Any path containing framework/ is served from the framework bundle regardless of
        // mini-app state. For example, /a/framework/view.js gives view.js, which goes to
        // getFrameworkJsResponse.
        int index = path.indexOf("framework/");
        if (-1 != index) {
            String frameworkPath = path.substring(index + "framework/".length());
            if (TextUtils.equals(frameworkPath, "page-frame.html")) {
                return getPageFrameHTMLResponse();
            } else if (TextUtils.equals(frameworkPath, "view.js")) {
                return getFrameworkJsResponse(frameworkPath);
            }
            // Other framework files always use the newest framework info, unlike view.js, which
            // uses the mini-app's own info when not preloading.
            String framework = GZLFrameworkManager.getJsByName(GZLFrameworkManager.getNewFrameworkInfo(), frameworkPath);
            if (framework == null) {
                return null;
            }
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(framework.getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse("application/javascript", "UTF-8", byteArrayInputStream);
        }

        // Everything below needs the mini-app's id or package info.
        if (miniApp == null) {
            return null;
        }

        String absolutePath;
        if (path.startsWith("thingfile://")) {
            //本地真实路径
            if (path.startsWith("thingfile://usr")) {
                //thing文件存储目录
                absolutePath = GZLSandboxMiniApp.getInstance().getUserDataPath(miniApp.getMiniAppId());
                path = path.replaceAll("thingfile://usr", "");
            } else if (path.startsWith("thingfile://tmp")) {
                //thing 文件临时目录
                absolutePath = GZLSandboxMiniApp.getInstance().getUserTempPath(miniApp.getMiniAppId());
                path = path.replaceAll("thingfile://tmp", "");
            } else if (path.startsWith("thingfile://store")) {
                //thing 文件缓存目录
                absolutePath = GZLSandboxMiniApp.getInstance().getUserCachePath(miniApp.getMiniAppId());
                path = path.replaceAll("thingfile://store", "");
            } else {
                GZLLog.e(TAG, "-----WebResourceResponse error thingfile path: " + path);
                return null;
            }

        } else {
            // Mini-app host paths resolve against the function package directory when setLoadPath
            // saw a function route, otherwise against the mini-app's package directory.
            if (isFunctionApp) {
                //功能包本地目录
                if (TextUtils.isEmpty(functionDir)) {
                    // functionDir stays null when setLoadPath found no function app or function
                    // info for the route.
                    GZLLog.e(TAG, "can not found function Info for: " + path);
                    return null;
                }
                absolutePath = functionDir;
            } else {
                //小程序本地目录
                absolutePath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo());
            }
        }

        // Guarantees the relative path starts with a separator before it is appended to the base
        // directory.
        if (!path.startsWith(File.separator)) {
            path = File.separator + path;
        }

        File localFile = new File(absolutePath + path);
        if (!localFile.exists()) {

            // 处理 /assets/ 前带有额外路径前缀的情况
            if (path.contains("/assets/")) {
                // A single retry that drops everything before the first /assets/. For example,
                // /pages/x/assets/a.png becomes /assets/a.png.
                path = path.substring(path.indexOf("/assets/"));
                localFile = new File(absolutePath + path);

            } else {
                // 处理path为空的情况
                if (!TextUtils.isEmpty(path)) {
                    do {
                        path = path.substring(1);
                        if (!path.contains("/")) {
                            break;
                        }
                        path = path.substring(path.indexOf("/"));
                        localFile = new File(absolutePath + path);
                    } while (!localFile.exists() && path.startsWith("/"));
                }

            }

        }

        // No candidate exists, so the method returns null and the WebView tries the URL itself.
        if (!localFile.exists()) {
            localFile = null;
        }

        if (localFile != null) {
            try {
                // The MIME type is taken from the final path that was tried, not from the original
                // URL.
                String mimeType = GZLMiniAppUtil.getMimeType(path);

                FileInputStream fis = new FileInputStream(localFile);
                final WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", fis);
                Map<String, String> responseHeaders =
                        null == webResourceResponse.getResponseHeaders() ? new HashMap<>() :
                                webResourceResponse.getResponseHeaders();
                responseHeaders.put("Content-Type", mimeType);
                // The wildcard CORS header lets page scripts read these local files from any
                // origin.
                responseHeaders.put("Access-Control-Allow-Origin", "*");
                webResourceResponse.setResponseHeaders(responseHeaders);


                return webResourceResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only image URLs get a response; other http(s) resources return null and load over the
     * network as usual.
     */
    private WebResourceResponse getNetworkResponse(Uri uri) {
        if (null != uri && null != miniApp) {
            // 校验域名是否合法
            if (isLegalNetworkDomain(miniApp.getConfig().isEnableVerifyStaticResource(), uri, 1)) {
                return getDefaultErrorResponse("The resource request domain is illegal: " + uri);
            }
            try {
                String filePath = uri.toString();
                String mimeType = GZLMiniAppUtil.getMimeType(filePath);
                if (null != mimeType && mimeType.startsWith("image")) {
                    String dirPath = GZLSandboxMiniApp.getInstance().getCommonImageDir(miniApp.getMiniAppId());
                    // The cache file name is the MD5 of the full URL, query included, so each
                    // distinct URL is stored once in the app's common image directory.
                    String matchName = EncryptUtil.toMd5(filePath);
                    File file = new File(dirPath, matchName);

                    if (!file.exists()) {
                        // Downloads on this request's thread when the file is not cached. An empty
                        // result keeps the missing file, so opening it throws, the catch logs it,
                        // and the method returns null.
                        String localFilePath = GZLMiniAppDownloader.download(filePath, dirPath.replace("//", "/"), matchName);
                        if (!TextUtils.isEmpty(localFilePath)) {
                            file = new File(localFilePath);
                        }
                    }
                    FileInputStream fis = new FileInputStream(file);
                    final WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", fis);
                    Map<String, String> responseHeaders =
                            null == webResourceResponse.getResponseHeaders() ? new HashMap<>() :
                                    webResourceResponse.getResponseHeaders();
                    responseHeaders.put("Content-Type", mimeType);
                    responseHeaders.put("Access-Control-Allow-Origin", "*");
                    webResourceResponse.setResponseHeaders(responseHeaders);

                    return webResourceResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    private WebResourceResponse getPageFrameHTMLResponse() {
        String framework;
        String frameworkPath = "page-frame.html";
        // page-frame.html always comes from the newest framework info and is served as HTML, not
        // script.
        framework = GZLFrameworkManager.getJsByName(GZLFrameworkManager.getNewFrameworkInfo(), frameworkPath);
        if (framework == null) {
            return null;
        }
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(framework.getBytes(StandardCharsets.UTF_8));
        return new WebResourceResponse("text/html", "UTF-8", byteArrayInputStream);
    }

    private String getRealPath(String path) {
        // For example, /index.html?x=1 becomes /index.html.
        if (!TextUtils.isEmpty(path) && path.contains("?")) {
            path = path.substring(0, path.indexOf("?"));
        }
        return path == null ? "" : path;
    }

    //得到响应结果
    private WebResourceResponse getResponse(Uri uri) {
        if (null == uri) {
            return null;
        }
        // 动态注入theme变量(与底层变量进行映射)
        if (uri.toString().endsWith("dynamic-theme-inject.js")) {
            return getDynamicThemeInjectJsResponse("dynamic-theme-inject.js");
        }

        String scheme = uri.getScheme() + "://";
        boolean isFull = false;
        if (!FileConstants.MINI_APP_HOST.equals(uri.getHost())) {
            isFull = TextUtils.equals("thingfile://", scheme);
            if (!isFull) {
                // Any scheme starting with http, so both http and https, goes to the image cache
                // path; every other scheme returns null.
                if (scheme.startsWith("http")) {
                    return getNetworkResponse(uri);
                }
                return null;
            }
        }
        return getLocalFileResponse(uri, isFull);
    }

    private boolean isLegalNetworkDomain(boolean enableVerifyStaticResource, Uri uri, int type) {
        // ide 调式模式不校验域名
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniApp.getMiniAppId())) {
            return false;
        }

        String host = uri.getHost();
        MiniAppInfo miniAppInfo = null;
        if (miniApp != null) {
            miniAppInfo = miniApp.getMiniAppInfo();
        }

        // An empty host is never blocked.
        if (!TextUtils.isEmpty(host)) {
            // 开启静态文件域名校验需要
            if (enableVerifyStaticResource && !DomainCheckUtils.isWhiteListMatched(GZLFunctionalUtilsKt.getStaticResourceNameList(miniApp), host)) {
                TrackUtil.eventNetworkApiPathIllegal(miniAppInfo, host);
                return true;
            }

            // Otherwise the verdict comes from the domain check, which also reports, and only a
            // black type result blocks.
            return DomainCheckUtils.isBlackType(DomainCheckUtils.checkDomainAndReport(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), host, type));
        }

        return false;
    }


    private void sendErrorEvent(int errorCode, String msg, String url, @Nullable WebView view) {
        GZLLog.e(TAG, "onReceivedError,errorCode=" + errorCode + ",msg=" + msg + ",url=" + url);
        // The Chrome version is parsed from the user agent for tracking; it is null when there is
        // no view or no settings.
        String chromeVersion = (null == view || null == view.getSettings()) ? null : GZLMiniAppUtil.getChromeVersion(view.getSettings().getUserAgentString());
        TrackUtil.eventLoadUrlError(miniApp, chromeVersion, errorCode + "", msg, url);

        // Only an unsupported-scheme error on a URL containing webviewId= triggers recovery; all
        // other errors are only logged and tracked.
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            if (url.contains("webviewId=")) {
                if (null != view) {
                    // The view stays hidden until the next onPageStarted makes it visible again.
                    view.setVisibility(View.INVISIBLE);
                }
                // 发送页面加载错误事件
                GZLCheckResult<Object> gp = new GZLCheckResult<>(false, errorCode + "", msg);
                ThingLiveBus.of(PageLoadErrorEvent.class).onEvent().send(new PageLoadErrorModel(miniApp.getMiniAppId(), miniApp.getExtraId(), pageId, gp));
                // 删除该小程序包, 防止其他fragment直接使用出错的页面加载
                GZLMiniAppUtil.deleteMiniAppPackageById(miniApp.getMiniAppId(), GZLMiniAppUtil.getMiniAppVersionType(miniApp.getMiniAppInfo()));
            }
        }
    }

    private boolean toOpenH5(String url) {
        if (miniApp == null) {
            return false;
        }

        if (!TextUtils.isEmpty(url)) {
            // Either outcome cancels the in-place navigation: blocked domains are dropped without
            // opening anything, and allowed ones open as an H5 page from the current activity.
            if (isLegalNetworkDomain(false, Uri.parse(url), 2)) {
                return true;
            }
            GZLMiniAppUtil.goToH5(miniApp.getCurrentActivity(), url);
            return true;
        }
        return false;
    }

    public MiniApp getMiniApp() {
        return miniApp;
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public void setPageId(String vId) {
        this.pageId = vId;
    }

    /**
     * Set by setLoadPath; makes getLocalFileResponse use functionDir instead of the mini-app
     * package directory.
     */
    private boolean isFunctionApp;

    @Nullable
    private String functionDir;

    // 设置 v 页路径, 判断并记录若路径是 miniFunction 则标识 isFunctionApp 为true, 防止多次判断
    public void setLoadPath(String path) {
        // An empty path leaves both fields unchanged. For a non-function path, functionDir keeps
        // any earlier value, but isFunctionApp turns false, so that value is ignored.
        if (!TextUtils.isEmpty(path)) {
            // 处理 path
            // 处理miniFunctionApp
            GZLFunctionalUtils functionalUtilsKt = GZLFunctionalUtils.INSTANCE;
            isFunctionApp = functionalUtilsKt.isFunctionPageRoute(path);
            if (isFunctionApp) {
                String appId = functionalUtilsKt.getFunctionalKeyByPath(path);
                // Reads miniApp directly, so setMiniApp has to have been called first.
                final MiniFunctionApp miniFunctionApp = miniApp.getMiniFunctionAppMap().get(appId);
                if (miniFunctionApp != null && miniFunctionApp.getMiniFunctionInfo() != null) {
                    // The directory is resolved from the functional package info together with its
                    // random number.
                    functionDir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, miniFunctionApp.getMiniFunctionInfo(), miniFunctionApp.getMiniFunctionInfo().getFunctionalInfoVO().getRandomNumber());
                }
            }
        }
    }

}
