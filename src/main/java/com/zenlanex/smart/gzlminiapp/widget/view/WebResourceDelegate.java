/*
 * Serves a mini widget's WebView resource requests from local sources instead of the network.
 * Requests to the mini-app host are routed by path. Framework paths go to the framework manager,
 * and a fixed set of page and script paths are built in memory or read from assets. Any other path
 * is read from the sandbox or package directory, using the first host label as the mini-app id.
 * Other HTTPS hosts pass a domain check, and image URLs are downloaded once into a per-app cache
 * named by the URL's MD5. The constant script and per-app language scripts are cached on this
 * instance.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.cache.MiniWidgetJSCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 小程序桥接控制代理类
 * 拦截特定路径内容返回框架，jsbridge等框架内容
 * 拦截图片加载类路径重定向到业务方提供的路径
 */
public class WebResourceDelegate {

    private final String TAG = WebResourceDelegate.class.getSimpleName();

    /**
     * Each time this page is served, onRender fires the matching deploy's onCreate callback.
     */
    public static final String APP_BASE_PAGE = "/app/BaseWidgetPage.html";
    /**
     * A request path containing this segment is a framework file, and the text after the segment
     * becomes the file name.
     */
    private final static String FRAMEWORK_TAG = "/framework/";
    /**
     * Query parameter whose value selects the widget deploy in getBasePageHtml,
     * getWidgetRuntimeJsResponse and getKitJs.
     */
    private final static String WIDGET_PATH_NAME = "widgetPath";

    /**
     * Only used to pick the image cache directory in getNetworkResponse; the other handlers take
     * the app id from the request host.
     */
    private String miniAppId;

    /**
     * An empty value means not built yet, so getConstantJs rereads the asset on later calls until
     * it gets non-empty text.
     */
    private String jsConstantCache = "";
    final static String ASSETS_CONSTANT_JS = "mini_widget/gzlWidgetConstant.js";

    /**
     * Keyed by mini-app id; only complete language scripts are stored, so a missing entry is
     * rebuilt on the next request.
     */
    private Map<String, String> jsLanguageMap = new ConcurrentHashMap<>();

    private final GodzillaMiniWidget miniWidget;

    public WebResourceDelegate(GodzillaMiniWidget miniWidget, String miniAppId) {
        this.miniWidget = miniWidget;
        this.miniAppId = miniAppId;
    }

    /**
     * getAppJsResponse switches on the whole path, so content is returned only when the path
     * equals one of these constants. A longer path that merely ends with one gives null.
     */
    private static final String APP_WIDGET_RUNTIME_JS = "/app/widget-runtime.js";
    private static final String APP_WIDGET_CONFIG_JS = "/app/widget-config.js";
    private static final String APP_I18N_JS = "/app/i18n.js";
    private static final String APP_KIT_JS = "/app/kits.js";
    private static final String APP_CONSTANT_JS = "/app/constant.js";
    private static final String APP_THEME_JS = "/app/theme.js";

    /**
     * 拦截请求，重定向为本地文件
     * @param uri 请求路径
     * @return null or 重定向资源
     */
    public WebResourceResponse getInterceptResponse(Uri uri) {
        GZLLog.i(TAG, "-----WebResourceResponse url: " + uri);
        // A null result means no intercepted response is supplied.
        if (uri == null) return null;
        String host = uri.getHost();
        // Matches the host itself or any subdomain of it. The leading dot in the suffix stops
        // hosts that only share trailing characters from matching.
        if (host != null && (host.equals("thing.miniapp.com") || host.endsWith(".thing.miniapp.com"))) {
            String requestPath = uri.getPath();
            // Removes anything from the first "?" onward, so the checks below compare against the
            // bare path.
            requestPath = getRealPath(requestPath);
            // 小程序框架内容
            if (requestPath.contains(FRAMEWORK_TAG)) {
                // Example: "/x/framework/a/b.js" becomes "/framework/a/b.js", then "/a/b.js".
                // replace swaps every occurrence of the segment, not only the first.
                String uriPath = requestPath.substring(requestPath.indexOf(FRAMEWORK_TAG));
                return getFrameworkJsResponse(uriPath.replace(FRAMEWORK_TAG, "/"));
            }
            // 小程序基础资源内容
            if (requestPath.endsWith(APP_BASE_PAGE) || requestPath.endsWith(APP_WIDGET_CONFIG_JS)
                    || requestPath.endsWith(APP_WIDGET_RUNTIME_JS) || requestPath.endsWith(APP_I18N_JS)
                    || requestPath.endsWith(APP_KIT_JS) || requestPath.endsWith(APP_CONSTANT_JS)
                    || requestPath.endsWith(APP_THEME_JS)) {
                // The first host label is taken as the mini-app id, e.g. "abc" for "abc." followed
                // by the mini-app host.
                String[] items = uri.getHost().split("\\.");
                if (items.length > 0) {
                    // The widgetPath parameter may be null; getAppJsResponse turns it into an
                    // empty string where it is needed.
                    return getAppJsResponse(requestPath, items[0], uri.getQueryParameter(WIDGET_PATH_NAME));
                }
            } else {
                String[] items = uri.getHost().split("\\.");
                if (items.length > 0) {
                    // Any other path on this host is treated as a file belonging to that mini app.
                    return getLocalOtherFileResponse(items[0], requestPath);
                }
            }
        }
        // Hosts outside the mini-app domain end up here. Only HTTPS URLs are checked, and a
        // blacklisted domain gets a plain-text error body instead of the real resource.
        if (uri.toString().startsWith("https")) {
            int result = DomainCheckUtils.checkDomainAndReport(null, null, uri.getHost(), 1);
            if (DomainCheckUtils.isBlackType(result)) {
                return getDefaultErrorResponse("The resource request domain is illegal: " + uri);
            }
        }
        // Plain HTTP and allowed HTTPS URLs fall through here; only image types get a response,
        // and everything else gets null.
        return getNetworkResponse(uri);
    }

    /**
     * Returns true when the navigation target's host is classed as blacklisted by the domain
     * check.
     */
    public boolean shouldOverrideUrlLoading(String uri) {
        Uri parse = Uri.parse(uri);
        int result = DomainCheckUtils.checkDomainAndReport(null, null, parse.getHost(), 2);
        return DomainCheckUtils.isBlackType(result);
    }

    /**
     * Cuts at the first "?", e.g. "/app/kits.js?x=1" becomes "/app/kits.js". Null or empty input
     * is returned unchanged.
     */
    private String getRealPath(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    // 小程序基础资源
    private WebResourceResponse getAppJsResponse(String fileName, String miniAppId, String widgetPath) {
        String mimeType = GZLMiniAppUtil.getMimeType(fileName);
        // The file name must be one of the exact path constants; any other value returns null.
        switch (fileName) {
            case APP_WIDGET_RUNTIME_JS:
                return getWidgetRuntimeJsResponse(miniAppId, widgetPath == null ? "" : widgetPath, mimeType);
            case APP_BASE_PAGE:
                return getBasePageHtml(miniAppId, widgetPath == null ? "" : widgetPath, mimeType);
            case APP_CONSTANT_JS:
                return getConstantJs(mimeType);
            case APP_I18N_JS:
                return getI18nJs(miniAppId,  mimeType);
            case APP_WIDGET_CONFIG_JS:
                return getWidgetConfigJsResponse(mimeType);
            case APP_KIT_JS:
                return getKitJs(miniAppId, widgetPath == null ? "" : widgetPath, mimeType);
            case APP_THEME_JS:
                return getThemeJs(mimeType);
        }
        return null;
    }

    // 请求框架资源
    private WebResourceResponse getFrameworkJsResponse(String fileName) {
        // If the widget has no framework yet, one is fetched and stored on the widget, so later
        // framework files come from the same framework info.
        MiniAppFrameworkInfo frameworkInfo = miniWidget.getFrameworkInfo();
        if (frameworkInfo == null) {
            frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
            miniWidget.setFrameworkInfo(frameworkInfo);
        }
        String mimeType = GZLMiniAppUtil.getMimeType(fileName);
        String text = GZLFrameworkManager.getWidgetFrameworkJs(frameworkInfo, fileName);
        return createResponseByMimeType(text, mimeType);
    }

    private WebResourceResponse getWidgetRuntimeJsResponse(String miniAppId, String widgetPath, String mimeType) {
        String jsBridge = MiniWidgetJSCache.getJsWidgetBridge(miniWidget.getContext());
        // Fills the bridge template's app id and widget path placeholders. The polyfill is put in
        // front so it runs before the bridge code.
        jsBridge = jsBridge.replace("${__MiniAppId__}", miniAppId).replace("${__MiniWidgetPath__}", widgetPath);
        jsBridge = GZLJSCache.getPolyfillMinJs() + "\n" + jsBridge;
        return createResponseByMimeType(jsBridge, mimeType);
    }

    private WebResourceResponse getBasePageHtml(String miniAppId, String widgetPath, String mimeType) {
        Context context = miniWidget.getContext();
        String fileContent = GZLFileUtils.readStringByAssetsln(context, "mini_widget/BaseWidgetPage.html");
        if (fileContent != null) {
            // Every occurrence of the placeholder gets the current time in milliseconds, so each
            // serve of the page carries a new value.
            fileContent = fileContent.replaceAll("MINI_WIDGET_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        }
        // Runs even when the asset could not be read, so the lifecycle callback still fires.
        onRender(miniAppId, widgetPath);
        return createResponseByMimeType(fileContent, mimeType);
    }

    private WebResourceResponse getWidgetConfigJsResponse(String mimeType) {
        // Builds a script that assigns a JavaScript array literal. Each deploy is followed by
        // ",\n", so two deploys give "window.widgetConfig = [{...},\n{...},\n]\n"; a trailing
        // comma is valid in array literals.
        StringBuilder widgetDataConfig = new StringBuilder();
        widgetDataConfig.append("window.widgetConfig = [");
        List<GodzillaMiniWidgetDeploy> allWidgetDeploys = miniWidget.getAllWidgetDeploys();
        for (GodzillaMiniWidgetDeploy deploy : allWidgetDeploys) {
            if (deploy == null) {
                continue;
            }
            JSONObject tempData = new JSONObject();
            String appId = deploy.getMiniAppId();
            tempData.put("appId", appId);
            // This domain uses the host form that getInterceptResponse intercepts, so the widget's
            // own requests come back here with the app id as the first label.
            tempData.put("domain", String.format("https://%s.thing.miniapp.com", appId));
            String pagePath = deploy.getRealPagePath();
            tempData.put("widget", pagePath);
            try {
                // The page path goes in unencoded, while extra parameters are URL-encoded. For
                // example, the pair (a, "b c") adds "&a=b+c", because URLEncoder turns a space
                // into "+".
                String query = "?widgetPath=" + pagePath;
                List<Pair<String, String>> params = deploy.getPageParamsPairs();
                if (params != null && params.size() > 0) {
                    StringBuilder paramsStr = new StringBuilder();
                    for (Pair pair : params) {
                        paramsStr.append("&").append(URLEncoder.encode((String) pair.first, "UTF-8")).append("=")
                                .append(URLEncoder.encode((String) pair.second, "UTF-8"));
                    }
                    query += paramsStr.toString();
                }
                tempData.put("query", query);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取页面配置内容
            JSONObject pageConfig;
            if (deploy.getMiniWidgetConfig() == null) {
                pageConfig = new JSONObject();
            } else {
                // The config is looked up by the same real page path that goes into the "widget"
                // key.
                pageConfig = deploy.getMiniWidgetConfig().getWidgetConfig(deploy.getRealPagePath());
            }
            GodzillaMiniWidgetStyle style = deploy.getRealStyle();
            // A custom style sends its ratio; any other style sends its name.
            Object widgetStyle = style.getName().equals("custom") ? style.getRatio() : style.getName();
            
            // 自定义大小的情况独立配置，不使用size
            if (miniWidget.getCustomHeight() > 0 || miniWidget.getCustomWidth() > 0) {
                int width = DPUtils.px2dip(miniWidget.getContext(), miniWidget.getViewSize()[0]);
                int height = DPUtils.px2dip(miniWidget.getContext(), miniWidget.getViewSize()[1]);
                pageConfig.put("arraySize", new int[]{width, height});
            } else {
                pageConfig.put("size", widgetStyle);
            }

            // 小程序基础库使用widgetLayoutType标志嵌套scrollView布局，宿主app自定义嵌套的场景
            if (miniWidget.getWidgetParentLayoutType() > 0) {
                if (miniWidget.getWidgetParentLayoutType() == 1) {
                    tempData.put("widgetLayoutType", "horizontalScroll");
                } else if (miniWidget.getWidgetParentLayoutType() == 2) {
                    tempData.put("widgetLayoutType", "verticalScroll");
                }
            }
            GZLLog.i(TAG, "-----widgetStyle: " + widgetStyle);
            tempData.put("config", pageConfig);
            // The result of deploy.isCheckOk becomes a "success" or "fail" string for the page.
            tempData.put("state", deploy.isCheckOk() ? "success" : "fail");
            widgetDataConfig.append(tempData).append(",\n");
        }
        widgetDataConfig.append("]\n");
        return createResponseByMimeType(widgetDataConfig.toString(), mimeType);
    }

    private WebResourceResponse getI18nJs(String miniAppId, String mimeType) {
        // When nothing is cached, the script is built from the downloaded deploy's language data.
        // It is cached only if both langKey and langContent are present; otherwise the text stays
        // empty or null and is rebuilt next time.
        String text = jsLanguageMap.get(miniAppId);
        if (TextUtils.isEmpty(text)) {
            GodzillaMiniWidgetDeploy widgetDeploy = miniWidget.getDownloadWidgetDeploy(miniAppId);
            JSONObject lang = widgetDeploy.getLangData();
            if (lang != null) {
                String langKey = lang.getString("langKey");
                JSONObject langContent = lang.getJSONObject("langContent");
                if (!TextUtils.isEmpty(langKey) && langContent != null) {
                    // Copies version into the langContent object returned by getLangData before it
                    // is serialized, so that object itself gains the key.
                    langContent.put("version", lang.getString("version"));
                    text = "window.langKey = '" + langKey + "'\n" + "window.langContent = " + langContent.toJSONString() + "\n";
                    jsLanguageMap.put(miniAppId, text);
                }
            }
        }
        return createResponseByMimeType(text, mimeType);
    }

    private WebResourceResponse getKitJs(String miniAppId, String widgetPath, String mimeType) {
        // Each link in the chain is null-checked, so a missing widget, deploy or config leads to
        // getKitJSs(null).
        GodzillaMiniWidgetDeploy widgetDeploy = miniWidget != null ?
                miniWidget.getWidgetDeploy(miniAppId, widgetPath) : null;
        MiniWidgetConfig miniWidgetConfig = widgetDeploy != null ? widgetDeploy.getMiniWidgetConfig() : null;
        return createResponseByMimeType(GZLKitJSCache.getKitJSs(miniWidgetConfig != null ?
                miniWidgetConfig.getDependencies() : null), mimeType);
    }

    // 重定向：小程序本地资源文件
    private WebResourceResponse getLocalOtherFileResponse(String miniAppId, String requestPath) {
        // The traversal check comes before any path mapping; a rejected path gets a plain-text
        // error body, not null.
        if (!GZLFileUtils.checkPathTravel(requestPath)) {
            GZLLog.e(TAG, "-----The requested file path has traversal ----url: " + requestPath);
            return getDefaultErrorResponse("File path is illegal! Traversal path is: " + requestPath);
        }
        String topPath = null;
        // A path carrying one of the three sandbox prefixes is resolved against that app's data,
        // temp or cache directory, and the prefix is removed so the rest is relative to it.
        if (GZLFileUtils.isContainsFileFlag(requestPath, "thingfile://")) {
            if (requestPath.contains("thingfile://usr")) {
                topPath = GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppId);
                requestPath = requestPath.replaceAll("thingfile://usr", "");
            } else if (requestPath.contains("thingfile://tmp")) {
                topPath = GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppId);
                requestPath = requestPath.replaceAll("thingfile://tmp", "");
            } else if (requestPath.contains("thingfile://store")) {
                topPath = GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppId);
                requestPath = requestPath.replaceAll("thingfile://store", "");
            }
        }
        // 获取小程序包本地资源文件
        if (TextUtils.isEmpty(topPath)) {
            MiniAppInfo miniAppInfo = miniWidget.getMiniAppInfo(miniAppId);
            if (miniAppInfo == null) return null;
            topPath = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniAppInfo);
        }
        // A separator is added only when missing. With topPath "/d", both "img/a.png" and
        // "/img/a.png" become "/d/img/a.png".
        String absPath = topPath + (requestPath.startsWith(File.separator) ? requestPath : File.separator + requestPath);
        File file = new File(absPath);
        GZLLog.i(TAG, "-----WebResourceResponse absPath: " + absPath);
        // A missing file gets an empty plain-text body, while an open failure returns null. The
        // open stream is handed to the response to be read later.
        if (file.exists()) {
            try {
                String mimeType = GZLMiniAppUtil.getMimeType(requestPath);
                FileInputStream inputStream = new FileInputStream(file);
                return new WebResourceResponse(mimeType, "UTF-8", inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return getDefaultErrorResponse("");
        }
        return null;
    }

    private WebResourceResponse getConstantJs(String mimeType) {
        // Built once per delegate; the screen size and display mode read below are frozen into the
        // cached text.
        if (TextUtils.isEmpty(jsConstantCache)) {
            Context context = miniWidget.getContext();
            // The environment is initialized before the template is read and filled.
            GZLConstantEnv.getInstance().initEnv(context);
            String text = GZLFileUtils.readStringByAssetsln(context, ASSETS_CONSTANT_JS);
            if (!TextUtils.isEmpty(text)) {
                // 替换敏捷json数据
                int[] screenSize = miniWidget.getViewSize();
                int mode = miniWidget.getWidgetDisplayMode();
                DeviceInfo agileInfo;
                // Display modes 2 and 3 choose other DeviceInfo constructors, and any other mode
                // uses the context-only one.
                switch (mode) {
                    case 2:
                        agileInfo = new DeviceInfo(miniWidget.getContext(), true);
                        break;
                    case 3:
                        agileInfo = new DeviceInfo(miniWidget.getContext(), false, true);
                        break;
                    default:
                        agileInfo = new DeviceInfo(miniWidget.getContext());
                        break;
                }
                // The widget view's width and height are passed as the screen size, not the device
                // display size.
                jsConstantCache = GZLJSCache.replaceJsEnvInfo(text, agileInfo, true,
                        screenSize[0], screenSize[1]);
            }
        }
        return createResponseByMimeType(jsConstantCache, mimeType);
    }

    private WebResourceResponse getThemeJs(String mimeType) {
        // Wraps the current theme CSS string in an addStyle call, placed inside single quotes.
        String js = String.format("addStyle('%s')", AppThemeUtil.INSTANCE.getConfigCSSString());
        return createResponseByMimeType(js, mimeType);
    }

    // 重定向：小程序网络图片资源
    private WebResourceResponse getNetworkResponse(Uri uri) {
        if (uri != null) {
            try {
                String url = uri.toString();
                String mimeType = GZLMiniAppUtil.getMimeType(url);
                // Only image MIME types, judged from the URL, are served; other URLs return null.
                if (mimeType != null && mimeType.startsWith("image")) {
                    String cacheDir = GZLSandboxMiniApp.getInstance().getCommonImageDir(miniAppId);
                    // The file is named by the MD5 of the full URL, so a repeated URL reuses its
                    // downloaded file. URLs that differ only in their query string are stored as
                    // separate files.
                    String fileName = EncryptUtil.toMd5(url);
                    File file = new File(cacheDir, fileName);
                    if (!file.exists()) {
                        // "//" is collapsed in the directory given to the downloader. If no path
                        // comes back, the original file is kept; opening it fails if it is absent,
                        // and the catch returns null.
                        String path = GZLMiniAppDownloader.download(url, cacheDir.replace("//", "/"), fileName);
                        if (!TextUtils.isEmpty(path)) {
                            file = new File(path);
                        }
                    }
                    FileInputStream inputStream = new FileInputStream(file);
                    WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                    // A response built this way may report null headers, so a new map is used. The
                    // Access-Control-Allow-Origin "*" header lets any page origin read the image.
                    Map<String, String> headers = response.getResponseHeaders() == null ? new HashMap<>() : response.getResponseHeaders();
                    headers.put("Content-Type", mimeType);
                    headers.put("Access-Control-Allow-Origin", "*");
                    response.setResponseHeaders(headers);
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Used for rejected domains, traversal paths and missing files; the text becomes a UTF-8
     * text/plain body.
     */
    private WebResourceResponse getDefaultErrorResponse(@NonNull String text) {
        InputStream responseData = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        return new WebResourceResponse("text/plain", "UTF-8", responseData);
    }

    /**
     * A null text makes getBytes throw; the exception is caught and null is returned, which
     * happens, for example, when getI18nJs found no language data.
     */
    private WebResourceResponse createResponseByMimeType(String text, String mimeType) {
        try {
            InputStream responseData = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse(mimeType, "UTF-8", responseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the deploy by app id and widget path, and calls its lifecycle callback's onCreate
     * if both exist; otherwise it does nothing.
     */
    private void onRender(String miniAppId, String widgetPath) {
        GodzillaMiniWidgetDeploy widgetDeploy = miniWidget.getWidgetDeploy(miniAppId, widgetPath);
        if (widgetDeploy != null) {
            IGodzillaMiniWidgetLifecycleCallback callback = widgetDeploy.getLifecycleCallback();
            if (callback != null) {
                callback.onCreate();
            }
        }
    }

}
