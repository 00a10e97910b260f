package com.calverex.smart.jsbridge.utils;

import android.webkit.WebViewClient;

/**
 * The base of the container's web view clients.
 */
public class BaseWebViewClient extends WebViewClient {
}
