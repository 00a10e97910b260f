/*
 * Handles clicks on the error view's retry button: each click restarts the panel load on the given
 * panel fragment through retryLoadPanel.
 */
package com.calverex.smart.panel.react_native.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ThingPanelContainerFragment fragment;

    public RetryClickListener(ThingPanelContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryLoadPanel();
    }

}
