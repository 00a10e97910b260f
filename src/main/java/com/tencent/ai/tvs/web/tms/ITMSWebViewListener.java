package com.tencent.ai.tvs.web.tms;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Follows what the TMS web view does: page loading, titles, errors, requests, file choosing and
 * the page's calls into the app.
 */
public interface ITMSWebViewListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(WebView view, String title);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void onProgressChanged(WebView view, int newProgress);

    void onScrollToBottom();

    boolean shouldOverrideUrlLoading(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType);

    boolean onJsCallNativeFunc(String funcName, JSONObject jsonData);
}
