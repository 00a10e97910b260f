/*
 * Background panel update service registered under the AbsPanelSilentUpdateService name; it keeps
 * a device's panel resources current. silentUpdate asks the model for the device's product bean
 * and, on success, preloads the product's i18n strings and the panel JS bundle. Both go through
 * the IPanelReloadService found under the AbsPanelReloadService name. Each step does nothing when
 * that service is not registered, and failures are only logged or ignored. onDestroy releases the
 * model.
 */
package com.calverex.smart.panelcaller;

import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panelapi.AbsPanelReloadService;
import com.calverex.smart.panelapi.IPanelReloadService;
import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.panelcaller.model.PanelCallerSilentUpdateModel;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * @Description 安全更新只负责下载和更新不负责加载展示
 */
@ThingService("com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService")
public class PanelCallerSilentUpdateManager extends AbsPanelSilentUpdateService implements IPanelSilentUpdateService {

    public static final String TAG = "PanelCallerSilentUpdateManager";
    private static final String KEY_CURRENT_I18N = "KEY_CURRENT_I18N";
    private static final String KEY_CURRENT_UI_VERSION = "KEY_CURRENT_UI_VERSION";
    private static final String KEY_CURRENT_UIINFO = "KEY_CURRENT_UIINFO";

    private PanelCallerSilentUpdateModel mSilentUpdateModel;

    public PanelCallerSilentUpdateManager() {
        // The model is built with the application context from MicroContext, so it is not tied to
        // any activity.
        mSilentUpdateModel = new PanelCallerSilentUpdateModel(MicroContext.getApplication());
    }

    private void updateCurrntUiInfo(String newUiId, UiInfo newUiInfo) {
    }

    @Override
    public void downloadJsBundle(String uiId, String uiVersion, UiInfo newUiInfo) {

        // The reload service is looked up on every call rather than cached, and a null result ends
        // the download without a log.
        final IPanelReloadService panelService = (IPanelReloadService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelReloadService.class.getName());
        if (panelService == null) {
            return;
        }

        // Only newUiInfo drives the preload; uiId appears only in the log lines, and progress
        // updates are dropped.
        panelService.preloadPanel(newUiInfo, new IOnPanelLoadCallback() {
            @Override
            public void onSuccess(Bundle data) {
                RNLog.i(TAG, uiId + " JS download success");
            }

            @Override
            public void onFailure(String code, String error) {
                RNLog.e(TAG, "error: uiId=" + uiId + " JS download fail : " + error);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RNLog.i(TAG, "onDestroy");
        if (mSilentUpdateModel != null) {
            mSilentUpdateModel.onDestroy();
        }
    }

    @Override
    public void silentUpdate(String devId) {
        // The product bean arrives through the callback; a null bean or a bean without UiInfo ends
        // the update, and onError drops the failure without logging it.
        mSilentUpdateModel.getProductBean(devId, new IThingResultCallback<ProductBean>() {
            @Override
            public void onSuccess(ProductBean bean) {
                if (bean == null) {
                    return;
                }
                UiInfo newUiInfo = bean.getUiInfo();

                if (newUiInfo == null) {
                    return;
                }

                //获取解析后的uiId和uiVersion
                Pair<String, String> uiIdPair = ConfigUtil.getUiInfos(newUiInfo);
                String newUiId = uiIdPair.first;
                String newUiVersion = uiIdPair.second;

                // The i18n preload is requested before the JS bundle download, and each does its
                // own service lookup.
                updateI18n(bean.getId(), bean.getProductVer(), bean.getI18nTime());

                downloadJsBundle(newUiId, newUiVersion, newUiInfo);

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    public void updateI18n(String id, String t, long i18nTime) {
        final IPanelReloadService panelService = (IPanelReloadService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelReloadService.class.getName());
        if (panelService == null) {
            return;
        }
        panelService.preloadi18N(id, t, i18nTime, null);
    }
}
