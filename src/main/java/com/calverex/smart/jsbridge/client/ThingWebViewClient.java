/*
 * Drives the page-load lifecycle for the hybrid container and reports each event to the
 * UrlActiveListeners obtained from WebContainerService. When a page starts, UI work is posted to
 * show the loading indicator and reset the navigator, three JS interface names are removed from
 * the container, and the JS components are injected only for hosts that the whitelist matches over
 * https, or in debug builds. When a page finishes, it hides the loading indicator, updates the
 * title and URL, shows the error page if the load failed, and fires a ready event. Load failures
 * set isLoadFail and bit 0 of the container mask, which ThingChromeClient reads; bit 1 is cleared
 * on each page start and bit 2 requests a one-time history clear. URL overriding is delegated to
 * the url component.
 */
package com.calverex.smart.jsbridge.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.smart.webcontainer_api.WebContainerService;

import io.sentry.android.core.SentryLogcatAdapter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * major web view client, which takes responsibility to inject JSComponents
 * when a page starts loading.
 */
public class ThingWebViewClient extends BaseWebViewClient {

    /**
     * Tag for the error entries written through SentryLogcatAdapter.
     */
    public static final String KATAG = "hej";

    private final HybridContext mContext;

    /**
     * Set by showError and read, then reset, inside the UI runnable posted by onPageFinished.
     */
    private boolean isLoadFail;

    /**
     * True from page start until the end of onPageFinished; decides whether the loading indicator
     * is hidden.
     */
    private boolean isPageLoading;



    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Whenever a context exists, the base result is replaced by the url component's answer.
        boolean result = super.shouldOverrideUrlLoading(view, url);
        if (mContext != null) {
            result = (boolean) mContext.getComponentManager().doAction(R.id.url_component,
                    R.id.url_is_override_url_action, url);
        }
        WebLog.i("override url " + result + " " + url);
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(view, request);

        // Only intent: URLs are handled here; every other scheme falls through to the default
        // behaviour.
        if (request.getUrl().getScheme().equals("intent")) {
            try {
                // Get the intent and try to open it
                Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                // Only browsable activities may be opened from web content
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector means the target is resolved from the
                // intent's remaining fields plus the browsable category, not from a class named in
                // the URL.
                intent.setComponent(null);
                intent.setSelector(null);

                Context context = view.getContext();

                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // Start the component with the intent
                    context.startActivity(intent);
                    Log.d("hej", "ACTIVITY: " + intent.getPackage());
                    return true;
                } else {
                    // When no activity matches, the browser_fallback_url extra is loaded in this
                    // same WebView; if it is empty, an error is logged and the default path runs.
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (!TextUtils.isEmpty(fallbackUrl)) {
                        view.loadUrl(fallbackUrl);
                        Log.d("hej", "FALLBACK: " + fallbackUrl);
                        return true;
                    } else {
                        SentryLogcatAdapter.e(KATAG, "Could not parse anyThings");
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // A malformed intent URI is logged and then handled by the default behaviour.
                SentryLogcatAdapter.e(KATAG, "Invalid intent request: " + e.getMessage());
            }
        }

        // Default behaviour
        return super.shouldOverrideUrlLoading(view, request);
    }

    public ThingWebViewClient(HybridContext context) {
        mContext = context;
    }

    /**
     * Does nothing without a context; otherwise it sets bit 0, which ThingChromeClient uses to
     * skip one title, and marks the load failed for onPageFinished.
     */
    private void showError() {
        if (mContext != null) {
            mContext.getContainerInstance().getBitSetMask().set(0);
            isLoadFail = true;
        }
    }


    public List<UrlActiveListener> getUrlActiveListener() {
        // Looked up by the fully qualified interface name on every call; an empty list is returned
        // when the service is absent, so callers can iterate without null checks.
        WebContainerService service = (WebContainerService)
                MicroContext.getServiceManager().findServiceByInterface("com.calverex.smart.webcontainer_api.WebContainerService");
        if (service != null) {
            return service.getUrlActiveListener();
        }
        return new ArrayList<>();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onPageFinished(url);
        }

        WebLog.i("page load finish " + url);
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed load leaves the title empty, so the error page's title is not shown
                    // in the navigator.
                    String title = "";
                    if (!isLoadFail) {
                        title = view.getTitle();
                    }
                    if (isPageLoading) {
                        mContext.getComponentManager().doAction(R.id.pageloading_component,
                                R.id.pageloading_display_action, false);
                    }
                    mContext.getComponentManager().doAction(R.id.navigator_component,
                            R.id.navigator_rest_title_by_page_action,
                            title);
                    mContext.getComponentManager().doAction(R.id.url_component,
                            R.id.url_update_old_url_action, url);
                    mContext.getComponentManager().doAction(R.id.error_page_component,
                            R.id.error_page_hide_action, null);

                    // Bit 2 asks for the back history to be dropped once the page finishes; it is
                    // cleared so this happens only once.
                    if (mContext.getContainerInstance().getBitSetMask().get(2)) {
                        view.clearHistory();
                        mContext.getContainerInstance().getBitSetMask().clear(2);
                    }

                    if (isLoadFail) {
                        // This runs after the hide action above, so a failed load ends with the
                        // error page visible.
                        mContext.getComponentManager().doAction(R.id.error_page_component,
                                R.id.error_page_show_action, url);
                    }

                    // Whether the close icon shows follows the container's canGoBack.
                    mContext.getComponentManager().doAction(R.id.navigator_component,
                            R.id.navigator_close_icon_display_action, mContext.getContainerInstance().canGoBack());

                    mContext.getComponentManager().doAction(R.id.fire_event_component,
                            R.id.fire_event_ready_action, url);


                    // Reset so the next load starts without the failure mark.
                    isLoadFail = false;

                }
            });
        }

        isPageLoading = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isPageLoading = true;
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onPageStarted(url, favicon);
        }
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.getComponentManager().doAction(R.id.pageloading_component,
                            R.id.pageloading_display_action, true);
                    // Bit 1 is cleared at the start of every page.
                    mContext.getContainerInstance().getBitSetMask().clear(1);
                    mContext.getComponentManager().doAction(R.id.navigator_component,
                            R.id.navigator_set_righturl_clickurl_action,
                            new Object[]{ "", null });
                    mContext.getComponentManager().doAction(R.id.navigator_component,
                            R.id.navigator_start_title_page_action,
                            url);
                }
            });


            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            WebLog.i("page start " + uri);
            // These three interface names are removed from the container before each page loads.
            mContext.getContainerInstance().removeJavascriptInterface("searchBoxJavaBridge_");
            mContext.getContainerInstance().removeJavascriptInterface("accessibility");
            mContext.getContainerInstance().removeJavascriptInterface("accessibilityTraversal");

            // match returns two booleans for the host. Injection needs both to be true and the
            // scheme to be https, unless the build is debug; for example, a whitelisted host
            // loaded over http gets no components.
            Pair<Boolean, Boolean> safe = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), host);
            if (AppInfoUtil.isDebug() || (safe.first && safe.second && "https".equals(uri.getScheme()))) {
                WebLog.i("inject js components");
                for (Map.Entry<String, JSComponent> jsComponent :
                        mContext.getJSComponentManager().getAllComponent().entrySet()) {
                    // Every registered JS component is added to the container as a JavaScript
                    // object.
                    mContext.getContainerInstance().addJavaScriptObject(jsComponent.getValue());
                }
            }
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
        WebLog.e("load " + failingUrl + " because " + description);
        // Marks the load as failed, so onPageFinished shows the error page.
        showError();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        // HTTP errors are only logged; they do not mark the load failed or bring up the error
        // page.
        super.onReceivedHttpError(view, request, errorResponse);

        WebLog.e("receive http error " + (errorResponse != null ? errorResponse.toString() : "unknown"));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onReceivedSslError(handler, error);
        }
        WebLog.e("receive ssl error in page " + (error != null ? error.toString(): "unknown"));
        // SSL errors are treated like load errors: bit 0 is set and the error page follows.
        showError();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean res = super.onRenderProcessGone(view, detail);
        for (UrlActiveListener listener : getUrlActiveListener()) {
            listener.onRenderProcessGone(detail);
        }
        // the WebView crashed!
        if (mContext != null && mContext.getCurrentActivity() != null) {
            mContext.getCurrentActivity().onBackPressed();
            res = true;
        }
        return res;
    }


}
