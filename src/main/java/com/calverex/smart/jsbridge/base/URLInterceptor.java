package com.calverex.smart.jsbridge.base;

public interface URLInterceptor {
    /**
     * Returns true when the url is handled natively and the web view must not load it.
     */
    boolean intercept(String url);
}
