/*
 * Entry points for firmware upgrade checks on one device or a whole home; each returns early when
 * the device does not support checking or no OTA use case is registered. Automatic checks hand off
 * to a checker chosen by whether the device is AP-direct, and the field keeps the latest checker
 * so onDestroy can release it. Manual checks show an in-page loading view and ask the device's OTA
 * logic plugin for its firmware list. They then either open the OTA details page or report a
 * status through OtaCheckResultCallbackWrapper, which hides the loading view before classifying
 * the list.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.ota.ui.kit.util.FirmwareUtils;
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker;
import com.calverex.smart.panel.newota.check.DevUpgradeAutoChecker;
import com.calverex.smart.panel.newota.check.IOtaChecker;
import com.calverex.smart.panel.newota.utils.Md5Utils;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * Device upgrades checker service
 */
@ThingService("com.calverex.smart.panel.ota.service.AbsOTACheckService")
public class OTACheckService extends AbsOTACheckService {

    private static final String TAG = "OTACheckService";

    /**
     * Replaced on every autoCheck call, so onDestroy releases only the checker from the most
     * recent call.
     */
    IOtaChecker otaChecker;

    @Override
    public void autoCheck(Context context, String devId) {
        autoCheck(context, devId, null);
    }

    @Override
    public void autoCheck(Context context, String devId, IOTACheckResult otaCheckResult) {
        autoCheck(context, devId, otaCheckResult, false);
    }

    @Override
    public void autoCheck(Context context, final String devId, IOTACheckResult otaCheckResult, boolean isNight) {

        // Unsupported devices get no checker and no callback at all.
        if (!OTACheckUtils.supportUpgradeCheck(devId)) return;

        // AP-direct devices use ApConnectionOtaAutoChecker; all other devices use
        // DevUpgradeAutoChecker.
        if (DeviceUtils.isApDirectDev(devId)) {
            otaChecker = new ApConnectionOtaAutoChecker();
        } else {
            otaChecker = new DevUpgradeAutoChecker();
        }

        otaChecker.autoCheck(context, devId, otaCheckResult, isNight);
    }

    @Override
    public void check(Context context, String devId) {
        check(context, devId, false);
    }

    @Override
    public void check(final Context mContext, final String mDevId, boolean isNight) {
        if (!OTACheckUtils.supportUpgradeCheck(mDevId)) return;

        // Each early return below hides this view again; on the firmware-list path the callback
        // hides it instead.
        ProgressUtils.showLoadViewInPage(mContext);

        IOtaUseCase useCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (useCase == null) {
            ProgressUtils.hideLoadingViewInPage();
            return;
        }
        IOtaLogicPlugin otaLogicPlugin = useCase.obtainOtaLogicPlugin(mDevId);
        if (otaLogicPlugin == null) {
            ProgressUtils.hideLoadingViewInPage();
            return;
        }

        final DeviceBean deviceBean = DeviceUtils.getDeviceBean(mDevId);

        // Devices missing from the cache, or not AP-direct, go through the online firmware list;
        // only a cached AP-direct device uses the locally downloaded package.
        if (deviceBean == null || !DeviceUtils.isApDirectDev(mDevId)) {
            otaLogicPlugin.getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                    ProgressUtils.hideLoadingViewInPage();
                    // The list itself is not inspected here; any successful fetch opens the
                    // details page.
                    OtaEntranceUtils.navigateToOtaDetails(mContext, mDevId, isNight);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // The context is cast to Activity, so this path expects an Activity; the
                    // dialog is skipped when that Activity is already finishing.
                    if (!((Activity) mContext).isFinishing()) {
                        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "",
                                errorMessage, new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {

                            }

                        });
                    }
                    ProgressUtils.hideLoadingViewInPage();
                }
            });

            return;
        }

        // This check runs synchronously, so the loading view can be hidden straight after it.
        checkDirectConnectionOta(mContext, deviceBean, useCase, isNight);
        ProgressUtils.hideLoadingViewInPage();
    }

    @Override
    public void check(Context context, String devId, IOTACheckResult otaCheckResult) {
        if (!OTACheckUtils.supportUpgradeCheck(devId)) return;

        // The loading view stays up until the wrapper's onFinished runs for this request, or is
        // hidden at once when the check cannot start.
        ProgressUtils.showLoadViewInPage(context, context.getString(R.string.loading));

        checkFirmwareStatus(devId, otaCheckResult);
    }

    private void checkDirectConnectionOta(Context context, DeviceBean mDeviceBean, IOtaUseCase mOtaUseCase, boolean isNight) {
        // 判断文件是否有效
        FirmwareUpgradeInfoBean info = mOtaUseCase.getLocalDevFirmwareCache().getFirmwareInfo(mDeviceBean.getDevId());
        // The cached package counts as ready only when Md5Utils.verifyPackageFile accepts its file
        // path and MD5. Otherwise the user gets a toast asking them to download it first, and the
        // details page does not open.
        if (info != null && Md5Utils.verifyPackageFile(info.getFilePath(), info.getMd5())) {
            OtaEntranceUtils.navigateToOtaDetails(context, mDeviceBean.getDevId(), isNight);
        } else {
            ThingToast.show(context, context.getString(R.string.thing_direct_connection_download_before_ota));
        }
    }

    private void checkFirmwareStatus(String devId, final IOTACheckResult otaCheckResult) {
        // The device is looked up through the device plugin's cache. Each early return here hides
        // the loading view shown by the caller, because no callback will run.
        DeviceBean mDeviceBean = getDeviceBean(devId);

        if (mDeviceBean == null) {
            ProgressUtils.hideLoadingViewInPage();
            return;
        }

        IOtaUseCase useCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (useCase == null) {
            ProgressUtils.hideLoadingViewInPage();
            return;
        }
        IOtaLogicPlugin logicPlugin = useCase.obtainOtaLogicPlugin(devId);
        if (logicPlugin == null) {
            ProgressUtils.hideLoadingViewInPage();
            return;
        }

        logicPlugin.getFirmwareList(new OTACheckService.OtaCheckResultCallbackWrapper(otaCheckResult) {
            @Override
            public void onFinished() {
                try {
                    // Any IllegalArgumentException from hiding is printed and swallowed, so the
                    // wrapper still goes on to deliver the result.
                    ProgressUtils.hideLoadingViewInPage();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) return null;
        return service.getDevListCacheManager()
                .getDev(devId);
    }

    /**
     * 检查homeId下的设备是否有新固件可升级，结果会缓存
     *
     * @param homeId
     * @param callback
     */
    @Override
    public void checkHomeFirmwares(String homeId, final IThingDataCallback<HomeUpgradeStatus> callback) {
        IOtaUseCase useCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        // Without a use case the callback is never called.
        if (useCase == null) return;

        useCase.checkDevsNewVersionInHome(homeId, new IThingDataCallback<HomeUpgradeStatus>() {
            public void onSuccess(HomeUpgradeStatus result) {
                // A real answer overwrites the cached flag: NEW_VERSION stores true, and any other
                // status except NOT_READY stores false.
                if (result != HomeUpgradeStatus.NOT_READY) {
                    PreferencesUtil.set("home_dev_has_new_version", result == HomeUpgradeStatus.NEW_VERSION);
                    if (callback != null) callback.onSuccess(result);
                } else {
                    // NOT_READY falls back to the last cached answer: a stored true becomes
                    // NEW_VERSION, while no stored value (default false) yields ALREADY_LATEST.
                    boolean hasNedVersion = PreferencesUtil.getBoolean("home_dev_has_new_version", false);
                    if (callback != null)
                        callback.onSuccess(hasNedVersion ? HomeUpgradeStatus.NEW_VERSION : HomeUpgradeStatus.ALREADY_LATEST);
                }
            }

            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取家庭下可以升级固件的设备
     *
     * @param homeId
     */
    @Override
    public void fetchHomeFirmwares(String homeId, final IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> callback) {
        IOtaUseCase useCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (useCase == null) return;

        useCase.getDevListWithNewVersion(homeId, new IThingDataCallback<UpgradeDevListBean>() {
            @Override
            public void onSuccess(UpgradeDevListBean result) {
                // Only the device list inside the result is passed on; with a null callback the
                // answer is dropped.
                if (callback != null)
                    callback.onSuccess(result.getList());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the automatic checker is released here; the manual check paths set no fields on the
        // service.
        if (otaChecker != null) {
            otaChecker.onDestroy();
        }
    }

    /**
     * Turns a firmware-list callback into an IOTACheckResult carrying a status. It calls the
     * subclass's onFinished first on both success and error, so cleanup runs even when no result
     * listener was given.
     */
    public static abstract class OtaCheckResultCallbackWrapper implements IThingDataCallback<List<UpgradeInfoBean>> {

        /**
         * May be null, in which case only onFinished runs.
         */
        private final IOTACheckResult mOtaCheckResultCallback;

        public OtaCheckResultCallbackWrapper(IOTACheckResult otaCheckResult) {
            mOtaCheckResultCallback = otaCheckResult;
        }

        public abstract void onFinished();

        @Override
        public void onSuccess(List<UpgradeInfoBean> beans) {

            onFinished();

            if (mOtaCheckResultCallback == null)
                return;

            // A null or empty list is reported as NO_NEW_VERSION, and the null list itself is
            // passed through.
            if (beans == null || beans.size() == 0) {
                mOtaCheckResultCallback.onSuccess(beans, OTACheckStatusEnum.NO_NEW_VERSION);
                return;
            }

            if (FirmwareUtils.isNoNewVersionByList(beans)) {
                mOtaCheckResultCallback.onSuccess(beans, OTACheckStatusEnum.NO_NEW_VERSION);
                return;
            }

            // The order of checks sets the priority: waiting to be woken wins over pending. READY
            // is reported only when the list shows something new and neither of those applies.
            if (FirmwareUtils.hasHardwareWaitForWaking(beans)) {
                mOtaCheckResultCallback.onSuccess(beans, OTACheckStatusEnum.WAIT_FOR_WAKING);
                return;
            } else if (FirmwareUtils.hasHardwarePendingByList(beans)) {
                mOtaCheckResultCallback.onSuccess(beans, OTACheckStatusEnum.PENDING);
                return;
            } else {
                mOtaCheckResultCallback.onSuccess(beans, OTACheckStatusEnum.READY);
                return;
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage) {

            // Errors are forwarded unchanged after cleanup.
            onFinished();

            if (mOtaCheckResultCallback != null) {
                mOtaCheckResultCallback.onError(errorCode, errorMessage);
            }
        }

    }

}
