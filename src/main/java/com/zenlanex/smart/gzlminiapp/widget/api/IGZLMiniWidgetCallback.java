package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * Told when a widget asks to be removed (mode 0 this time, 1 for good) or changes its size.
 */
public interface IGZLMiniWidgetCallback {
    void onRemove(int mode);

    void onResize();
}
