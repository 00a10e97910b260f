package com.calverex.smart.framework.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Receives the app's own "com.calverex.smart.action.router" intents (for example the doorbell
 * call notification's answer button): routes their "url" with their "params" and closes.
 */
public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.execute(this, url, getIntent().getBundleExtra("params"));
        }
        finish();
    }
}
