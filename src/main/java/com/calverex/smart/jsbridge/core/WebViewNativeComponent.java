/*
 * Exposes the container's web view to bridge actions: show, hide, make invisible, load a URL, load
 * with headers, reload, and query or move through history. Every load path first matches the URL
 * host against the current whitelist. When the first flag of that match is false, it asks the
 * error-page component to show that URL instead. The helpers return false or do nothing for a null
 * context.
 */
package com.calverex.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class WebViewNativeComponent implements INativeComponent {
    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (actionId  == R.id.webview_shwow_action) {
            showWebView(context);
        } else if (actionId  == R.id.webview_hide_action) {
            hideWebView(context);
        } else if (actionId  == R.id.webview_invisiable_action) {
            inVisibleWebView(context);
        } else if (actionId  == R.id.webview_load_url_action) {
           loadUrl(context, (String) params);
        } else if (actionId  == R.id.webview_can_forward_action) {
          // Query actions return a Boolean; every other action returns null.
          return canForward(context);
        } else if (actionId  == R.id.webview_can_go_back_action) {
           return canGoBack(context);
        } else if (actionId  == R.id.webview_go_page_action) {
          // params must be an Integer step, forwarded unchanged to goToPage.
          return goPage(context, (Integer) params);
        } else if (actionId  == R.id.webview_load_header_action) {
            // params is the header map; the URL loaded is the container's current one, not a
            // param. WhiteListComponent fires this action after its whitelist request finishes.
            loadHeader(context, (Map<String, String>) params);
        } else if (actionId  == R.id.webbview_reload_action) {
                context.getContainerInstance().reload(context);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.webview_component;
    }

    public boolean canForward(HybridContext context) {
        if (context != null) {
            return context.getContainerInstance().canForward();
        }
        return false;
    }

    public boolean canGoBack(HybridContext context) {
        if (context != null) {
            return context.getContainerInstance().canGoBack();
        }
        return false;
    }

    public boolean goPage(HybridContext context, int step) {
        if (context != null) {
            return context.getContainerInstance().goToPage(step);
        }
        return false;
    }

    public void hideWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideWebView();
        }
    }

    public void loadHeader(HybridContext context, Map<String, String> map) {
        if (context != null) {
            String url = context.getContainerInstance().getUrl();
            WhiteListData data = WhiteListDataManageUtils.getCurrentWhiteListData();
            // Same host check as loadUrl, applied to the URL the container already holds.
            Pair<Boolean, Boolean> matchResult = UrlMatchUtils.match(data,Uri.parse(url).getHost());
            if(matchResult.first){
                context.getContainerInstance().webViewLoad(context, map);
            } else {
                context.getComponentManager().doAction(R.id.error_page_component,R.id.error_page_show_action, url);
            }
        }
    }

    public void loadUrl(HybridContext context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            WhiteListData data = WhiteListDataManageUtils.getCurrentWhiteListData();
            Pair<Boolean, Boolean> matchResult = UrlMatchUtils.match(data,Uri.parse(url).getHost());
            if(matchResult.first){
                context.getContainerInstance().loadUrl(context, url);
            } else {
                context.getComponentManager().doAction(R.id.error_page_component,R.id.error_page_show_action, url);
            }
        }
    }

    public void showWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().showWebView();
        }
    }

    // 使 WebView 不可见
    private void inVisibleWebView(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().invisibleWebView();
        }
    }
}
