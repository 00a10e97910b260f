package com.zenlanex.smart.gzlminiapp.widget.callback;

/**
 * Steps of a widget from creation to destruction; each does nothing unless overridden.
 */
public interface IGodzillaMiniWidgetLifecycleCallback {
    default void onCreate() {
    }

    default void onLoad() {
    }

    default void onRender() {
    }

    default void onRunning() {
    }

    default void onAllReady() {
    }

    default void onUnSupport() {
    }

    default void onDestroy() {
    }
}
