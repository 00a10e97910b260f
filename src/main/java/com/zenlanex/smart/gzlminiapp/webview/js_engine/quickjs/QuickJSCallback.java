package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs;

import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction;

/**
 * Pairs a method name with the QuickJS helper. Both fields are final and fixed at construction.
 */
public final class QuickJSCallback implements JSCallFunction {   public final String name;
    public final QuickJSHelper helper;

    public QuickJSCallback(String methodName, QuickJSHelper jsHelper) {
        this.name = methodName;
        this.helper = jsHelper;
    }
}
