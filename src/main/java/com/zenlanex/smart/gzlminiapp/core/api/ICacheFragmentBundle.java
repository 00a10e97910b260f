package com.zenlanex.smart.gzlminiapp.core.api;

import android.os.Bundle;
import android.view.View;

/**
 * A page fragment whose page id and arguments can be cached.
 */
public interface ICacheFragmentBundle {
    String getFragmentPageId();

    Bundle getFragmentBundle();

    IWebViewPage getFragmentWebView();

    View getFragmentWebViewParent();
}
