/*
 * Routes WebView browser-chrome events to components held by the HybridContext's component
 * manager, each addressed by a component id and an action id. Full-screen video views are shown
 * and hidden through the full-page component, and page titles go to the navigator. JS prompt calls
 * are handed to plugin dispatch, which serves as the page-to-native call channel. Alerts become
 * confirm/cancel dialogs, and new-window requests open in a WebViewActivity. Bit 0 of the
 * container's bit set mask is shared with ThingWebViewClient, which sets it on a load error so
 * that the next page title is skipped here.
 */
package com.calverex.smart.jsbridge.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * <p>
 * the entire WebView Client, be used for webView dispatching UIRelated task
 * </p>
 */

public class ThingChromeClient extends WebChromeClient {


    /**
     * Context supplying the component manager and container; it is checked for null only in the
     * title, prompt and popup paths.
     */
    private HybridContext mContext;

    /**
     * Stored when a custom view is shown and called back on hide to tell the WebView the
     * full-screen view is gone, so hide depends on show having run first.
     */
    private CustomViewCallback mCallback;

    private boolean mLoadingFlag;

    public ThingChromeClient(HybridContext context) {
        mContext = context;
    }

    /**
     * Console messages and progress updates are dropped by these empty overrides.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        super.onShowCustomView(view, callback);
        mCallback = callback;
        // The full-screen view is passed to the full-page component, which displays it.
        mContext.getComponentManager().doAction(R.id.full_page_component, R.id.full_page_show_action, view);

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Notifying the stored callback first lets the WebView restore its normal layout before
        // the full-page component hides its view.
        mCallback.onCustomViewHidden();
        mContext.getComponentManager().doAction(R.id.full_page_component, R.id.full_page_hide_action, null);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // resetTitle title by Page
        if (mContext != null && !mContext.getContainerInstance().getBitSetMask().get(0)) {
            // Bit 0 clear means no load error is pending, so the page's own title is forwarded to
            // the navigator.
            mContext.getComponentManager().doAction(
                    R.id.navigator_component, R.id.navigator_rest_title_by_page_action, title
            );
        } else if (mContext != null) {
            // After a load error, one title is ignored and the bit is cleared, so the next title
            // goes through again.
            mContext.getContainerInstance().getBitSetMask().clear(0);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        if (mContext != null) {
            // The url, message and default value go out as a single Object array; the dispatch
            // action answers whether a plugin consumed the prompt.
            boolean processed = (boolean) mContext.getComponentManager().doAction(R.id.plugin_dispatch_component,
                    R.id.plugin_dispatch_exe_action,
                    new Object[]{url, message, defaultValue});
            if (processed) {
                // Confirming with an empty string resolves the page's prompt call; when the prompt
                // is not processed, false is returned and the WebView handles the prompt itself.
                result.confirm("");
            }
            return processed;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // The alert is shown as a confirm/cancel dialog with an empty title, and each button
        // resolves the JsResult so that page scripts resume.
        FamilyDialogUtils.showConfirmAndCancelDialog(view.getContext(), "", message,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        result.cancel();
                    }

                    @Override
                    public void onConfirmClick() {
                        result.confirm();
                    }
                });
        // Returning true tells the WebView the app has taken over the alert.
        return true;
    }
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        // This child WebView is never displayed; it exists only to catch the popup's first
        // navigation.
        WebView childView = new WebView(view.getContext());
        childView.getSettings().setJavaScriptEnabled(true);
        childView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 12;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Mobile Safari/537.36;");
        childView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                // b is true when there is no context or when the url component does not override
                // the URL; in that case the URL opens in a new WebViewActivity under the "Uri"
                // extra.
                boolean b = mContext == null || !(boolean) mContext.getComponentManager().doAction(
                        R.id.url_component,
                        R.id.url_is_override_url_action, url);

                if (b) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Uri", url);
                    if (!(context instanceof Activity)) {
                        // Starting an activity from a context that is not an Activity requires the
                        // NEW_TASK flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                // The child is destroyed after its first page start, whether or not an activity
                // was launched.
                v.destroy();
            }
        });
        // Handing the child to the transport and sending the message completes the window request,
        // and returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }

}
