package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Page route changes the service layer is told about.
 */
public interface IRouteChange {
    void onSwitchTab(String path, String extJson);

    void onReLaunch(String path, String extJson);

    void onNavigateTo(String path, String pageId, String query);

    void onRedirectTo(String path, String pageId, String query);

    void onNavigateBack(int delta);
}
