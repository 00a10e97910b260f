package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The web help center: the page given as extra "Uri", else the help center's main page from the
 * cached domain config. Without either it closes.
 */
public class PersonHelperHyActivity extends BaseActivity {

    private static final String TAG = "PersonHelperHyActivity";

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("Uri");
        if (TextUtils.isEmpty(url)) {
            url = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", "main_page");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
