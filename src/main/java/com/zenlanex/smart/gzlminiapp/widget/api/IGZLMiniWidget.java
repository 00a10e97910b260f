package com.zenlanex.smart.gzlminiapp.widget.api;

import android.view.View;

/**
 * A mini widget view created for a host screen, with its lifecycle and activity results.
 */
public interface IGZLMiniWidget extends IWidgetLifecycle, IWidgetActivityEventLifeCycle {
    View getWidgetView();

    int getWidgetSize();
}
