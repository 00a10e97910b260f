package com.calverex.smart.jsbridge.uikit.nestedwebview;

import android.webkit.WebViewClient;

/** The web client of a popup page, made with what the page was opened with. */
public class NestedWebViewClient extends WebViewClient {

    private final NestedContextWrap mContextWrap;

    public NestedWebViewClient(NestedContextWrap contextWrap) {
        mContextWrap = contextWrap;
    }
}
