package com.tencent.ai.tvs.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ai.tvs.web.tms.TMSWebView;

/**
 * The user centre's web view for layouts: a TMS web view filling this frame, driven by its
 * TVSWebController.
 */
public class TVSWebView extends FrameLayout {
    private final TMSWebView webView;
    private final TVSWebController controller;

    public TVSWebView(Context context) {
        this(context, null);
    }

    public TVSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new TMSWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new TVSWebController(webView);
    }

    public TVSWebController getController() {
        return controller;
    }

    public TMSWebView getWebView() {
        return webView;
    }
}
