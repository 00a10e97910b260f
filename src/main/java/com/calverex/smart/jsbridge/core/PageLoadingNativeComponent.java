/*
 * Shows or removes the container's loading view in response to the bridge's page-loading action,
 * with params as a Boolean; doAction always returns null.
 */
package com.calverex.smart.jsbridge.core;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class PageLoadingNativeComponent implements INativeComponent {
    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (actionId == R.id.pageloading_display_action) {
            showOrHideLoading(context, (Boolean) params);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.pageloading_component;
    }

    private void showOrHideLoading(HybridContext context, boolean isShow) {
        // When the container has page loading disabled, the request is dropped; errors from the
        // view calls are printed, not rethrown.
        if (context.getContainerInstance().isEnablePageLoading()) {
            try {
                if (isShow) {
                    context.getContainerInstance().showLoadingView();
                } else {
                    context.getContainerInstance().removeLoadingView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
