package com.calverex.smart.panelcaller.api;

import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Brings a device's panel bundle and language pack up to date without opening the panel.
 */
public interface IPanelSilentUpdateService {

    void silentUpdate(String devId);

    void downloadJsBundle(String uiId, String uiVersion, UiInfo newUiInfo);

    void updateI18n(String productId, String productVer, long i18nTime);
}
