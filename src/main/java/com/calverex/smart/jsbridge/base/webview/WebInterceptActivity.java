/*
 * Shows a warning page for a web address that was blocked from opening in-app. The address comes
 * from the "interceptUrl" extra and is shown shortened. The back icon leaves the page, and the
 * confirm button hands the full address to the system through an ACTION_VIEW intent.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.jsbridge.R;
import com.calverex.stencil.base.activity.BaseActivity;

public class WebInterceptActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the address to show and, on confirm, open.
     */
    public static final String INTERCEPT_URL = "interceptUrl";

    @Override
    public String getPageName() {
        return "WebInterceptActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thing_web_intercept);
        // Read once and captured by the confirm handler below. Callers must supply this extra,
        // because its length is taken unconditionally.
        final String url = getIntent().getStringExtra(INTERCEPT_URL);
        findViewById(R.id.thing_web_url_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.thing_web_url_tv_title_hint)).setText(getString(R.string.thing_web_url_intercept_title));
        ((TextView) findViewById(R.id.thing_web_url_intercept_tip)).setText(getString(R.string.thing_web_url_intercept_tip, getString(R.string.app_name)));
        TextView tvTip2 = findViewById(R.id.thing_web_url_intercept_tip2);

        // Addresses over 30 characters are cut to their first 30 plus "...". For example, a
        // 45-character URL shows 33 characters, while a 30-character URL is shown whole.
        String realUrl = url.length() > 30 ? url.substring(0, 30) + "..." : url;
        tvTip2.setText(getString(R.string.thing_web_url_intercept_tip2, realUrl));
        TextView tvConfirm = findViewById(R.id.thing_web_url_intercept_confirm);
        tvConfirm.setText(getString(R.string.thing_web_url_intercept_continue_visit));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untruncated address is parsed here, not the shortened display text.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }
}
