/*
 * A chrome client that shows JavaScript alert and confirm prompts as native dialogs, and forwards
 * page progress and titles to a Handler as messages coded with BrowserHybridWebView's constants.
 * Each JsResult is kept in a field until the user clicks. When the view's root context is not an
 * Activity, the prompt is settled at once without a dialog. The one-argument constructor sets no
 * handler, so progress and title messages are not sent.
 */
package com.calverex.stencil.component.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.component.webview.webview.ThingWebChromeClient;

public class CommonWebChromeClient extends ThingWebChromeClient {

    /**
     * Holds the result of the most recent alert or confirm. The dialog listeners read this field
     * at click time rather than their own parameter.
     */
    private JsResult result;
    private Handler mHandler;

    public static final String BROWSER_TMP_TITLE = "thing";

    public CommonWebChromeClient(Context context) {
        super(context);
    }

    public CommonWebChromeClient(Context context, Handler handler) {
        super(context);
        this.mHandler = handler;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true below tells WebView that this client handles the alert, so the page waits
        // until the result is confirmed.
        this.result = result;
        if(view.getRootView().getContext() instanceof Activity) {
            Activity activity = (Activity) view.getRootView().getContext();
            DialogUtil.simpleTipDialog(activity, message, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button settles the alert.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            CommonWebChromeClient.this.result.confirm();
                            break;

                    }
                }
            });
        }else{
            // With no Activity to host a dialog, the alert is confirmed at once so the page can
            // continue.
            result.confirm();
            L.e("CommonWebChromeClient", "chrome client error : dialog context not an activity!");
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        this.result = result;
        if(view.getRootView().getContext() instanceof Activity) {
            Activity activity = (Activity) view.getRootView().getContext();
            DialogUtil.simpleConfirmDialog(activity, message, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            CommonWebChromeClient.this.result.confirm();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            CommonWebChromeClient.this.result.cancel();
                            break;

                    }
                }
            });
        }else{
            // A confirm with no dialog is answered as cancel, so the script's confirm call returns
            // false.
            result.cancel();
            L.e("CommonWebChromeClient", "chrome client error : dialog context not an activity!");
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mHandler != null) {
            // Progress goes out as a boxed Integer under PROGRESS_CHANGE, before the superclass
            // sees it.
            Message msg = Message.obtain();
            msg.obj = newProgress;
            msg.what = BrowserHybridWebView.PROGRESS_CHANGE;
            mHandler.sendMessage(msg);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mHandler != null) {
            // Reads the view's current title instead of the callback argument. An empty or null
            // title becomes BROWSER_TMP_TITLE.
            String newTitle = view.getTitle();
            if (TextUtils.isEmpty(newTitle))
                newTitle = BROWSER_TMP_TITLE;
            Message msg = Message.obtain();
            msg.obj = newTitle;
            msg.what = BrowserHybridWebView.GET_TITLE;
            mHandler.sendMessage(msg);
        }
    }
}
