/*
 * Static certificate-error guide screen. It inflates its layout, shows the toolbar without a
 * divider line under a guide title, and enables the up button. It returns false from needLogin and
 * reports its simple class name as the page name.
 */
package com.calverex.smart.network.error.handler.activity;

import android.os.Bundle;

import com.calverex.smart.network.error.handler.R;
import com.calverex.stencil.base.activity.BaseActivity;

public class NetworkCertificateGuideActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_activity_certificate_guide);
        initToolbar();
        hideTitleBarLine();
        setTitle(R.string.network_disconnect_guide_page_title);
        initView();
    }

    @Override
    public String getPageName() {
        // Derived from the class, so renaming the class changes the reported page name.
        return getClass().getSimpleName();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private void initView() {
        setDisplayHomeAsUpEnabled();
    }
}
