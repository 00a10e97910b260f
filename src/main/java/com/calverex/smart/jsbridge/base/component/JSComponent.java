package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * An object the page reaches over the bridge under {@link #getName()}; its methods marked
 * {@code @JavascriptInterface} are the calls.
 */
public abstract class JSComponent {

    protected HybridContext mContext;

    public JSComponent(HybridContext context) {
        mContext = context;
    }

    public abstract String getName();
}
