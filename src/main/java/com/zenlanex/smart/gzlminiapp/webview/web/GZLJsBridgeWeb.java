/*
 * Connects one GZLWebView page to its MiniApp in both directions. Methods marked
 * @JavascriptInterface are called by page script and forward to miniApp with the page id; once the
 * view is destroyed they only log. The other methods are called from native code and build a
 * javascript: string, which runs on the main thread through evaluateJavascript or loadUrl.
 * setMiniApp must be called before page script reaches the bridge, since most forwarders use
 * miniApp without a null check.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;

@Keep
public class GZLJsBridgeWeb implements IWebViewBridge {

    private final String TAG = GZLJsBridgeWeb.class.getSimpleName() + "XiaoQi";
    private final GZLWebView webView;
    private MiniApp miniApp;
    private boolean isViewLoaded = false;

    public GZLJsBridgeWeb(GZLWebView webView) {
        this.webView = webView;
    }

    public boolean isViewLoaded() {
        return isViewLoaded;
    }

    /**
     * Page script calls this; id and param are passed on unchanged, tagged with this page's id.
     */
    @Override
    @JavascriptInterface
    public void nativeInvokes(String param, int id) {
        if (webView != null && !webView.isDestroyed()) {
            miniApp.nativeInvokeHandler(webView.getPageId(), id, param);
        } else {
            GZLLog.e(TAG, "---nativeInvokes--- webview obj is null or destroy...");
        }
    }

    /**
     * Not exposed to page script. data is inserted raw, so it must already be a JavaScript
     * expression such as JSON object text. Evaluation is posted to the main thread because WebView
     * must be used there.
     */
    @Override
    public void onIDEDomChange(String data) {
        if (webView != null && !webView.isDestroyed()) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("javascript:onIDEDomChange(")
                    .append(data)
                    .append(");");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.evaluateJavascript(stringBuffer.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            GZLLog.e(TAG, "---onIDEDomChange--- webview obj is null or destroy...");
        }
    }

    /**
     * Page script reports a DOM change, which goes to miniApp tagged with the page id.
     */
    @JavascriptInterface
    public void onNativeDomChange(String dataStr) {
        if (webView != null && !webView.isDestroyed()) {
            miniApp.onNativeDomChange(webView.getPageId(), dataStr);
        } else {
            GZLLog.e(TAG, "---onNativeDomChange--- webview obj is null or destroy...");
        }
    }

    /**
     * Height is 0 on a device shown as a normal pad or when hasBar is false, else the measured
     * status bar height. It is written into the page's gzlConstant.deviceInfo through a
     * javascript: URL.
     */
    @Override
    public void onStatusBarChange(boolean hasBar) {
        if (webView == null) {
            return;
        }
        int statusBarHeight = 0;
        if (!GZLPadUtil.showAsNormalPad() && hasBar) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(webView.getContext());
        }
        String updateInfo = "javascript:window.gzlConstant.deviceInfo.statusHeight = " + statusBarHeight;
        webView.loadUrl(updateInfo);
    }

    /**
     * The two first-load tracking events fire only on the first call. The flag is set before the
     * null check, so a call without miniApp or view still marks the page loaded. Cached view calls
     * are replayed on the calling thread, then onPageAttached and onViewLoaded run on the main
     * thread.
     */
    @JavascriptInterface
    public void onViewLoaded() {
        GZLLog.i("launch step", "GZLJsBridgeWeb.onViewLoaded");
        if (!isViewLoaded) {
            TrackUtil.eventOnViewLoadedFirstLine(miniApp);
            TrackUtil.eventLoadViewViewLoaded(miniApp);
        }
        isViewLoaded = true;
        if (this.miniApp == null || webView == null) {
            GZLLog.e(TAG, "----onViewJSLoaded.miniApp is null or WebView is null!!!----");
            TrackUtil.eventOnViewLoadedMiniAppWebViewNull(this.miniApp, "----onViewJSLoaded.miniApp is null or WebView is null!!!----");
            return;
        }
        miniApp.runViewCacheMethod(webView.getPageId());
        ThreadPoolManager.runOnMainThread(() -> {
            webView.onPageAttached();
            miniApp.onViewLoaded(webView.getPageId());
        });
    }


    /**
     * For callbackId 7 and data whose text is {"ok":true}, the script is
     * javascript:__gzlSendMsgCallback__(7,{"ok":true}); data goes in through its toString, so its
     * text must read as JavaScript.
     */
    @Override
    public void serviceHandlerCallback(int callbackId, Object data) {
        if (webView != null && !webView.isDestroyed()) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("javascript:__gzlSendMsgCallback__(")
                    .append(callbackId)
                    .append(",")
                    .append(data)
                    .append(");");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.evaluateJavascript(stringBuffer.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            GZLLog.e(TAG, "---serviceHandlerCallback--- webview obj is null or destroy...");
        }
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    /**
     * Prefixes the cached theme script with javascript: and runs it through loadUrl.
     */
    public void updateThemeJs() {
        GZLLog.i(TAG, "updateThemeJs");
        String url = "javascript:";
        url += GZLJSCache.getThemeJs();
        this.webView.loadUrl(url);
    }

    /**
     * For id 3 and data {"a":1}, the script is javascript:window.gzlJSBridge.viewHandler({"a":1},
     * window.gzlViewHandlerBack(3)); the page answers through viewHandlerMethodCallback with the
     * same id.
     */
    @Override
    public void viewHandler(int id, String data) {
        if (webView != null && !webView.isDestroyed()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("javascript:window.gzlJSBridge.viewHandler(")
                    .append(data)
                    .append(", ")
                    .append("window.gzlViewHandlerBack(")
                    .append(id)
                    .append(")")
                    .append(")");
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.evaluateJavascript(stringBuilder.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            GZLLog.e(TAG, "---viewHandler--- webview obj is null or destroy...");
        }
    }

    @JavascriptInterface
    @Override
    public void viewHandlerMethodCallback(int id, String data) {
        if (webView != null && !webView.isDestroyed()) {
            miniApp.viewHandlerCallback(id, data);
        } else {
            GZLLog.e(TAG, "---viewHandlerMethodCallback--- webview obj is null or destroy...");
        }

    }

    @JavascriptInterface
    @Override
    public void viewInvoke(String param, int id) {
        if (webView != null && !webView.isDestroyed()) {
            miniApp.serviceHandler(webView.getPageId(), id, param);
        } else {
            GZLLog.e(TAG, "---viewInvoke--- webview obj is null or destroy...");
        }
    }

    @JavascriptInterface
    @Override
    public void viewInvokeNative(String cmd, String params) {
        if (webView == null || webView.isDestroyed()) {
            GZLLog.e(TAG, "---setBackInterceptState--- webview obj is null or destroy...");
            return;
        }
        switch (cmd) {
            case "setBackInterceptState":
                boolean status = JSON.parseObject(params).getBooleanValue("status");
                if (webView != null) {
                    webView.setBackEventHandler(status);
                    return;
                }
                GZLLog.e(TAG, "---setBackInterceptState--- webview obj is null...");
                return;
            case "VIEW_PRELOADED":
                webView.isViewPreLoadedSuccess();
                return;
        }
    }
}
