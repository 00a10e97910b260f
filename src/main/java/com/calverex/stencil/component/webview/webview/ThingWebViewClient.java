/*
 * Bridges WebView page callbacks to the app's event service, JS bridge, URL cache and URL
 * interceptors. Each page load resets per-page state in onPageStarted. It sends numeric messages
 * to the hosting ThingWebView at page start, finish and main-frame error. Each resource request
 * goes first to registered event handlers, then to the URL cache. Navigation goes to event
 * handlers, then to external apps for mail and phone links, then to rule-based and browser
 * interceptors. The two volatile fields carry page state between the page callbacks and
 * shouldInterceptRequest, which WebView calls on a background thread.
 */
package com.calverex.stencil.component.webview.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.core.FossilFireEventComponent;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.utils.BrowserUrlInterceptor;
import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.cache.CacheManager;
import com.calverex.stencil.component.webview.cache.URLCacheProcessEventHandler;
import com.calverex.stencil.component.webview.cache.URLCacheService;
import com.calverex.stencil.component.webview.service.EventId;
import com.calverex.stencil.component.webview.service.EventResult;
import com.calverex.stencil.component.webview.service.EventService;
import com.calverex.stencil.component.webview.urlintercept.URLInterceptService;

public class ThingWebViewClient extends BaseWebViewClient {
    protected Context mContext;
    private static final String TAG = "HybridWebViewClient";
    /**
     * Cleared at each page start and set once a request URL ends in ".manifest"; onPageFinished
     * reads it to decide whether to drop the cache entry for the page.
     */
    private volatile boolean isAppcacheEnabled = false;
    public static boolean openAllspdytake = false;
    /**
     * URL of the most recently started page; used as the page context for cache lookups and as the
     * key removed on finish.
     */
    private volatile String currentUrl = null;

    public ThingWebViewClient(Context am) {
        mContext = am;
    }

    //获取js的语言设置
    private String getLang() {
        // Empty values and simplified Chinese variants become "zh": "zh_CN" lowercases to "zh_cn",
        // and "zh-Hans-CN" contains "hans". Any other value, such as "en_US", is returned with its
        // case unchanged.
        String lang = ThingUtil.getLang(MicroContext.getApplication());
        if (TextUtils.isEmpty(lang)
                || lang.toLowerCase().contains("hans")
                || "zh_cn".equals(lang.toLowerCase())
                || "zh-cn".equals(lang.toLowerCase())){
            return "zh";
        }
        return lang;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        EventService.getInstance().onEvent(EventId.PAGE_Finished, view, url);
        // The cast assumes this client is only attached to a ThingWebView; any other WebView
        // throws ClassCastException here.
        ThingWebView ThingWebView = (ThingWebView) view;
        SmartLog.v(TAG, "Page finish: " + url);
        ThingWebView.onMessage(401, null);
        // The payload is a single-quoted object string, e.g. {'version':'1.0.0', 'lang':'zh'}.
        ThingWebView.getCallBackContext().fireEvent(FossilFireEventComponent.WEB_VIEW_READY_FUNC, String.format("{'version':'%s', 'lang':'%s'}", "1.0.0",
                getLang()));

        // If the page fetched a manifest during this load, its cached copy is removed once loading
        // ends.
        if (isAppcacheEnabled) {
            CacheManager.getInstance().removeCache(currentUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        EventService.getInstance().onEvent(EventId.PAGE_Started, view, url);
        if (SmartLog.getLogStatus()) {
            SmartLog.v(TAG, "Page start: " + url);
        }

        // Reset before the page's resource requests arrive so manifest detection applies only to
        // this load.
        isAppcacheEnabled = false;
        currentUrl = url;
        ThingWebView ThingWebView = (ThingWebView) view;
        ThingWebView.onMessage(400, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SmartLog.v(TAG, "Receive error, code: " + errorCode + "; desc: " + description
                + "; url: " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        EventResult result = EventService.getInstance().onEvent(EventId.PAGE_ReceivedError, view, failingUrl, errorCode, description, failingUrl);
        // The 402 message is sent only when no event handler handled the error and the failure is
        // the main page (view URL unknown or equal to the failing URL), not a subresource.
        if (!result.isSuccess) {
            String url = view.getUrl();
            if (url == null || url.equals(failingUrl)) {
                ThingWebView ThingWebView = (ThingWebView) view;
                ThingWebView.onMessage(402, failingUrl);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        SmartLog.e(TAG, "onReceivedSslError: " + error);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        SmartLog.v(TAG, "Intercept Request start, " + url);
        // The default response is computed first and returned when neither an event handler nor
        // the cache supplies one.
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);

        EventResult result = EventService.getInstance().onEvent(EventId.PAGE_InterceptRequest, view, url);
        // A handler-supplied response wins outright, skipping manifest detection, the security
        // check and all cache callbacks for this URL.
        if (result.isSuccess && result.resulteObj instanceof WebResourceResponse) {
            return (WebResourceResponse) result.resulteObj;
        }

        if (!isAppcacheEnabled && url.endsWith(".manifest")) {
            isAppcacheEnabled = true;
        }

        // A failed security check only triggers the failure callback; the request still proceeds
        // to cache lookup below.
        if (URLCacheService.getURLCacheSecurityHandler() != null && !URLCacheService.getURLCacheSecurityHandler().isSecurityRequest(url)) {
            URLCacheService.getURLCacheSecurityHandler().afterSecurityCheckerFailed();
        }

        if (URLCacheService.getEventCallbacks() != null && !URLCacheService.getEventCallbacks().isEmpty()) {
            for (URLCacheProcessEventHandler callback : URLCacheService.getEventCallbacks()) {
                callback.cacheProcessStartEvent(url);
            }
        }

        // The cache is consulted only for cacheable URLs that have caching enabled or allow
        // takedown. The end callbacks fire only on a cache hit, so a start event may have no
        // matching end event.
        if (CacheManager.getInstance().canCached(url) && (CacheManager.getInstance().isCacheEnabled(url) || CacheManager.getInstance().canResTakedown(url))) {
            WebResourceResponse urlCache = URLCacheService.getURLCache().getCache(view, url, currentUrl);
            if (urlCache != null) {
                if (URLCacheService.getEventCallbacks() != null && !URLCacheService.getEventCallbacks().isEmpty()) {
                    for (URLCacheProcessEventHandler callback : URLCacheService.getEventCallbacks()) {
                        callback.cacheProcessEndEvent(url, urlCache);
                    }
                }
                return urlCache;
            }
        }

        return webResourceResponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SmartLog.v(TAG, "shouldOverrideUrlLoading: " + url);
        super.shouldOverrideUrlLoading(view, url);
        EventResult result = EventService.getInstance().onEvent(EventId.PAGE_OverrideUrlLoading, view, url);
        // A successful event handler consumes the navigation, so the WebView does not load the
        // URL.
        if (result.isSuccess) {
            return true;
        }
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // NEW_TASK lets the intent start from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                SmartLog.e(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            // Returns true even when no app handles the scheme, so the WebView never tries to load
            // mailto or tel URLs itself.
            return true;
        }
        // url拦截
        try {
            // Rules are refreshed before matching when needed. Any exception is logged and control
            // falls through to the browser interceptor.
            if (URLInterceptService.getURLIntercepter() != null && URLInterceptService.getURLIntercepter().isOpenURLIntercept()) {
                if (URLInterceptService.getURLIntercepter().isNeedupdateURLRule(false)) {
                    URLInterceptService.getURLIntercepter().updateURLRule();
                }
                Boolean isIntercepted = URLInterceptService.getURLIntercepter().shouldOverrideUrlLoading(url);
                if (isIntercepted) {
                    return true;
                }
            }
        } catch (Exception ex) {
            SmartLog.e(TAG, "shouldOverrideUrlLoading: doFilter error, " + ex.getMessage());
        }

        // Throwable is caught so an interceptor failure still ends in false, leaving the WebView
        // to load the URL.
        try {
            if (BrowserUrlInterceptor.shouldInterceptUrlLoading(mContext, url))
                return true;
        } catch (Throwable e) {
            SmartLog.e(TAG, "BrowserUrlInterceptor failed: " + e);
        }
        return false;
    }
}
