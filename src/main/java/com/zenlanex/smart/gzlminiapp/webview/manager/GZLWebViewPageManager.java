/*
 * Tracks one render page per page id and holds back view-handler calls meant for pages that do not
 * exist yet or have not finished loading. createRenderView reuses the page already mapped to an id
 * or takes a new GZLWebView from WebViewPool. viewHandler either delivers a call through the
 * page's render bridge or queues it, and runViewCacheMethod later replays the queue for that id.
 * The other forwarding methods drop their call when the page or bridge is missing. Deleting a page
 * releases it and discards its queue.
 */
package com.zenlanex.smart.gzlminiapp.webview.manager;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebView;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLWebViewPageManager implements IWebViewPageManager {
    /**
     * Page id to render page; only createRenderView adds entries, and only the delete methods
     * remove them.
     */
    private final Map<String, IWebViewPage> mapRenderViews;
    /**
     * Page id to queued view-handler calls in arrival order; filled by addMethodToCache, emptied
     * by runViewCacheMethod or the delete methods.
     */
    private final Map<String, List<InvokeMethod<String>>> mapViewCacheMethods;

    public GZLWebViewPageManager() {
        mapRenderViews = new HashMap();
        mapViewCacheMethods = new HashMap<>();
    }

    @Override
    public IWebViewPage createRenderView(String pageId, boolean isNewPackage) {
        GZLLog.i("GZL_PRELOAD_TIME", "createRenderView time "+ System.currentTimeMillis());
        GZLLog.i("GZL_PRELOAD","createRenderView pageId isNewPackage : "+pageId +" "+ isNewPackage);
        // An id that already has a page gets that same page back, so repeated calls never take a
        // second view from the pool.
        IWebViewPage webViewPage  = getRenderView(pageId);
        GZLLog.i("GZL_PRELOAD","createRenderView webViewPage : "+ webViewPage);
        if (webViewPage == null) {
            GZLWebView webView;
            // A new package takes a view from the pool keyed by this page id; otherwise
            // createNotPreloadWebView supplies one, and either way the view is stored as this id's
            // page.
            if (isNewPackage) {
                webView = WebViewPool.getInstance().getWebView(true, pageId);
            } else {
                webView = WebViewPool.getInstance().createNotPreloadWebView();
            }
            mapRenderViews.put(pageId, webView);
            webViewPage = webView;
        }
        return webViewPage;
    }

    @Override
    public void runViewCacheMethod(String pageId) {
        List<InvokeMethod<String>> list = mapViewCacheMethods.get(pageId);
        if (list != null) {
            for (InvokeMethod<String> method : list) {
                // addMethodToCache never stores null, so this skip only guards the loop.
                if (method == null) {
                    continue;
                }
                // Each queued call goes back through viewHandler, which delivers it only if the
                // page now exists and reports isViewLoaded.
                viewHandler(pageId, method.callbackId, method.args);
            }
            // Clearing and removing the entry means a second runViewCacheMethod for the same id
            // finds nothing and replays no call twice.
            list.clear();
            mapViewCacheMethods.remove(pageId);
        }
    }

    /**
     * The list is created on the first queued call for an id and reused afterwards; for example,
     * calls with callbackIds 3 and then 5 for page "p1" give the list [3, 5], replayed in that
     * order.
     */
    private void addMethodToCache(String pageId, int callbackId, String args) {
        List<InvokeMethod<String>> list = mapViewCacheMethods.get(pageId);
        if (list == null) {
            list = new ArrayList<>();
        }
        InvokeMethod<String> invokeMethod = new InvokeMethod<>(callbackId, pageId, args);
        list.add(invokeMethod);
        mapViewCacheMethods.put(pageId, list);
    }

    @Override
    public void deleteRenderView(String pageId) {
        final IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            // Any exception from clearHistory or release is caught and printed, so the page is
            // still removed from the map below.
            try {
                // clearHistory applies only when the page is also an Android WebView.
                if (webViewPage instanceof WebView) {
                    ((WebView) webViewPage).clearHistory();
                }
                webViewPage.release();
            }  catch (Exception ex) {
                ex.printStackTrace();
            }

            mapRenderViews.remove(pageId);
        }
        // Queued calls are discarded even when no page was ever created for this id.
        List<InvokeMethod<String>> invokeMethods = mapViewCacheMethods.get(pageId);
        if (invokeMethods != null) {
            mapViewCacheMethods.remove(pageId);
        }
        
    }

    @Override
    public void deleteAllRenderView() {
        // Unlike deleteRenderView, this loop has no try, so an exception from one page's release
        // propagates before the maps are cleared.
        for (Map.Entry<String, IWebViewPage> entry : mapRenderViews.entrySet()) {
            IWebViewPage webViewPage = entry.getValue();
            if (webViewPage != null) {
                if (webViewPage instanceof WebView) {
                    ((WebView) webViewPage).clearHistory();
                }
                webViewPage.release();
            }
        }
        mapRenderViews.clear();
        mapViewCacheMethods.clear();
    }

    @Override
    public IWebViewPage getRenderView(String pageId) {
        return mapRenderViews.get(pageId);
    }

    @Override
    public void onIDEDomChange(String pageId, String elementData) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        // DOM changes for an unknown page or a page without a bridge are dropped, not queued like
        // viewHandler calls.
        if (webViewPage != null) {
            IWebViewBridge webViewBridge = webViewPage.getRenderBridge();
            if (webViewBridge != null) {
                webViewBridge.onIDEDomChange(elementData);
            }
        }
    }

    @Override
    public void onStatusBarChange(String pageId, boolean isHide) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            IWebViewBridge webViewBridge = webViewPage.getRenderBridge();
            if (webViewBridge != null) {
                webViewBridge.onStatusBarChange(isHide);
            }
        }
    }

    @Override
    public void serviceHandlerCallback(String pageId, int callbackId, Object results) {
        // Callbacks for a page with no entry or no bridge are dropped and never queued.
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        if (webViewPage != null) {
            IWebViewBridge webViewBridge = webViewPage.getRenderBridge();
            if (webViewBridge != null) {
                webViewBridge.serviceHandlerCallback(callbackId, results);
            }
        }
    }

    @Override
    public void setBackEventHandler(String pageId, boolean backEventHandler) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        // A back-handler setting for an id without a page is ignored rather than kept for later.
        if (webViewPage != null) {
            webViewPage.setBackEventHandler(backEventHandler);
        }
    }

    @Override
    public void viewHandler(String pageId, int callbackId, String methodResult) {
        IWebViewPage webViewPage = mapRenderViews.get(pageId);
        // Calls for a page that is not loaded yet are cached until runViewCacheMethod
        if (webViewPage == null || !webViewPage.isViewLoaded()) {
            addMethodToCache(pageId, callbackId, methodResult);
        } else {
            IWebViewBridge webViewBridge = webViewPage.getRenderBridge();
            // Once the page is loaded, a missing bridge drops the call instead of queuing it.
            if (webViewBridge != null) {
                webViewBridge.viewHandler(callbackId, methodResult);
            }
        }
    }
}
