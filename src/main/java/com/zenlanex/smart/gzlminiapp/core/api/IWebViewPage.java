/*
 * Contract for a WebView page that renders a mini app. It tracks whether the view is loaded or
 * preloaded, handles the system back key, rotation and theme changes, and exposes its WebView and
 * its IWebViewBridge. Listeners for page-finished, load-more and scroll events are attached
 * through setters.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IWebViewPage {

    //****************APP系统的回调****************

    /**
     * 是否可以处理系统返回事件
     */
    boolean isBackEventHandler();
    void setBackEventHandler(boolean isHandler);

    boolean isViewLoaded();

    void isViewPreLoadedSuccess();

    /**
     * 屏幕方向旋转的回调
     * @param screen 屏幕方向
     * @param width 宽度
     * @param height 高度
     */
    void onOrientationChange(String screen, int width, int height);
    void onThemeChange(boolean isDarkStatus);

    void release();

    void setOnPageLoadListener(OnPageLoadListener onPageLoadListener);
    //****************上拉加载回调-----****************
    void setOnLoadMoreListener(int debouncePx, IOnLoadMoreListener loadMoreListener);

    //****************滑动切换事件-----****************
    void setOnScrollListener(IOnScrollListener onScrollerListener);

    WebView getWebView();

    /**
     * The bridge returned here carries the view-side messages described in IWebViewBridge.
     */
    IWebViewBridge getRenderBridge();

    boolean isViewPreLoaded();

    /**
     * appUrlParams is passed apart from appPath; isReloadPage marks a reload of a page that is
     * already shown.
     */
    void loadRenderView(MiniApp miniApp, String appPath, String appUrlParams, boolean isReloadPage);

    void loadUrlAfterServiceLoaded();

    interface OnPageLoadListener {
        void onPageFinished();
    }

    /**
     * Receives the new and old left and top scroll positions, in the same order as Android's
     * View.onScrollChanged.
     */
    interface IOnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
