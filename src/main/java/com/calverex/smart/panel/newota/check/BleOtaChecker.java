/*
 * Starts an automatic firmware check for a single BLE device, but only when every precondition
 * holds: the device is in the cached device list, the given context is a live Activity, the BLE
 * OTA microservice yields an upgrade presenter, and the device is not shared. The work is handed
 * entirely to that presenter's autoCheck. The result callback and the theme flag are not used, and
 * the class keeps no state, so onDestroy has nothing to release.
 */
package com.calverex.smart.panel.newota.check;

import android.app.Activity;
import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.api.BleOtaService;
import com.calverex.smart.panel.ota.api.IFirmwareUpgrade;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.sdk.bean.DeviceBean;

public class BleOtaChecker implements IOtaChecker {
    private static final String TAG = BleOtaChecker.class.getSimpleName();

    /**
     * Returns null when no BleOtaService is registered with MicroServiceManager; otherwise the
     * presenter the service builds for this context and device id is cast to IFirmwareUpgrade.
     */
    private IFirmwareUpgrade getBleFirmwareUpgrade(Context context, String bizId) {
        BleOtaService bleOtaService =
                (BleOtaService)(MicroServiceManager.getInstance().findServiceByInterface(BleOtaService.class.getName()));
        if (bleOtaService != null) {
            return (IFirmwareUpgrade) bleOtaService.getFirmwareUpgradeBlePresenter(context, bizId);
        }
        return null;
    }

    private DeviceBean getDeviceBean(String bizId) {
        final IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(bizId);
    }

    /**
     * Only an Activity counts; an application or service context gives false, which blocks the
     * check.
     */
    private boolean isActivityActive(Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    /**
     * A device missing from the cache is treated as not shared.
     */
    private boolean isSharedDevice(String bizId) {
        final DeviceBean deviceBean = getDeviceBean(bizId);
        if (deviceBean == null) {
            return false;
        }
        return deviceBean.getIsShare();
    }

    @Override
    public void autoCheck(Context context, String bizId, IOTACheckResult iResultCallback, boolean isNightTheme) {
        final DeviceBean deviceBean = getDeviceBean(bizId);
        if (deviceBean != null) {
            if (isActivityActive(context)) {
                final IFirmwareUpgrade bleFirmwareUpgrade = getBleFirmwareUpgrade(context, bizId);
                // isSharedDevice looks the device up a second time, so a device dropped from the
                // cache between the two lookups counts as not shared.
                if (bleFirmwareUpgrade != null && !isSharedDevice(bizId)) {
                    // 单设备升级
                    L.v(TAG, "single ble, autoCheck.");
                    bleFirmwareUpgrade.autoCheck();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
    }
}
