/*
 * Checks a device's firmware upgrade state and reacts in the UI with loading views, dialogs or
 * navigation to the OTA details page. The check variants show a page loading view and query
 * through an OTANormalModel. They then either navigate or report NO_NEW_VERSION or READY to an
 * ICheckResult, show any error in a dialog, and call onDestroy on the model in each callback.
 * autoCheck reads the cached DeviceBean and the firmware list from the OTA use case plugin.
 * Depending on whether an upgrade is running, available or absent, it reports a status, navigates,
 * or shows the dialog built by getShowUpgradeInfoDialog. That dialog is kept in a static field so
 * that onDestroy can dismiss it, and handleUpdating can close it from a status listener.
 */
package com.calverex.smart.panel.newota.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.FirmwareUtils;
import com.calverex.smart.panel.newota.model.OTANormalModel;
import com.calverex.smart.panel.newota.utils.StatUtil;
import com.calverex.smart.panel.newota.view.IUpdateInfoParse;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;

public final class OTABaseCheckManager {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private OTABaseCheckManager() {

    }

    /**
     * Only autoCheck assigns this, and each new dialog replaces the previous reference; onDestroy
     * dismisses whatever it still holds.
     */
    private static Dialog dialog;

    /**
     * Delegates with isNight false, the theme flag passed on to navigation.
     */
    public static void check(final Context context, final String devId) {
        check(context, devId, false);
    }

    /**
     * Each call creates its own model, and both callbacks release it with onDestroy after hiding
     * the loading view shown here.
     */
    public static void check(final Context context, final String devId, boolean isNight) {
        ProgressUtils.showLoadViewInPage(context);
        final OTANormalModel otaNormalModel = new OTANormalModel(context, devId);
        otaNormalModel.checkOTAInfo(new IUpdateInfoParse() {
            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
                ProgressUtils.hideLoadingViewInPage();

                // The received list is not inspected, so any successful check opens the details
                // page.
                OtaEntranceUtils.navigateToOtaDetails(context, devId, isNight);
                otaNormalModel.onDestroy();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The context is cast to Activity, so callers must pass one; no dialog is shown
                // once the Activity is finishing.
                if(!((Activity) context).isFinishing()){
                    // Empty title with the error message as body; the confirm listener does
                    // nothing, so the dialog only informs.
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, "", errorMsg,
                            new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {

                                }
                            });
                }
                ProgressUtils.hideLoadingViewInPage();
                otaNormalModel.onDestroy();
            }
        });

    }

    public static void autoCheck(final Context context, final String devId) {
        // Delegates with no callback, which makes autoCheck show UI itself instead of reporting.
        autoCheck(context, devId, null);

    }

    public static void autoCheck(final Context context, final String devId, ICheckResult callback) {
        autoCheck(context, devId, callback, false);
    }

    /**
     * Returns without any callback when the device is not cached, has no OTA upgrade modes, or no
     * use case is registered. The branches are tested in order: updating, then available update,
     * then no new version; a list matching none of them produces nothing.
     */
    public static void autoCheck(final Context mContext, final String mDevId, ICheckResult iResultCallback, boolean isNightTheme) {
        DeviceBean deviceBean = getDeviceBean(mDevId);
        if(deviceBean == null || deviceBean.getOtaUpgradeModes() == null || deviceBean.getOtaUpgradeModes().isEmpty()){
            return;
        }

        IOtaUseCase otaLogicPlugin = OtaUseCaseManager.getInstance().getOtaUseCase();
        if(otaLogicPlugin == null){
            return;
        }
        otaLogicPlugin.obtainOtaLogicPlugin(mDevId).getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                //升级中 不弹框
                if(FirmwareUtils.isHardwareUpdatingByList(result) || FirmwareUtils.hasHardwareWaitForWaking(result)){
                    // With a callback, only UPDATING is reported and no UI is shown.
                    if(iResultCallback != null){
                        iResultCallback.onSuccess(result, CheckStatusEnum.UPDATING);
                        return;
                    }
                    // Without a callback, the page stays put when isControl is true and nothing is
                    // forced; for example, an entry with status 2 and control type 0 makes
                    // isControl false and leads to navigation.
                    if(isControl(result) && !isForceUpdate(result)){
                        return;
                    }
                    OtaEntranceUtils.navigateToOtaDetails(mContext, mDevId, isNightTheme);
                    return;

                }
                //有升级
                else if(FirmwareUtils.hasHardwareUpdateByList(result)) {
                    // Only remind or force upgrades lead to a callback or a dialog; other
                    // available upgrades fall through with no action.
                    if (FirmwareUtils.isHardwareRemindByList(result) || FirmwareUtils.isHardwareForceByList(result)) {
                        if(iResultCallback != null){
                            iResultCallback.onSuccess(result, CheckStatusEnum.READY);
                            return;
                        }

                        //设备离线 不用弹框
                        if(! deviceBean.isCloudOnline()) {
                            return;
                        }
                        try {
                            // The cast and dialog creation sit inside the try, so an exception
                            // here, such as a ClassCastException for a non-Activity context, is
                            // printed instead of propagated.
                            if(!((Activity) mContext).isFinishing()){
                                // Passes a null callback so that confirming records the stat event
                                // and opens the details page.
                                dialog = getShowUpgradeInfoDialog(mContext, mDevId,
                                        result, null, isNightTheme);
                                // Registers a listener that dismisses this dialog when the OTA
                                // status changes to 3.
                                handleUpdating(mContext, dialog, mDevId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                //无更新
                else if(FirmwareUtils.isNoNewVersionByList(result)){
                    // Without a callback nothing is shown when there is no new version.
                    if(iResultCallback != null){
                        iResultCallback.onSuccess(result, CheckStatusEnum.NO_NEW_VERSION);
                        return;
                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(iResultCallback != null){
                    iResultCallback.onError(errorCode, errorMessage);
                }
            }


        });
    }

    /**
     * Unlike the other check, this one maps the list to a status: NO_NEW_VERSION when
     * FirmwareUtils reports none, READY otherwise, including lists that are currently updating.
     * Errors are shown in a dialog and also forwarded.
     */
    public static void check(final Context context, final String devId, final ICheckResult iResultCallback) {
        ProgressUtils.showLoadViewInPage(context, context.getString(R.string.loading));
        final OTANormalModel otaNormalModel = new OTANormalModel(context, devId);
        otaNormalModel.checkOTAInfo(new IUpdateInfoParse() {
            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
                ProgressUtils.hideLoadingViewInPage();
                if(FirmwareUtils.isNoNewVersionByList(upgradeInfoBeans)){
                    if(iResultCallback != null){
                        iResultCallback.onSuccess(upgradeInfoBeans, CheckStatusEnum.NO_NEW_VERSION);
                    }
                }
                else {
                    if(iResultCallback != null){
                        iResultCallback.onSuccess(upgradeInfoBeans, CheckStatusEnum.READY);
                    }
                }
                otaNormalModel.onDestroy();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(!((Activity) context).isFinishing()){
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, "", errorMsg,
                            new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {

                                }
                            });
                }
                ProgressUtils.hideLoadingViewInPage();
                if(iResultCallback != null){
                    iResultCallback.onError(errorCode, errorMsg);
                }
                otaNormalModel.onDestroy();
            }
        });

    }

    /**
     * Reads the device from the plugin's cached device list; returns null when the device plugin
     * service is not registered.
     */
    private static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) return null;
        return iThingDevicePlugin.getDevListCacheManager().
                getDev(devId);
    }

    public static void showUpgradeInfoDialog(final Context mContext, final String mDevId, List<UpgradeInfoBean> upgradeInfoBeans){
        showUpgradeInfoDialog(mContext, mDevId, upgradeInfoBeans, null);

    }

    public static void showUpgradeInfoDialog(final Context mContext, final String mDevId, List<UpgradeInfoBean> upgradeInfoBeans, ICheckResult iResultCallback){
        showUpgradeInfoDialog(mContext, mDevId, upgradeInfoBeans, iResultCallback, false);
    }


    public static void showUpgradeInfoDialog(final Context mContext, final String mDevId, List<UpgradeInfoBean> upgradeInfoBeans, ICheckResult iResultCallback, boolean isNightTheme){
        // Builds and shows the dialog but discards the returned reference, so onDestroy cannot
        // dismiss it.
        getShowUpgradeInfoDialog(mContext, mDevId,
                upgradeInfoBeans, iResultCallback, isNightTheme);
    }

    /**
     * Returns null for a null context. The body lists only entries whose upgrade status is 1, each
     * as type description, a colon, a newline, the description and a newline; two such entries
     * give four lines.
     */
    public static Dialog getShowUpgradeInfoDialog(final Context mContext, final String mDevId, List<UpgradeInfoBean> upgradeInfoBeans,
                                     ICheckResult iResultCallback, boolean isNightTheme){
        if(mContext == null)return null;

        // Final alias of the same list, read by the key listener below.
        final List<UpgradeInfoBean> upgradeInfoBeans_ = upgradeInfoBeans;

        StringBuilder sb = new StringBuilder();
        for(UpgradeInfoBean upgradeInfoBean: upgradeInfoBeans){
            if(upgradeInfoBean.getUpgradeStatus() == 1){
                sb.append(upgradeInfoBean.getTypeDesc()).append(":").append("\n").append(upgradeInfoBean.getDesc()).append("\n");
            }
        }

        Dialog oTADialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(com.calverex.stencil.R.string.firmware_has_upgrade_title), sb.toString(),
                mContext.getString(com.calverex.stencil.R.string.firmware_upgrade_now), mContext.getString(com.calverex.stencil.R.string.cancel), false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        // Cancelling a forced upgrade finishes the hosting Activity, so the page
                        // cannot be used without upgrading.
                        if(isForceUpdate(upgradeInfoBeans)){
                            ((Activity) mContext).finish();
                        }
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        // A callback receives a null list with NEW_VERSION_DIALOG and does its own
                        // navigation. Without one, a stat event is logged with devId, plus pid and
                        // category fields when the device is cached, and then the details page
                        // opens.
                        if(iResultCallback != null){
                            iResultCallback.onSuccess(null, CheckStatusEnum.NEW_VERSION_DIALOG);
                        }
                        else {
                            DeviceBean deviceBean = getDeviceBean(mDevId);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("devId", mDevId);
                            if(deviceBean != null) {
                                map.put("pid", deviceBean.getProductId());
                                map.put("category", deviceBean.getCategory());
                                map.put("category_code", deviceBean.getCategoryCode());
                            }
                            StatUtil.INSTANCE.setStatEvent("thing_3it8wx7ufta65sqghi6mvp5epae59mvv", map);

                            OtaEntranceUtils.navigateToOtaDetails(mContext, mDevId, isNightTheme);
                        }

                        return true;
                    }
                });
        if(oTADialog != null){
            // On a forced upgrade, Back finishes the Activity; the repeat count of 0 limits this
            // to the first event of a press. Returning false keeps the dialog's default Back
            // handling.
            oTADialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //强制升级时 返回键关闭页面
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (isForceUpdate(upgradeInfoBeans_)) {
                            ((Activity) mContext).finish();
                        }
                    }
                    return false;
                }
            });
        }
        return oTADialog;
    }


    /**
     * Uses the dialog passed in, not the static field. When the context is an Activity, dismissal
     * is skipped once it is finishing; other contexts dismiss directly.
     */
    private static void handleUpdating(final Context mContext, Dialog dialog, final String mDevId){
        IOtaUseCase otaLogicPlugin = OtaUseCaseManager.getInstance().getOtaUseCase();
        if(otaLogicPlugin == null){
            return;
        }
        otaLogicPlugin.obtainOtaLogicPlugin(mDevId).setOtaStatusListener(new IOtaStatusListener() {
            @Override
            public void onStatusChanged(int statusType, int otaType, String devId, Object data) {
                //状态为 3 时 关闭弹框
                if(statusType == 3){
                    if(dialog != null && dialog.isShowing()) {
                        if(mContext instanceof  Activity) {
                            if (!((Activity) mContext).isFinishing()){
                                dialog.dismiss();
                            }
                        }
                        else {
                            dialog.dismiss();
                        }
                    }

                }
            }
        });
    }

    /**
     * Returns false as soon as an entry has upgrade status 2 and control type 0, and true
     * otherwise, including for an empty list.
     */
    public static boolean isControl(List<UpgradeInfoBean> upgradeInfoBeans){
        for(UpgradeInfoBean upgradeInfoBean: upgradeInfoBeans){
            if(upgradeInfoBean.getUpgradeStatus() == 2 && upgradeInfoBean.getControlType() == 0){
                return false;
            }
        }
        return true;
    }

    /**
     * True if any entry is forced according to FirmwareUtils; false for an empty list.
     */
    public static boolean isForceUpdate(List<UpgradeInfoBean> upgradeInfoBeans){
        for(UpgradeInfoBean upgradeInfoBean: upgradeInfoBeans){
            if(FirmwareUtils.isHardwareForced(upgradeInfoBean)){
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses only the dialog kept by autoCheck and only while it is showing with a window; the
     * field keeps its reference afterwards.
     */
    public static void onDestroy(){
        if(dialog != null && dialog.isShowing() && dialog.getWindow() != null){
            dialog.dismiss();
        }
    }

    /**
     * Lists every entry's type description and current version, one per line, in an informational
     * dialog whose confirm does nothing.
     */
    public static void showCurrentVersionDialog(final Context context, List<UpgradeInfoBean> upgradeInfoBeans){
        StringBuilder sb = new StringBuilder();
        for(UpgradeInfoBean upgradeInfoBean: upgradeInfoBeans){
            sb.append(upgradeInfoBean.getTypeDesc()).append(":").append(upgradeInfoBean.getCurrentVersion()).append("\n");
        }
        if(!((Activity) context).isFinishing()){
            FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(com.calverex.stencil.R.string.firmware_no_update_title), sb.toString(),
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
        }
    }


    /**
     * Pairs each status with a numeric code from 1 to 4; to() maps a code back to its constant.
     */
    public static enum CheckStatusEnum{

        //无更新
        NO_NEW_VERSION(1),

        //有更新
        READY(2),

        //升级中
        UPDATING(3),

        NEW_VERSION_DIALOG(4);

        private int type;

        CheckStatusEnum(final int type) {
            this.type = type;
        }

        /**
         * Linear search over the constants; returns null for an unknown code such as 0 or 5.
         */
        public static CheckStatusEnum to(final int type) {
            for (CheckStatusEnum commandType : CheckStatusEnum.values()) {
                if (commandType.type == type) {
                    return commandType;
                }
            }
            return null;
        }

        public int getType() {
            return type;
        }

        /**
         * Changes the code on the constant itself; each enum constant is a single shared instance,
         * so getType and to() see the new value everywhere.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * onSuccess receives the firmware list, or null for NEW_VERSION_DIALOG, with the status;
     * onError receives the code and message from a failed check.
     */
    public interface ICheckResult{
        void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, CheckStatusEnum statusEnum);
        void onError(String errorCode, String errorMassage);
    }


}
