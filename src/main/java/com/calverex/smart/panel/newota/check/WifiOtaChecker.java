/*
 * Checks a Wi-Fi device for firmware updates and acts on the result. autoCheck fetches the
 * firmware list through the OTA use case and classifies it with OTACheckUtils. If the caller gave
 * a callback, the list and status go back to it. Without one, a new version opens an upgrade
 * dialog and an upgrade in progress may open the firmware update page. The dialog is kept in a
 * field, and a status listener dismisses it once the upgrade reports success. For forced updates,
 * cancelling the dialog or pressing back finishes the host activity.
 */
package com.calverex.smart.panel.newota.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calverex.ota.R;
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
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;

public class WifiOtaChecker implements IOtaChecker {
    public static final String TAG = "WifiOtaChecker";

    /**
     * Last dialog created by newVersion; each new dialog overwrites it.
     */
    private Dialog dialog;

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            return devicePlugin.getDevListCacheManager().getDev(devId);
        }
        return null;
    }

    /**
     * Routes to the "update_firmware" target, passing the device id and night-theme flag as
     * extras.
     */
    private void gotoOTAActivity(Context context, String devId, boolean isNightTheme) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNightTheme);
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }


    /**
     * 升级成功后关闭弹窗
     */
    private void handleUpdating(Context mContext, Dialog dialog, String mDevId) {
        IOtaUseCase otaFeature = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (otaFeature == null) {
            return;
        }
        // Registers on the device's OTA logic plugin, so any listener set earlier on that plugin
        // is replaced by this call.
        otaFeature.obtainOtaLogicPlugin(mDevId).setOtaStatusListener(new IOtaStatusListener() {
            @Override
            public void onStatusChanged(int status, int progress, String desc, Object errorData) {
                switch (status) {
                    // 升级成功
                    case 3:
                        L.w(TAG, "handleUpdating, onStatusChanged: success.");
                        // Dismisses only a visible dialog, and when the context is an Activity
                        // only while it is not finishing, so no dismiss is tried on a window that
                        // is going away.
                        if (null != dialog && dialog.isShowing()) {
                            if (mContext instanceof Activity) {
                                if (!((Activity) mContext).isFinishing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    default:
                        break;
                }
            }
        });
    }

    private void newVersion(Context context, String devId, List<UpgradeInfoBean> upgradeInfoBeans, boolean isNightTheme) {
        // Acts only when FirmwareUtils reports a remind-type or forced hardware upgrade somewhere
        // in the list; other lists show nothing.
        if (FirmwareUtils.isHardwareRemindByList(upgradeInfoBeans) || FirmwareUtils.isHardwareForceByList(upgradeInfoBeans)) {
            // 设备在线
            DeviceBean deviceBean = getDeviceBean(devId);
            // Needs cloud online: a device that is online only locally gets no dialog.
            if (deviceBean != null && deviceBean.isCloudOnline()) {
                // The Activity cast and the dialog setup both sit inside the try, so any exception
                // here, including one from a context that is not an Activity, is printed and no
                // dialog appears.
                try {
                    if (!((Activity) context).isFinishing()) {
                        // Passes no ICheckResult, so confirming takes the statistics-and-navigate
                        // path.
                        dialog = getShowUpgradeInfoDialog(context, devId, upgradeInfoBeans, null, isNightTheme);
                        handleUpdating(context, dialog, devId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 升级中
     */
    private void onUpgrading(Context context, String devId, List<UpgradeInfoBean> upgradeInfoBeans, boolean isNightTheme) {
        // Returns without navigating only when no entry has control type 0 and none is forced. For
        // example, control types 1 and 2 with no forced entry return here, while any type-0 or
        // forced entry opens the update page.
        if (isControl(upgradeInfoBeans) && !isForceUpdate(upgradeInfoBeans)) {
            return;
        }
        gotoOTAActivity(context, devId, isNightTheme);
    }

    @Override
    public void autoCheck(
            Context context,
            String devId,
            IOTACheckResult iResultCallback,
            boolean isNightTheme
    ) {
        DeviceBean deviceBean = getDeviceBean(devId);
        // A device with no OTA upgrade modes returns quietly, and the callback is never called.
        if (null == deviceBean || null == deviceBean.getOtaUpgradeModes() || deviceBean.getOtaUpgradeModes().isEmpty()) {
            return;
        }

        IOtaUseCase otaLogicPlugin = OtaUseCaseManager.getInstance().getOtaUseCase();
        // With no OTA use case available nothing happens, and the callback is not called.
        if (otaLogicPlugin != null) {
            otaLogicPlugin.obtainOtaLogicPlugin(devId)
                    .getFirmwareList(
                            new IThingDataCallback<List<UpgradeInfoBean>>() {
                                @Override
                                public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                                    OTACheckStatusEnum type = OTACheckUtils.getOTACheck(upgradeInfoBeans);
                                    // 逻辑全部交回panel
                                    if (null != iResultCallback) {
                                        iResultCallback.onSuccess(upgradeInfoBeans, type);
                                    } else {
                                        // With no callback, a null status ends the check silently.
                                        if (type == null) {
                                            return;
                                        }
                                        // Only READY, UPDATING and WAIT_FOR_WAKING lead to UI; any
                                        // other status is ignored.
                                        switch (type) {
                                            case READY:
                                                // 当前无升级中，有新版本需要升级
                                                newVersion(context, devId, upgradeInfoBeans, isNightTheme);
                                                break;
                                            case UPDATING:
                                            case WAIT_FOR_WAKING:
                                                // 升级中
                                                onUpgrading(context, devId, upgradeInfoBeans, isNightTheme);
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    // Without a callback, fetch errors are dropped.
                                    if (null != iResultCallback) {
                                        iResultCallback.onError(errorCode, errorMsg);
                                    }
                                }
                            }
                    );
        }
    }


    /**
     * Returns null when the context is null. Otherwise it shows a confirm/cancel dialog whose body
     * lists the entries that have upgrade status 1.
     */
    public Dialog getShowUpgradeInfoDialog(
            final Context mContext,
            final String mDevId,
            final List<UpgradeInfoBean> upgradeInfoBeans,
            final OTABaseCheckManager.ICheckResult iResultCallback,
            final boolean isNight
    ) {
        if (mContext == null) {
            return null;
        }
        StringBuilder updateDescSb;
        updateDescSb = new StringBuilder();
        for (UpgradeInfoBean beans : upgradeInfoBeans) {
            // Each matching entry adds "typeDesc:\ndesc\n"; for example, two entries with status 1
            // give two such blocks, and none gives an empty body.
            if (beans.getUpgradeStatus() == 1) {
                updateDescSb.append(beans.getTypeDesc()).append(":").append("\n")
                        .append(beans.getDesc()).append("\n");
            }
        }
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.pid_has_upgrade_title),
                updateDescSb.toString(),
                mContext.getString(com.calverex.stencil.R.string.firmware_upgrade_now),
                mContext.getString(com.calverex.stencil.R.string.cancel),
                false, true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // With a result callback, confirming only reports NEW_VERSION_DIALOG.
                        // Without one, it records a statistics event with the device id, plus pid,
                        // category and category_code when the bean is found, and then opens the
                        // OTA details page.
                        if (null != iResultCallback) {
                            iResultCallback.onSuccess(null, OTABaseCheckManager.CheckStatusEnum.NEW_VERSION_DIALOG);
                        } else {
                            DeviceBean deviceBean = getDeviceBean(mDevId);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("devId", mDevId);
                            if (null != deviceBean) {
                                params.put("pid", deviceBean.getProductId());
                                params.put("category", deviceBean.getCategory());
                                params.put("category_code", deviceBean.getCategoryCode());
                            }
                            StatUtil.INSTANCE.setStatEvent("thing_3it8wx7ufta65sqghi6mvp5epae59mvv", params);
                            OtaEntranceUtils.navigateToOtaDetails(mContext, mDevId, isNight);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // Declining a forced update closes the host activity.
                        if (isForceUpdate(upgradeInfoBeans)) {
                            ((Activity) mContext).finish();
                        }
                        return true;
                    }
                });
        if (null != dialog) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacts only to the first back-key event (repeat count 0), and only for
                    // forced updates. Returning false leaves the key unconsumed, so the dialog
                    // still handles back normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isForceUpdate(upgradeInfoBeans)) {
                        ((Activity) mContext).finish();
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    /**
     * True only when no entry has control type 0; an empty list gives true.
     */
    public boolean isControl(List<UpgradeInfoBean> upgradeInfoBeans) {
        for (UpgradeInfoBean beans : upgradeInfoBeans) {
            if (beans.getControlType() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any entry is a forced hardware upgrade; an empty list gives false.
     */
    public boolean isForceUpdate(List<UpgradeInfoBean> upgradeInfoBeans) {
        for (UpgradeInfoBean beans : upgradeInfoBeans) {
            if (FirmwareUtils.isHardwareForced(beans)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {

    }
}
