package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Creates, keeps and drops the render views (pages) of a mini app.
 */
public interface IWebViewPageManager {
    IWebViewPage createRenderView(String pageId, boolean isNewPackage);

    void runViewCacheMethod(String pageId);

    void deleteRenderView(String pageId);

    void deleteAllRenderView();

    IWebViewPage getRenderView(String pageId);

    void onIDEDomChange(String pageId, String elementData);

    void onStatusBarChange(String pageId, boolean isHide);

    void serviceHandlerCallback(String pageId, int callbackId, Object results);

    void setBackEventHandler(String pageId, boolean backEventHandler);

    void viewHandler(String pageId, int callbackId, String methodResult);
}
