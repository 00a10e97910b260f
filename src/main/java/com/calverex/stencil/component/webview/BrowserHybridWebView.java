/*
 * A WebView subclass that passes every URL through UrlFormator before loading it, and installs a
 * CommonWebChromeClient that reports progress and titles. It relays those reports and a loading
 * flag to an IBrowser set through setBrower. It also offers back navigation that reports whether a
 * step back was taken, and pause/resume calls that toggle WebView's platform notifications by
 * reflection.
 */
package com.calverex.stencil.component.webview;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.component.webview.webview.ThingWebView;

import java.lang.reflect.Method;
import java.util.Map;

public class BrowserHybridWebView extends ThingWebView {

    private static final String TAG = "BrowserHybridWebView";
    private boolean loading;

    private IBrowser mBrowser;


    public BrowserHybridWebView(Context context) {
        super(context);
        init();
    }

    public BrowserHybridWebView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrowserHybridWebView(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // load message
    public static final int PROGRESS_CHANGE = 1103;

    /**
     * GET_TITLE carries a String title, and PROGRESS_CHANGE above carries an Integer percentage;
     * CommonWebChromeClient sends both.
     */
    public static final int GET_TITLE = 1104;

    private void init() {
        // The chrome client sends its progress and title messages to the handler passed here, and
        // it sends none if that handler is null.
        this.setWebChromeClient(new CommonWebChromeClient(this.context, this.getHandler()));
        this.setVerticalScrollbarOverlay(true);
    }

    @Override
    public void loadUrl(String url) {
        // Both overloads format the URL first, so the log line and the load use the same value.
        url = UrlFormator.formatUrl(url);
        L.d(TAG, "loadUrl "+url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        url = UrlFormator.formatUrl(url);
        L.d(TAG, "loadUrl "+url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Steps back only when there is an earlier history entry with a non-null URL. A false result
     * tells the caller that nothing happened, so it can handle the back action itself.
     */
    private boolean nativeBack() {

        if (canGoBack()) {
            WebBackForwardList list = copyBackForwardList();

            if (list.getCurrentIndex() > 0) {
                String url = list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl();
                if (url != null) {

                    goBack();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean back() {
        return nativeBack();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Until an IBrowser is set, every code is ignored, including the loading flag, yet each
        // message still goes to the superclass.
        if (null != mBrowser) {
            String title;
            switch (msg.what) {
                // 400 sets and 401 clears the flag that isLoading returns.
                case 400:
                    loading = true;
                    break;
                case 401:
                    loading = false;
                    break;
                case PROGRESS_CHANGE:
                    Integer progress = (Integer) msg.obj;
                    mBrowser.onProgressChanged(progress);
                    break;
                case GET_TITLE:
                    title = (String) msg.obj;
                    mBrowser.onTitleChanged(title);
                    break;
            }
        }
        return super.handleMessage(msg);
    }

    public boolean isLoading() {
        return loading;
    }

    public void pause() {
        L.d(TAG, "Activity call pause "+this.toString());
        super.onPause();
        // disablePlatformNotifications is a static WebView method, looked up by reflection and
        // invoked with a null receiver. Any reflection failure is only printed.
        try {
            // 禁止系统全局事件
            Method m = WebView.class.getDeclaredMethod("disablePlatformNotifications");
            if(m != null){
                m.invoke(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void resume() {
        L.d(TAG, "Activity call resume "+this.toString());
        super.onResume();

        // This mirrors pause: after onResume it re-enables the same static platform notifications.
        try {
            //恢复系统全局事件
            Method m = WebView.class.getDeclaredMethod("enablePlatformNotifications");
            if (m != null) {
                m.invoke(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Until this is called, handleMessage forwards nothing.
     */
    public void setBrower(IBrowser browser) {
        this.mBrowser = browser;
    }
}
