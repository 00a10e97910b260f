/*
 * Chrome client for a diff-layer web view. It mounts full-screen custom views into the host view
 * and grants or denies page permission requests by origin host. It also forwards load progress to
 * the web view. When progress first reaches 100, it emits a single load event with the page URL.
 * The custom-view fields hold at most one shown view and its callback, from show until hide.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.DiffLayerExtensionKt;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import java.util.HashMap;
import java.util.Map;

public class DFChromeClient extends WebChromeClient {
    private final DFWebViewClient webViewClient;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private final DiffLayerWebView diffLayerWebView;
    /**
     * Set when progress first reaches 100 and never reset, so the load event fires at most once
     * per client.
     */
    private boolean isLoad = false;

    public DFChromeClient(DiffLayerWebView diffLayerWebView, DFWebViewClient webViewClient) {
        this.diffLayerWebView = diffLayerWebView;
        this.webViewClient = webViewClient;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A custom view is already shown, so the new one is dismissed at once instead of being
        // stacked.
        if (null != this.mCustomViewCallback) {
            callback.onCustomViewHidden();
        } else if (diffLayerWebView.getView() instanceof ViewGroup) {
            ((ViewGroup) diffLayerWebView.getView()).addView(view);
            this.mCustomView = view;
            this.mCustomViewCallback = callback;
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (diffLayerWebView.getView() instanceof ViewGroup) {
            ((ViewGroup) this.diffLayerWebView.getView()).removeView(this.mCustomView);
            this.mCustomView = null;
            // Tells the web view the custom view is gone, then clears the callback so a later show
            // is accepted.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        // Only the mini program's own local pages and pages on a host the web container may load get the camera and microphone.
        String host = permissionRequest.getOrigin().getHost();
        // A host passes only on an exact match with the local host or on a match in the current
        // allowlist; every requested resource is then granted together.
        if ("local.example".equals(host) || UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host).first) {
            permissionRequest.grant(permissionRequest.getResources());
        } else {
            permissionRequest.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        diffLayerWebView.setProgress(newProgress);
        if (!isLoad && newProgress == 100) {
            isLoad = true;
            // Only one entry is stored; 4 is just the initial capacity.
            Map params = new HashMap(4);
            params.put("src", webView.getUrl());
            DiffLayerExtensionKt.onEvent(diffLayerWebView, diffLayerWebView.getThingUniContext(), "load", params);
        }
    }
}
