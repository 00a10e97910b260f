package com.zenlanex.smart.gzlminiapp.widget.pop;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;

/**
 * Lifecycle callback of a widget shown in a dialog.
 */
public interface IGZLWidgetDialogLifecycleCB extends IGodzillaMiniWidgetLifecycleCallback {
}
