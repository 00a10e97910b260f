/*
 * Resolves which settings panel version and settings theme a camera device uses, combining a
 * per-device cache, a remote lookup and caller defaults. getCameraThemeUI applies the cached codes
 * at once, then asks HBusiness for the remote config, caches it and applies it again. loadUIConfig
 * maps the string codes to numeric ids, passing the panel id to PanelVersionUtil and keeping the
 * theme id in a static field read through getRemoteSettingThemeId. The listener tells the caller
 * whether to proceed now or wait for the remote answer.
 */
package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

import java.util.Map;

@ThingOptionalApi(types = {IPCDebugToolService.class})
public final class CameraSettingThemeUtils {

    private static final String TAG = "CameraUIThemeUtils";

    private static final String PANEL_THEME = "panelTheme";
    private static final String PANEL_VERSION = "panelVersion";
    private static final String OLD_PANEL_TYPE = "0";
    private static final String NEW_PANEL_TYPE = "1";
    private static final String BLACK_THEME_TYPE = "0";
    private static final String WHITE_THEME_TYPE = "1";

    // Shared by all devices: each loadUIConfig call overwrites it, so it holds the theme from the
    // latest lookup or setter call.
    private static int remoteSettingThemeId = 0;

    public static void getCameraThemeUI(Context context, HBusiness hBusiness, String devId, int defaultPanelVersionId, int defaultThemeId) {
        getCameraThemeUI(context, hBusiness, devId, defaultPanelVersionId, defaultThemeId, null);
    }

    public static void getCameraThemeUI(Context context, HBusiness hBusiness, String devId, int defaultPanelVersionId, int defaultThemeId, OnGetCameraUIConfigListener onGetCameraUIConfigListener) {
        IPCDebugToolService ms = (IPCDebugToolService) MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
        if (ms != null) {
            if (ms.isDebug()) {
                // In debug mode empty codes make both parsers fall back to 2, and the method
                // returns without reading the cache, calling the network or notifying the
                // listener.
                loadUIConfig(2, 2, "", "");
                return;
            }
        }

        // Codes are read through a SharedPreferencesUtil opened with the device id; an empty
        // string means that code was never stored.
        SharedPreferencesUtil spu = new SharedPreferencesUtil(context, devId);
        String theme = spu.getStringValue(PANEL_THEME, "");
        String panelVersion = spu.getStringValue(PANEL_VERSION, "");
        // The callback is delayed only when either cached code is missing: with both present the
        // caller hears onSuccess now, otherwise onStart now and onSuccess once the remote call
        // ends, whether it succeeds or fails.
        final boolean needDelayCallback = (TextUtils.isEmpty(theme) || TextUtils.isEmpty(panelVersion));

        if (onGetCameraUIConfigListener != null) {
            if (!needDelayCallback) {
                onGetCameraUIConfigListener.onSuccess();
            } else {
                onGetCameraUIConfigListener.onStart();
            }
        }
        // Runs even with empty cached codes, so the defaults are in effect before any remote
        // answer arrives.
        loadUIConfig(defaultPanelVersionId, defaultThemeId, panelVersion, theme);
        // Without an HBusiness the remote step is skipped, and a listener that received onStart
        // never receives onSuccess.
        if (hBusiness != null) {
            hBusiness.getCameraUIConfig(devId,
                    new Business.ResultListener<JSONObject>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, JSONObject data, String errMsg) {
                            L.d(TAG, "getCameraUIConfig onFailure");
                            if (needDelayCallback && onGetCameraUIConfigListener != null) {
                                onGetCameraUIConfigListener.onSuccess();
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, JSONObject data, String errMsg) {
                            // A missing key yields null, which the parsers treat like any unknown
                            // code and replace with the default.
                            Map<String, String> result = JSON.toJavaObject(data, Map.class);
                            String remotePanelVersion = result.get("settingPanelVersion");
                            String settingTheme = result.get("settingTheme");
                            // The remote codes are cached before being applied, so a later call
                            // for this device can report success at once when both are non-empty.
                            spu.putStringValue(PANEL_VERSION, remotePanelVersion);
                            spu.putStringValue(PANEL_THEME, settingTheme);
                            loadUIConfig(defaultPanelVersionId, defaultThemeId, remotePanelVersion, settingTheme);
                            if (needDelayCallback && onGetCameraUIConfigListener != null) {
                                onGetCameraUIConfigListener.onSuccess();
                            }
                        }
                    });
        }
    }

    private CameraSettingThemeUtils() {

    }

    private static void loadUIConfig(int defaultPanelVersionId, int defaultThemeId, String remotePanelVersion, String settingTheme) {
        int panelType = parseThemeType(settingTheme, defaultThemeId);
        setRemoteSettingThemeId(panelType);
        int panelVersionId = parsePanelType(remotePanelVersion, defaultPanelVersionId);
        PanelVersionUtil.setCurrentPanelVersion(panelVersionId);
        L.d(TAG, "setting theme use: " + panelType + ", panel use: " + PanelVersionUtil.getCurrentPanelVersion());
    }

    // "1" (new panel) -> 2, "0" (old panel) -> 1
    private static int parsePanelType(String panelType, int defaultPanelVersionId) {
        // Comparing from the constant side sends a null or empty code to the default instead of
        // throwing.
        if (NEW_PANEL_TYPE.equals(panelType)) {
            return 2;
        } else if (OLD_PANEL_TYPE.equals(panelType)) {
            return 1;
        } else {
            return defaultPanelVersionId;
        }
    }

    // "1" (white theme) -> 2, "0" (black theme) -> 1
    private static int parseThemeType(String panelType, int defaultThemeId) {
        if (WHITE_THEME_TYPE.equals(panelType)) {
            return 2;
        } else if (BLACK_THEME_TYPE.equals(panelType)) {
            return 1;
        } else {
            return defaultThemeId;
        }
    }

    public static int getRemoteSettingThemeId() {
        return remoteSettingThemeId;
    }

    public static void setRemoteSettingThemeId(int remotePanelVersionId) {
        CameraSettingThemeUtils.remoteSettingThemeId = remotePanelVersionId;
    }

    public interface OnGetCameraUIConfigListener {
        void onStart();

        void onSuccess();
    }
}
