/*
 * Preloads panel JavaScript bundles and i18n resources ahead of display and relays the loaders'
 * results to the caller's callbacks. preloadPanel builds a PanelLoadManager with a null first
 * argument and forwards its progress, failure and success. preloadi18N asks I18NLoadManager
 * whether an update is needed and loads only then. Every forward is skipped when the caller passed
 * a null callback.
 */
package com.calverex.smart.panel.service;

import android.os.Bundle;

import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panel.download.PanelLoadManager;
import com.calverex.smart.panelapi.AbsPanelReloadService;
import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.panelapi.callback.Ii18nLoadCallback;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.global.model.I18nUpdateModel;

import java.util.UUID;

@ThingService("com.calverex.smart.panelapi.AbsPanelReloadService")
public class PanelReloadServiceImpl extends AbsPanelReloadService {
    @Override
    public void preloadPanel(UiInfo uiInfo, IOnPanelLoadCallback callback) {
        // onStartLoad is left empty, so the caller hears nothing until the first progress report.
        PanelLoadManager manager = new PanelLoadManager(null, new PanelLoadManager.OnLoadCallback() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onProgress(int progress) {
                if (null != callback) callback.onProgress(progress);
            }

            @Override
            public void onFailure(NativeException e) {
                // The NativeException is split into its code and message for the caller's failure
                // method.
                if (null != callback) callback.onFailure(e.getCode(), e.getMessage());
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (null != callback) callback.onSuccess(bundle);
            }
        });

        // Each preload gets a new random UUID under panel_required_id in the bundle handed to
        // loadJsBundle, even when the same uiInfo is preloaded twice.
        Bundle bundle = new Bundle();
        bundle.putString("panel_required_id", UUID.randomUUID().toString());
        manager.loadJsBundle(bundle, uiInfo);
    }

    @Override
    public void preloadi18N(String i18nUrl, String i18mKey, long sinceTime, Ii18nLoadCallback callback) {
        I18NLoadManager i18NLoadManager = new I18NLoadManager();
        // When no update is needed, no listener is created and success is reported at once, so the
        // caller gets the same success callback either way.
        if (i18NLoadManager.needUpdateI18n(i18nUrl, i18mKey, sinceTime)) {
            i18NLoadManager.load(i18nUrl, i18mKey, sinceTime, new I18nUpdateModel.I18nUpdateListener() {
                @Override
                public void onSuccess() {
                    if (null != callback) callback.onSuccess();
                }

                @Override
                public void onFailure(String gwId, String errorMsg) {
                    if (null != callback) callback.onFailure(gwId, errorMsg);
                }
            });
        } else {
            if (null != callback) callback.onSuccess();
        }
    }
}
