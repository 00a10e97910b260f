/*
 * Routes a mini widget WebView's resource requests and navigations through a WebResourceDelegate
 * built from the widget and app id. Both shouldInterceptRequest variants turn the request into a
 * Uri and return the delegate's response when there is one, otherwise they fall back to default
 * loading. Both shouldOverrideUrlLoading variants claim the navigation when the delegate accepts a
 * non-empty URL.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;

/**
 * 拦截小组件请求
 */
public class MiniWidgetWebViewClient extends WebViewClient {
    private final String TAG = WebViewClient.class.getSimpleName();

    private final WebResourceDelegate resourceDelegate;

    public MiniWidgetWebViewClient(GodzillaMiniWidget miniWidget, String appId) {
        this.resourceDelegate = new WebResourceDelegate(miniWidget, appId);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        // A null request skips the delegate and goes to default handling.
        if (request != null) {
            response = getWebResourceResponse(request.getUrl());
        }
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The older string-URL variant parses the URL so that it shares the same delegate lookup
        // as the request variant.
        WebResourceResponse response = getWebResourceResponse(Uri.parse(url));
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself; an empty URL never reaches
        // the delegate.
        if (!TextUtils.isEmpty(url) && resourceDelegate.shouldOverrideUrlLoading(url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Applies the same rule as the string variant, using the request's URL text.
        String url = request.getUrl().toString();
        if (!TextUtils.isEmpty(url) && resourceDelegate.shouldOverrideUrlLoading(url)) return true;
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * 获取拦截后的响应
     *
     * @param uri 请求地址
     */
    @Nullable
    private WebResourceResponse getWebResourceResponse(Uri uri) {
        // A null result means the request is not intercepted.
        return resourceDelegate.getInterceptResponse(uri);
    }

}
