package com.zenlanex.smart.gzlminiapp.widget.callback;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;

/**
 * Told when a widget fails.
 */
public interface IGodzillaMiniWidgetErrorCallback {
    void onWidgetError(@NonNull GodzillaMiniWidgetError error);
}
