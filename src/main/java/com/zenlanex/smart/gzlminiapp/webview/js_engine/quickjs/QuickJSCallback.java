package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs;

import com.zenlanex.smart.gzlminiapp.quickjs.JSCallFunction;

/**
 * Pairs a method name with the QuickJS helper; subclasses give the call. Both fields are fixed at
 * construction.
 */
public abstract class QuickJSCallback implements JSCallFunction {   public final String name;
    public final QuickJSHelper helper;

    public QuickJSCallback(String methodName, QuickJSHelper jsHelper) {
        this.name = methodName;
        this.helper = jsHelper;
    }
}
