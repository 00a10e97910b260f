/*
 * Runs an automatic firmware check for mesh devices through a fresh IThingOta instance taken from
 * the OTA plugin. autoCheck requires a cached device, an OTA instance and a live Activity, and
 * destroys the instance on every outcome. It classifies the fetched list with OTACheckUtils, then
 * either passes the status to the caller's callback or acts itself. For an upgrading Sig-Mesh WiFi
 * device it opens the firmware route. For a ready version it shows the shared upgrade-info dialog,
 * whose success callback records a stat event and opens the route with or without a mesh id. The
 * class holds no state.
 */
package com.calverex.smart.panel.newota.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.FirmwareUtils;
import com.calverex.smart.panel.newota.manager.OTABaseCheckManager;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.panel.newota.utils.StatUtil;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.api.IThingOtaPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

public class MeshOtaChecker implements IOtaChecker {
    private static final String TAG = MeshOtaChecker.class.getSimpleName();

    /**
     * Returns null when the device plugin is unavailable or the id is not in the cached list.
     */
    private DeviceBean getDeviceBean(String bizId) {
        final IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(bizId);
    }

    /**
     * Needs both the device plugin and the OTA plugin; each call creates a new OTA instance, which
     * autoCheck destroys.
     */
    private IThingOta getThingOta(String bizId) {
        final IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        final IThingOtaPlugin otaPlugin = PluginManager.service(IThingOtaPlugin.class);
        if (otaPlugin == null) {
            return null;
        }
        return otaPlugin.newOTAInstance(bizId);
    }

    /**
     * Both routes open "update_firmware" with isNight fixed to false regardless of the theme
     * passed to autoCheck; this variant adds the mesh id.
     */
    private void gotoMeshOTAActivity(Context context, String bizId, String meshId) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", bizId);
        bundle.putBoolean("isNight", false);
        bundle.putString("meshId", meshId);
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    private void gotoOTAActivity(Context context, String bizId) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", bizId);
        bundle.putBoolean("isNight", false);
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    private boolean isActivityActive(Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    /**
     * 判断此次固件升级是否是控制类型：手动升级
     */
    private boolean isControl(List<UpgradeInfoBean> info) {
        // Returns false only for an entry with upgrade status 2 and control type 0, a narrower
        // test than DevUpgradeAutoChecker's; an empty list gives true.
        for (UpgradeInfoBean upgradeInfoBean : info) {
            if (upgradeInfoBean.getUpgradeStatus() == 2 && upgradeInfoBean.getControlType() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断此次固件升级是否强制固件
     */
    private boolean isForceUpdate(List<UpgradeInfoBean> info) {
        // True if at least one entry is forced according to FirmwareUtils.isHardwareForced; an
        // empty list gives false.
        for (UpgradeInfoBean hardwareInfo : info) {
            if (FirmwareUtils.isHardwareForced(hardwareInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void autoCheck(Context context, String bizId, IOTACheckResult iResultCallback, boolean isNightTheme) {
        final DeviceBean deviceBean = getDeviceBean(bizId);
        final IThingOta iThingOta = getThingOta(bizId);
        // When only the device is missing, the OTA instance that was created is still destroyed.
        if (deviceBean == null || iThingOta == null) {
            if (iThingOta != null) {
                iThingOta.onDestroy();
            }
            return;
        }
        if (!isActivityActive(context)) {
            iThingOta.onDestroy();
            return;
        }
        iThingOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> info) {
                L.v(TAG, "mesh ota, autoCheck success.");
                // The instance is destroyed as soon as the list arrives, since the later steps use
                // only the list and deviceBean.
                iThingOta.onDestroy();
                final OTACheckStatusEnum otaCheckType = OTACheckUtils.getOTACheck(info);
                // Captured at fetch time and later combined with a fresh device lookup inside the
                // dialog callback.
                final boolean meshWifi = deviceBean.isSigMesh();
                // UPDATING and WAIT_FOR_WAKING are both reported to the callback as UPDATING.
                if (otaCheckType == OTACheckStatusEnum.UPDATING || otaCheckType == OTACheckStatusEnum.WAIT_FOR_WAKING) {
                    if(iResultCallback != null){
                        iResultCallback.onSuccess(info, OTACheckStatusEnum.UPDATING);
                    }else {
                        // Without a callback, only Sig-Mesh WiFi devices navigate, and only when
                        // some entry has status 2 with control type 0 or some entry is forced;
                        // other mesh devices get no action.
                        boolean isControl = isControl(info);
                        boolean isForceUpdate = isForceUpdate(info);
                        // 自动升级或强制升级时，Sig-Mesh WiFi 设备进入固件升级页
                        if (!isControl || isForceUpdate) {
                            if (deviceBean.isSigMeshWifi()) {
                                gotoOTAActivity(context, bizId);
                            }
                        }

                    }

                } else if (otaCheckType == OTACheckStatusEnum.READY) {
                    // READY acts only when a reminder or a forced upgrade is flagged; otherwise
                    // nothing is reported, not even to a callback.
                    if (FirmwareUtils.isHardwareRemindByList(info) || FirmwareUtils.isHardwareForceByList(info)) {
                        if(iResultCallback != null){
                            iResultCallback.onSuccess(info, OTACheckStatusEnum.READY);
                        }else {
                            // Without a callback the dialog appears only for an online device, and
                            // the dialog's error path does nothing.
                            if (deviceBean.getIsOnline()) {
                                OTABaseCheckManager.showUpgradeInfoDialog(context, bizId, info, new OTABaseCheckManager.ICheckResult() {
                                    @Override
                                    public void onError(String error, String code) {
                                        // nothing to do
                                    }

                                    @Override
                                    public void onSuccess(List<UpgradeInfoBean> info1, OTABaseCheckManager.CheckStatusEnum checkStatus) {
                                        // The device is looked up again because the dialog
                                        // callback can run later. The stat event is sent even when
                                        // the device is gone, carrying only devId, and navigation
                                        // is then skipped.
                                        final DeviceBean currentBean = getDeviceBean(bizId);
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("devId", bizId);
                                        if (currentBean != null) {
                                            hashMap.put("pid", currentBean.getProductId());
                                            hashMap.put("category", currentBean.getCategory());
                                            hashMap.put("category_code", currentBean.getCategoryCode());
                                        }
                                        StatUtil.INSTANCE.setStatEvent("thing_3it8wx7ufta65sqghi6mvp5epae59mvv", hashMap);
                                        if (currentBean == null) {
                                            return;
                                        }
                                        // The plain route is used only when the device is Sig-Mesh
                                        // WiFi now and was Sig-Mesh at fetch time; otherwise the
                                        // route carries the current mesh id.
                                        if (currentBean.isSigMeshWifi() && meshWifi) {
                                            gotoOTAActivity(context, bizId);
                                        } else {
                                            gotoMeshOTAActivity(context, bizId, currentBean.getMeshId());
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if (FirmwareUtils.isNoNewVersionByList(info)) {
                    // NO_NEW_VERSION is reported only to a callback; a list matching none of the
                    // branches produces no report.
                    if(iResultCallback != null){
                        iResultCallback.onSuccess(info, OTACheckStatusEnum.NO_NEW_VERSION);
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                // The failure is reported before the OTA instance is destroyed.
                if(iResultCallback != null){
                    iResultCallback.onError(code, error);
                }
                iThingOta.onDestroy();
            }
        });
    }

    /**
     * Nothing to release: each OTA instance is already destroyed within autoCheck.
     */
    @Override
    public void onDestroy() {

    }
}
