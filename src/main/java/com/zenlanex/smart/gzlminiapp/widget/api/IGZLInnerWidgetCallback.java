package com.zenlanex.smart.gzlminiapp.widget.api;

/**
 * Told when a deployed widget removes itself.
 */
public interface IGZLInnerWidgetCallback {
    void onRemove(int mode);
}
