/*
 * Configures a WebView for mini-app pages and guards how it loads URLs and handles touches. Both
 * loadUrl overloads pass a URL to the platform only when isNotTravel allows it. When a URL is
 * refused or loading throws, they record a tracking event against miniApp instead of throwing. The
 * volatile destroyed flag is set in destroy and read by callers on other threads before they touch
 * the view. onTouchEvent keeps the down position across events so that a later move can tell a
 * horizontal drag from a vertical one.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetWebView;

import java.util.Map;

public class GZLBaseWebView extends WebView {

    private float startX;
    private float startY;
    private float diffX;
    private float diffY;

    protected MiniApp miniApp;
    private volatile boolean isDestroyed = false;

    public GZLBaseWebView(Context context) {
        super(context);
        initSetting();
    }

    public GZLBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting();
    }

    /**
     * Runs from both constructors, so every instance starts with its cache and history cleared.
     * File access is off but content access is on. Text zoom is fixed at 100 so that system font
     * scaling does not resize pages. Remote debugging is on only in debug builds of the app.
     */
    @SuppressLint("all")
    private void initSetting() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = this.getSettings();
        settings.setSavePassword(false);
        this.clearCache(true);
        this.clearHistory();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDatabaseEnabled(true);
        // Database and app cache share one directory under the app cache dir, though app cache
        // itself is switched off below.
        String dbPath = getContext().getCacheDir().getAbsolutePath() + "/webcache";
        settings.setAppCachePath(dbPath);
        settings.setDatabasePath(dbPath);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setSupportMultipleWindows(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled(GZLMiniAppUtil.isAppDebug());
        setFocusable(true);
        requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Final, so subclasses cannot skip the check for the single-argument form; a null or empty URL
     * is passed through to the platform.
     */
    @Override
    public final void loadUrl(String url) {
        try {
            if (isNotTravel(url)) {
                super.loadUrl(url);
            } else {
                TrackUtil.eventLoadUrlError(miniApp, "isNotTravel");
            }
        } catch (Exception e) {
            GZLLog.e("loadUrl error ", e.toString());
            e.printStackTrace();
            TrackUtil.eventLoadUrlError(miniApp, "loadUrl error:" + e);
        }
    }


    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        try {
            if (isNotTravel(url)) {
                super.loadUrl(url, headers);
            } else {
                TrackUtil.eventLoadUrlError(miniApp, "isNotTravel2");
            }
        } catch (Exception e) {
            GZLLog.e("loadUrl error2 ", e.toString());
            e.printStackTrace();
            TrackUtil.eventLoadUrlError(miniApp, "loadUrl error2:" + e);
        }
    }


    /**
     * Returns true for null, empty or any URL without the mini-app scheme host; only URLs
     * containing that host are decided by GZLFileUtils.checkPathTravel.
     */
    private boolean isNotTravel(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(FileConstants.MINI_APP_SCHEME_HOST)) {
            return GZLFileUtils.checkPathTravel(url);
        }
        return true;
    }


    @Override
    public void destroy() {
        // Set before the platform teardown, so bridge calls arriving meanwhile already see the
        // view as destroyed.
        isDestroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Example: down at (100, 100), then a move to (140, 110), gives diffX 40 > diffY 10. Parents
     * are asked not to intercept, so the page keeps the horizontal drag. A MiniWidgetWebView
     * passes false and leaves the gesture to its parent. Equal distances count as vertical.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            diffX = Math.abs(ev.getX() - startX);
            diffY = Math.abs(ev.getY() - startY);
            if (diffX > diffY) {
                requestDisallowInterceptTouchEvent(!(this instanceof MiniWidgetWebView));
            } else {
                requestDisallowInterceptTouchEvent(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Up releases the request, so the next gesture starts with parents free to intercept.
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Exceptions from the platform call are swallowed, so the call in initSetting cannot break
     * construction.
     */
    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception ignore) {
        }
    }
}
