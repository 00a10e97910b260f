package com.calverex.smart.alexa.webview;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The Login with Amazon page of an Alexa authorization: loads the address in the "Uri" extra and
 * posts each address it goes to (the redirect with the code among them); closes when the
 * service says so.
 */
public class AuthorizeWebViewActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "AuthorizeWebViewActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ThingSdk.getEventBus().post(new AuthorizeCallBackModel(request.getUrl().toString()));
                return false;
            }
        });
        ThingSdk.getEventBus().register(this);
        webView.loadUrl(getIntent().getStringExtra("Uri"));
    }

    public void onEvent(AuthorizeFinishModel model) {
        finish();
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
