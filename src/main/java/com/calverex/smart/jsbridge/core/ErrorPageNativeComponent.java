package com.calverex.smart.jsbridge.core;

import android.view.View;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * Shows the container's error view in place of the page, or hides it again.
 */
public class ErrorPageNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (context == null || context.getContainerInstance() == null) {
            return null;
        }
        View errorView = context.getContainerInstance().getErrorView();
        if (actionId == R.id.error_page_show_action) {
            context.getContainerInstance().invisibleWebView();
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        } else if (actionId == R.id.error_page_hide_action) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.error_page_component;
    }
}
