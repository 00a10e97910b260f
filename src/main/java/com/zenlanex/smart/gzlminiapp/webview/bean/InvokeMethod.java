package com.zenlanex.smart.gzlminiapp.webview.bean;

/**
 * A call to a page held back until the page (or the service) is ready.
 */
public class InvokeMethod<T> {
    public int callbackId;
    public String pageId;
    public T args;

    public InvokeMethod() {
    }

    public InvokeMethod(int callbackId, String pageId, T args) {
        this.callbackId = callbackId;
        this.pageId = pageId;
        this.args = args;
    }
}
