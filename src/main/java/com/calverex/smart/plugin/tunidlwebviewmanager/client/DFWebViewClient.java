package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.plugin.tunidlwebviewmanager.R;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebViewClient for the webview
 *
 */
public class DFWebViewClient extends BaseWebViewClient {
    public static final String GZL_FILE_FLAG = "thingfile://";
    public static final String GZL_FILE_FLAG_USER = "thingfile://usr";
    public static final String GZL_FILE_FLAG_TEMP = "thingfile://tmp";
    public static final String GZL_FILE_FLAG_CACHE = "thingfile://store";

    // The tag
    public static final String TAG = "DFWebViewClient XiaoQi";

    // the diff layer webview
    private final DiffLayerWebView diffLayerWebView;

    /**
     * Looked up once in the constructor by interface name and used only to fetch the theme script.
     */
    private AbsPlatformConfigService mAbsPlatformConfigService;

    /**
     * Written by every error callback and cleared at the start of each page load.
     */
    private boolean isLoadError = false;
    /**
     * Only the first successful theme-script request fetches the script body; every later request
     * gets an empty script. The flag is read and then set in two separate steps.
     */
    private AtomicBoolean hasLoadIFrameJs = new AtomicBoolean(false);

    /**
     * the constructor with webview
     *
     * @param diffLayerWebView the diff layer webview
     */
    public DFWebViewClient(DiffLayerWebView diffLayerWebView) {
        super();
        this.diffLayerWebView = diffLayerWebView;
        mAbsPlatformConfigService = MicroContext.findServiceByInterface(AbsPlatformConfigService.class.getName());
    }

    /**
     * Returns true when the path may be used. It rejects empty paths, any "..", and the escaped
     * and quoted dot forms. For example, "/usr/../a" gives false and "/usr/a.js" gives true.
     */
    private boolean checkPathTravel(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.contains("..")) {
            return false;
        }
        if (filePath.contains(".\\.")) {
            return false;
        }
        if (filePath.contains("\\.\\.")) {
            return false;
        }
        return !filePath.contains(".\".\"");
    }

    /**
     * Canonical paths resolve "." and ".." (and on most systems symlinks) before the compare. The
     * trailing separator stops "/x/assets2/f" from passing as inside "/x/assets". An IOException
     * counts as outside.
     */
    private boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = file.getCanonicalPath();
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns "" when no context is attached. That "" can never match in isOtherScheme, because an
     * empty scheme is handled before the compare.
     */
    private String getAppScheme() {
        Context context = getContext();
        if (context != null) {
            return context.getString(R.string.app_scheme);
        }
        return "";
    }

    /**
     * Null until the view has a TUNIContext. Callers such as startOtherScheme use the result
     * without a null check.
     */
    @Nullable
    private Context getContext() {
        TUNIContext inception = diffLayerWebView.getThingUniContext();
        if (inception != null) {
            return inception.getContext();
        }
        return null;
    }


    /**
     * The message goes back as a text/plain body in place of the file.
     */
    private WebResourceResponse getDefaultErrorResponse(@NonNull String errStr) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(errStr.getBytes(StandardCharsets.UTF_8));
        return new WebResourceResponse("text/plain", "UTF-8", inputStream);
    }

    @androidx.annotation.Nullable
    private WebResourceResponse getDynamicThemeInjectJsResponse(@NonNull String jsFile, String appId, String channel) {
        try {
            String themeJs = "";
            if (!hasLoadIFrameJs.get()) {
                themeJs = mAbsPlatformConfigService.getAppThemeJs(jsFile, appId, channel);
            }
            hasLoadIFrameJs.set(true);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(themeJs.getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse("application/javascript", "UTF-8", inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null, so the WebView falls back to the base class, when there is no context, the
     * prefix is unknown, no root was chosen or no file exists.
     */
    private WebResourceResponse getLocalFileResponse(Uri uri) {
        String filePath;
        String key = null;
        TUNIContext inception = diffLayerWebView == null ? null : diffLayerWebView.getThingUniContext();
        if (inception == null) {
            return null;
        }
        if (GZL_FILE_FLAG.equals(uri.getScheme() + "://")) {
            filePath = getRealPath(uri.toString());
        } else {
            filePath = getRealPath(uri.getPath());
        }
        // The traversal check runs on the raw path before any prefix is removed or a root is
        // prepended.
        if (!checkPathTravel(filePath)) {
            GZLLog.e(TAG, "-----The requested file path has traversal ----path: " + filePath);
            return getDefaultErrorResponse("File path illegal! Path is: " + filePath);
        }
        if (filePath.startsWith(GZL_FILE_FLAG)) {
            if (filePath.startsWith(GZL_FILE_FLAG_USER)) {
                key = inception.getExtraEnv().getUserDataDir();
                filePath = filePath.replaceAll(GZL_FILE_FLAG_USER, "");
            } else if (filePath.startsWith(GZL_FILE_FLAG_TEMP)) {
                key = inception.getExtraEnv().getTempDir();
                filePath = filePath.replaceAll(GZL_FILE_FLAG_TEMP, "");
            } else if (filePath.startsWith(GZL_FILE_FLAG_CACHE)) {
                key = inception.getExtraEnv().getCacheDir();
                filePath = filePath.replaceAll(GZL_FILE_FLAG_CACHE, "");
            } else {
                GZLLog.e(TAG, "-----WebResourceResponse error thingfile path: " + filePath);
                return null;
            }
        }

        // Only the three prefixes set key, so any other path ends here.
        if (key == null) {
            return null;
        }
        if (!filePath.startsWith(File.separator)) {
            // If the path does not start with /. Add
            filePath = File.separator + filePath;
        }

        File file = new File(key + filePath);
        if (!file.exists()) {
            // Fallback: a path such as "/pkg/v1/assets/a.png" is cut to start at "/assets/",
            // giving "/assets/a.png", and is tried once under the same root.
            if (filePath.contains("/assets/")) {
                filePath = filePath.substring(filePath.indexOf("/assets/"));
                file = new File(key + filePath);

            } else if (!TextUtils.isEmpty(filePath)) {
                // Drop leading path segments until an existing file is found
                do {
                    // Each pass drops the first character and everything before the next slash.
                    // "/a/b/c.png" tries "/b/c.png" and then "/c.png". It stops at "c.png", which
                    // has no slash, or at the first file that exists.
                    filePath = filePath.substring(1);
                    if (filePath.contains("/")) {
                        filePath = filePath.substring(filePath.indexOf("/"));
                        file = new File(key + filePath);
                    }
                } while (!file.exists() && filePath.startsWith("/"));
            }

        }

        // The MIME type comes from the path that was finally tried. The opened stream is handed to
        // the WebView inside the response.
        if (file.exists()) {
            try {
                String mimeType = getMimeType(filePath);
                FileInputStream fileInputStream = new FileInputStream(file);
                return new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The file name guessed from the path gives an extension, and that extension gives the content
     * type. For example, "/img/a.png" gives image/png. text/plain is used when nothing matches.
     */
    private String getMimeType(String filePath) {
        String string = URLUtil.guessFileName(filePath, null, MimeTypeMap.getFileExtensionFromUrl(filePath));
        String mimeType = URLConnection.guessContentTypeFromName(string);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "text/plain";
        }
        return mimeType;
    }

    /**
     * Drops the query part, so "/a.js?x=1" becomes "/a.js". A null path becomes "".
     */
    private String getRealPath(String path) {
        if (!TextUtils.isEmpty(path) && path.contains("?")) {
            path = path.substring(0, path.indexOf("?"));
        }
        return path != null ? path : "";
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GZLLog.d(TAG, "-----onPageFinished: " + url);
    }

    /**
     * @param view the view used on webview
     * @param url The loading url
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        GZLLog.d(TAG, "-----onPageStarted: " + url);
        // Clears the error flag before the new page's own errors can be reported.
        isLoadError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Nullable
    private WebResourceResponse interceptRequest(String url) {
        // The checks run in order. A "__webview__" URL whose target is outside the assets dir, or
        // is not a plain file, still reaches the later checks.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        TUNIContext inception = diffLayerWebView == null ? null : diffLayerWebView.getThingUniContext();

        if (inception == null) {
            return null;
        }

        // The text after the marker is resolved against the assets dir, so
        // ".../__webview__/index.html" maps to assetsDir/index.html. A path escaping with "../"
        // fails isInsideDir. A file that disappears after the isFile check surfaces as a
        // RuntimeException.
        if (url.contains("__webview__")) {
            File assetsDir = new File(inception.getExtraEnv().getAssetsDir(), "");
            File file = new File(inception.getExtraEnv().getAssetsDir(),
                    url.substring(url.indexOf("__webview__") + "__webview__".length()));
            if (isInsideDir(assetsDir, file) && file.isFile()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    return new WebResourceResponse("text/html", "UTF-8", fileInputStream);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        // Matches by the URL's ending, whatever the host.
        if (url.endsWith("dynamic-theme-inject.js")) {
            return getDynamicThemeInjectJsResponse("dynamic-theme-inject.js", inception.getAppId(),
                    inception.getExtraEnv().getChannelId());
        }

        String host = Uri.parse(url).getHost();
        if ((host != null && (host.equals("thing.miniapp.com") || host.endsWith(".thing.miniapp.com")))
                || url.contains(GZL_FILE_FLAG)) {
            return getLocalFileResponse(Uri.parse(url));
        }
        return null;
    }

    /**
     * True means the navigation is consumed. A host the domain check blacklists is consumed
     * without launching anything, even over http or https. Web, app, about and file schemes, or no
     * scheme, return false so the WebView loads them. Every other scheme is launched outside the
     * app and consumed.
     */
    private boolean isOtherScheme(Uri parse) {
        if (parse != null) {
            String host = parse.getHost();
            int checkResult = DomainCheckUtils.checkDomainAndReport(null, null, host, 2);
            if (DomainCheckUtils.isBlackType(checkResult)) {
                return true;
            }
            String scheme = parse.getScheme();
            if (TextUtils.isEmpty(scheme)
                    || scheme.equals("http") || scheme.equals("https")
                    || scheme.equals("thingSmart") || scheme.equals(getAppScheme())
                    || scheme.equals("about") || scheme.equals("file")
            ) {
                return false;
            }
            startOtherScheme(parse);
            return true;

        }
        return false;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Map<String, Object> map = new HashMap<>();
        map.put("didCrash", detail.didCrash());
        diffLayerWebView.sendEvent("renderProcessGone", map);
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        isLoadError = true;
        sendError(view, failingUrl,
                "errorCode: " + errorCode + ", detail: " + description,
                String.valueOf(errorCode));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        isLoadError = true;
        sendError(view, request.getUrl().toString(),
                "errorCode: " + error.getErrorCode() + ", detail: " + error.getDescription(),
                String.valueOf(error.getErrorCode()));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        isLoadError = true;
        // The code sent here is the HTTP reason phrase, not the numeric status.
        sendError(view, request.getUrl().toString(),
                "on received http error.",
                errorResponse.getReasonPhrase());
    }

    @Override
    public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
       // The base class decides through the handler whether to proceed or cancel. This method only
       // reports the error, using the SslError primary error constant as the code.
       super.onReceivedSslError(view, handler, error);
        isLoadError = true;
        sendError(view,error.getUrl(),
                "ssl error, url is: "+error.getUrl(),
                String.valueOf(error.getPrimaryError()));
    }

    /**
     * Take over the loading of URLs
     *
     * @param view the view used on webview
     * @param url  The url will be loaded
     * @return open or not
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        Uri parse = Uri.parse(url);
        if (isOtherScheme(parse)) {
            return true;
        }
        String scheme = parse.getScheme();
        // isOtherScheme has already consumed every other scheme, so only http and https URLs get
        // here and raise "onChange" with the URL.
        if (!TextUtils.isEmpty(scheme)
                && !scheme.equals("thingSmart") && !scheme.equals(getAppScheme())
                && !scheme.equals("about") && !scheme.equals("file")
        ) {
            Map<String, Object> map = new HashMap<>(8);
            map.put("url", url);
            diffLayerWebView.sendEvent("onChange", map);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
        // Unlike the String overload, this one sends no "onChange" event.
        if (isOtherScheme(request.getUrl())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The base class intercepts only when interceptRequest has no answer.
        WebResourceResponse webResourceResponse = interceptRequest(url);
        if (webResourceResponse == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return webResourceResponse;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse webResourceResponse = interceptRequest(request.getUrl().toString());
        if (webResourceResponse == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return webResourceResponse;
    }

    /**
     * Sends the view's current page URL, or "" when the view is null, together with the failing
     * URL.
     */
    private void sendError(WebView view, String failingUrl, String description, String code) {
        diffLayerWebView.sendError(view != null ? view.getUrl() : "", failingUrl,
                description, code);
    }

    private void startOtherScheme(Uri parse) {
        // For intent: URIs the component and selector are cleared and the BROWSABLE category is
        // added. The intent can then resolve only by its action and data, to activities that
        // accept browsable links. NEW_TASK is added because the context may not be an Activity.
        // Any failure, such as a null context or no matching activity, is logged and not thrown.
        if ("intent".equals(parse.getScheme())) {
            try {
                Intent intent;
                intent = Intent.parseUri(parse.toString(), Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                getContext().startActivity(intent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                SentryLogcatAdapter.e(TAG, "startOtherScheme error=" + e);
            }
        } else {
            Intent intent;
            try {
                // Any other scheme, for example tel: or mailto:, is opened with ACTION_VIEW on the
                // URI itself.
                intent = new Intent(Intent.ACTION_VIEW, parse);
                getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                SentryLogcatAdapter.e(TAG, "startOtherScheme error=" + e);
            }
        }
    }
}
