package com.calverex.smart.panelapi;

import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.panelapi.callback.Ii18nLoadCallback;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Loads a panel's bundle and language pack ahead of opening it.
 */
public interface IPanelReloadService {

    void preloadPanel(UiInfo uiInfo, IOnPanelLoadCallback callback);

    void preloadi18N(String i18nUrl, String i18nKey, long sinceTime, Ii18nLoadCallback callback);
}
