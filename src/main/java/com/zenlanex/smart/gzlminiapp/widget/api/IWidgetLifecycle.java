package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * Lifecycle of a widget view, driven by its host screen.
 */
public interface IWidgetLifecycle {
    void onResume();

    void onPause();

    void onDestroy();

    void onRefresh();
}
