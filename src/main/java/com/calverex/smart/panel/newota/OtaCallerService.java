/*
 * Opens the firmware upgrade page for a device and reports whether a device can be upgraded. A
 * device qualifies through a cached local package if it is AP-direct, or through its OTA upgrade
 * modes. goFirmwareUpgradeWithCheck runs the registered check service first and opens the page on
 * any successful result. The service also holds an optional listener that receives back presses
 * during forced upgrades until onDestroy clears it.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaBehaviorListener;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

/**
 * Device upgrade caller service
 */
@ThingService("com.calverex.smart.panel.ota.service.AbsOtaCallerService")
public class OtaCallerService extends AbsOtaCallerService {

    private static final String TAG = "OtaCallerService";
    private IOtaBehaviorListener mBehavior;

    @Override
    public void goFirmwareUpgrade(Context context, String devId) {
        goFirmwareUpgrade(context, devId, false);
    }

    @Override
    public void goFirmwareUpgrade(Context context, String devId, boolean isNight) {

        // Unsupported devices are only logged; no page opens.
        if (!isSupportUpgrade(devId)) {
            L.w(TAG, "goFirmwareUpgrade: may not support ota ability, devId: " + devId);
            return;
        }

        // The "update_firmware" key, with devId and isNight extras, is the one OtaModuleApp routes
        // to the firmware details page.
        UrlBuilder builder = new UrlBuilder(context, "update_firmware");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        builder.putExtras(bundle);
        UrlRouter.execute(builder);
    }

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) return null;
        return service.getDevListCacheManager()
                .getDev(devId);
    }

    @Override
    public void goFirmwareUpgradeWithCheck(final Context context, final String devId, final boolean isNight) {
        // Without a registered check service nothing happens and nothing is logged.
        AbsOTACheckService service = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
        if (service == null) return;
        service.check(context, devId, new IOTACheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> beans, OTACheckStatusEnum result) {
                // Every status, including NO_NEW_VERSION, leads here; isSupportUpgrade inside
                // goFirmwareUpgrade still decides whether the page opens.
                goFirmwareUpgrade(context, devId, isNight);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are only logged; the user is not sent anywhere.
                L.e(TAG, "goFirmwareUpgradeWithCheck: error code: " + errorCode + ", error msg: " + errorMsg);
            }
        });
    }

    @Override
    public boolean hasObserver() {
        return mBehavior != null;
    }

    @Override
    public boolean isSupportUpgrade(String devId) {
        DeviceBean dev = getDeviceBean(devId);
        // First route: an AP-direct device counts as upgradable when the local firmware cache
        // holds an entry with both a current version and a file path.
        if (DeviceUtils.isApDirectDev(devId) && OtaUseCaseManager.getInstance().getOtaUseCase() != null) {
            FirmwareUpgradeInfoBean info = OtaUseCaseManager
                    .getInstance()
                    .getOtaUseCase()
                    .getLocalDevFirmwareCache()
                    .getFirmwareInfo(devId);
            if (info != null && !TextUtils.isEmpty(info.getCurrentVersion()) && !TextUtils.isEmpty(info.getFilePath()))
                return true;
        }

        // Second route: a cached device with at least one OTA upgrade mode that is not marked
        // isShare. For example, a shared device with modes fails here and returns false unless the
        // first route already passed.
        if (dev != null && dev.getOtaUpgradeModes() != null && !dev.getOtaUpgradeModes().isEmpty() && !dev.isShare)
            return true;

        L.w(TAG, "isSupportUpgrade: may not support ota ability, devId: " + devId);
        return false;
    }

    @Override
    public void notifyForceUpgradeBehavior(Activity activity) {
        L.d(TAG, "notifyForceUpgradeBehavior: Do force updating back logic by self");
        if (mBehavior != null) {
            // The back press is forwarded only when a listener is set; otherwise it is just
            // logged.
            mBehavior.onBackPressedWhenForceUpgrading(activity);
        }
    }

    @Override
    public void onDestroy() {
        mBehavior = null;
    }

    @Override
    public void setOtaBehaviorListener(IOtaBehaviorListener listener) {
        mBehavior = listener;
    }
}
