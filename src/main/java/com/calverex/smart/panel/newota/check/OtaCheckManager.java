/*
 * Picks a firmware-update checker that matches the device's connection type and runs its automatic
 * check, putting the check off while the device is offline. autoCheck reads the device bean from
 * the device plugin's cache and chooses a single-BLE, mesh or Wi-Fi checker. It then calls that
 * checker at once, or arms a DeviceOnlineCheck and calls the checker only if the device becomes
 * controllable. That one watcher lives in a field: each offline call replaces it, and onDestroy
 * releases it. One shared instance is handed out by getInstance.
 */
package com.calverex.smart.panel.newota.check;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.ota.DeviceOnlineCheck;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class OtaCheckManager implements IOtaChecker {
    public static final String TAG = "OtaCheckManager";
    private static final int DEFAULT_ONLINE_CHECK_TIMEOUT = 30 * 1000;
    private DeviceOnlineCheck deviceOnlineCheck;

    /**
     * Holder class: the instance is built when this class is first initialised, which is the first
     * getInstance call, and class initialisation guarantees it is built once.
     */
    public static class Singleton {
        private static final OtaCheckManager instance = new OtaCheckManager();

        private Singleton() {
        }
    }

    private OtaCheckManager() {
    }

    public static OtaCheckManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Returns null when the device is not found, so autoCheck stops. Single BLE is tested first,
     * so a bean with both the single-BLE and a mesh flag gets the BLE checker.
     */
    private IOtaChecker obtainOtaChecker(String devId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }

        IOtaChecker result;
        if (deviceBean.isSingleBle()) {
            L.i(TAG, "Single ble upgrade checker.");
            result = new BleOtaChecker();
        } else if (deviceBean.isSigMesh() || deviceBean.isBlueMesh()) {
            L.i(TAG, "Mesh upgrade checker.");
            result = new MeshOtaChecker();
        } else {
            // 默认全部被分类为单品Wi-Fi
            L.i(TAG, "Wifi upgrade checker.");
            result = new WifiOtaChecker();
        }
        return result;
    }

    @Override
    public void autoCheck(
            Context context,
            String devId,
            IOTACheckResult iResultCallback,
            boolean isNightTheme
    ) {
        // An unknown device ends the call here or at the bean lookup below, and the result
        // callback is never invoked.
        IOtaChecker otaChecker = this.obtainOtaChecker(devId);
        if (otaChecker == null) {
            return;
        }

        // 获取设备在线状态
        DeviceBean deviceBean = this.getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }

        // 设备云端在线 或 本地在线 才检查固件。
        if (!deviceBean.isCloudOnline() && !deviceBean.getIsLocalOnline()) {
            // 等待设备在线
            if (deviceOnlineCheck != null) {
                this.deviceOnlineCheck.destroy();
                this.deviceOnlineCheck = null;
            }
            this.deviceOnlineCheck = new DeviceOnlineCheck();
            // Waits up to 30 000 ms for the device to become controllable. The check runs only on
            // a true result, and the watcher is destroyed on either result.
            this.deviceOnlineCheck.checkoutLocalOnline(DEFAULT_ONLINE_CHECK_TIMEOUT, devId, new OnlineCheckCallback() {
                @Override
                public void onResult(boolean canControl) {
                    L.i(TAG, "Device online status changed: " + canControl);
                    if (canControl) {
                        // Runs the checker chosen at the time of the original call, with the
                        // arguments captured then.
                        otaChecker.autoCheck(context, devId, iResultCallback, isNightTheme);
                    }
                    deviceOnlineCheck.destroy();
                }
            });
            return;
        }

        otaChecker.autoCheck(
                context,
                devId,
                iResultCallback,
                isNightTheme
        );
    }

    @Override
    public void onDestroy() {
        // Cancels a pending online wait, so no deferred check runs after this.
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
    }

    /**
     * Returns null when the device plugin service is not available.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            return devicePlugin.getDevListCacheManager().getDev(devId);
        }
        return null;
    }
}
