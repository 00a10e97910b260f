/*
 * Keeps a pool of ready-made GZLWebView instances, keyed by page id, so a mini-app page can take a
 * web view that is already built. The pool is one process-wide instance that is created lazily.
 * getWebView hands out the pooled view for a page id, or builds a new one if none matches. Ten
 * milliseconds later, a main-thread task drops pooled views whose id is lower than the requested
 * one, and adds a view for a higher id if the pool is empty. preloadWebView fills the pool up to
 * maxSize ahead of time, and preloadWebViewFactoryProvider warms the system WebView provider on an
 * IO thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebViewPool {
    public static final String TAG = "WebViewPool";
    private static volatile WebViewPool instance = null;
    /**
     * Static, so setMaxPoolSize changes it for the whole process; only preloadWebView reads it.
     */
    private static int maxSize = 1;//默认最大缓存1个预加载包的webview

    private static List<GZLWebView> listAvailableWebViews;

    /**
     * Pooled views keyed by the decimal string of their page id; the keys are parsed with
     * Integer.parseInt when stale entries are pruned.
     */
    private static Map<String, GZLWebView> mapAvailableWebViews;

    private Handler mainHandler = null;
    private Runnable postGetWebViewRunnable = null;

    private WebViewPool() {
        listAvailableWebViews = new CopyOnWriteArrayList<>();
        mapAvailableWebViews = new ConcurrentHashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Any Throwable from building the view is logged and reported through tracking, and the method
     * returns null, so every caller must handle null. This includes getWebView's result.
     */
    private GZLWebView createNewWebView(boolean isNewPackage, String pageId) {
        GZLLog.i("GZL_PRELOAD", "WebViewPool getWebView isNewPackage pageId: " + isNewPackage + " " + pageId);
        GZLWebView webView;
        try {
            webView = new GZLWebView(GZLMiniAppUtil.getApplication(), isNewPackage, pageId);
        } catch (Throwable e) {
            GZLLog.w(TAG, "create new webview error: " + e.getMessage());
            TrackUtil.eventMissingWebViewPackageException();
            return null;
        }
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    /**
     * Double-checked locking; the volatile instance field lets the unsynchronized first check see
     * a fully built pool.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null)
                    instance = new WebViewPool();
            }
        }
        return instance;
    }

    @WorkerThread
    public GZLWebView createNotPreloadWebView() {
        GZLLog.i("GZL_PRELOAD", "WebViewPool createNotPreloadWebView ");
        return createNewWebView(false, "100");
    }

    /**
     * Removes and returns the pooled view for pageId, or builds a new one. The returned view is
     * never put back into the pool.
     */
    public GZLWebView getWebView(boolean isNewPackage, String pageId) {
        GZLLog.i("GZL_PRELOAD", "WebViewPool getWebView isNewPackage pageId: " + isNewPackage + " " + pageId);
        GZLLog.i("GZL_PRELOAD", "WebViewPool getWebView mapAvailableWebViews.size: " + mapAvailableWebViews.size());

        GZLWebView webView;
        if (mapAvailableWebViews.size() > 0) {
            webView = mapAvailableWebViews.remove(pageId);
            if (null == webView) {
                webView = createNewWebView(isNewPackage, pageId);
            }
        } else {
            webView = createNewWebView(isNewPackage, pageId);
        }

        // Each call replaces the field with a new task, but postDelayed queues every task, so
        // earlier posted ones still run.
        postGetWebViewRunnable = () -> {
            //清除gzlPageId小于当前的webView
            try {
                Iterator<Map.Entry<String, GZLWebView>> iterator = mapAvailableWebViews.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, GZLWebView> entry = iterator.next();
                    // Example: if pageId is "5", entries "3" and "4" are dropped and "6" stays. A
                    // key that is not numeric throws, which stops pruning for the remaining
                    // entries.
                    if (Integer.parseInt(entry.getKey()) < Integer.parseInt(pageId)) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mapAvailableWebViews.size() == 0) {
                int nextPageId = GZLConstants.getWebViewCount();
                // Keeps the new id above the requested one. Example: with pageId "3" and a count
                // of 2, nextPageId becomes 4 and webViewCount is set to 4.
                if (nextPageId <= Integer.parseInt(pageId)) {
                    nextPageId = Integer.parseInt(pageId) + 1;
                    GZLConstants.webViewCount = nextPageId;
                }
                GZLWebView wv = createNewWebView(isNewPackage, String.valueOf(nextPageId));
                if (null != wv) {
                    mapAvailableWebViews.put(String.valueOf(nextPageId), wv);
                }
            }
        };
        mainHandler.postDelayed(postGetWebViewRunnable, 10);
        return webView;
    }

    @WorkerThread
    public void preloadWebView() {
        GZLLog.i("GZL_PRELOAD", "WebViewPool preloadWebView ");
        int webCurrentSize = mapAvailableWebViews.size();
        GZLLog.i("GZL_PRELOAD", "WebViewPool mapAvailableWebViews.size: " + webCurrentSize);
        for (int i = webCurrentSize; i < maxSize; i++) {
            int nextPageId = GZLConstants.getWebViewCount();
            if (nextPageId <= GZLConstants.miniAppCount) {
                nextPageId = GZLConstants.miniAppCount + 1;
                GZLConstants.webViewCount = nextPageId;
            }
            GZLLog.i("GZL_PRELOAD", "WebViewPool preloadWebView webViewCount: " + nextPageId);
            GZLWebView webView = createNewWebView(true, String.valueOf(nextPageId));
            if (null != webView) {
                mapAvailableWebViews.put(String.valueOf(nextPageId), webView);
            }
        }
    }

    @WorkerThread
    public void preloadWebViewFactoryProvider() {
        ThreadPoolManager.executeIOByThing(() -> {
            try {
                Class<?> c = Class.forName("android.webkit.WebViewFactory");
                Method m = c.getDeclaredMethod("getProvider");
                m.setAccessible(true);
                m.invoke(c);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Also drops any refill task that has not run yet. The map of pooled views is left as is.
     */
    public void release() {
        if (listAvailableWebViews != null) {
            listAvailableWebViews.clear();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setMaxPoolSize(int size) {
        maxSize = size;
    }

    /**
     * Runs the script in each view of listAvailableWebViews. WebView requires evaluateJavascript
     * to be called on its UI thread.
     */
    public void updateWebViewConstants(String scriptToInject) {
        for (WebView webView : listAvailableWebViews) {
            webView.evaluateJavascript(scriptToInject, null);
        }
    }
}
