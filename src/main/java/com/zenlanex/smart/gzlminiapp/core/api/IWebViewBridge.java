/*
 * Messages passing between a rendered web page and native code, keyed by int view ids or
 * JavaScript interface ids, with payloads sent as strings.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

public interface IWebViewBridge {

    void viewHandlerMethodCallback(int viewId, String methodName);

    void onStatusBarChange(boolean isDarkStatus);
    void onIDEDomChange(String domData);

    void viewInvoke(String message, int javascriptInterfaceId);

    void viewHandler(int id, String path);

    void nativeInvokes(String message, int javascriptInterfaceId);
    void viewInvokeNative(String invokeData, String path);

    void serviceHandlerCallback(int viewId, Object msg);
}
