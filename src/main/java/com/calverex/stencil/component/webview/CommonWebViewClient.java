/*
 * A WebView client that asks the user in a confirm dialog whether to continue when a page's SSL
 * certificate fails validation, and otherwise keeps the base client's behaviour.
 */
package com.calverex.stencil.component.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.component.webview.webview.ThingWebViewClient;

public class CommonWebViewClient extends ThingWebViewClient {
    private static final String TAG = "CommonWebViewClient";

    public CommonWebViewClient(Context context) {
        super(context);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error){
        // With an Activity context, the load waits until the user chooses: the positive button
        // proceeds and the negative one cancels. Without an Activity, the superclass decides.
        if(view.getRootView().getContext() instanceof Activity) {
            // The dialog's title and message warn that the site's certificate is not trusted and
            // ask whether to continue.
            DialogUtil.simpleConfirmDialog((Activity) view.getRootView().getContext(), "警告", "您访问的网址的安全证书不受信任，是否继续?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            handler.proceed();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            handler.cancel();
                            break;
                    }
                }
            });
        }else{
            super.onReceivedSslError(view, handler, error);
        }
    }
}
