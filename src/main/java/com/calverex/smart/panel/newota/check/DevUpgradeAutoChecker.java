/*
 * Decides what to do when a device's firmware state is checked automatically. autoCheck stores the
 * device id, theme and context, and waits for a local online check if the device is neither cloud
 * nor local online. checkAutomatically then fetches the firmware list through the OTA use case and
 * registers for event-bus and MQTT retain-channel messages. It either hands the status to the
 * caller's callback or reacts itself by navigating to the OTA details page, showing a new-version
 * dialog or finishing the Activity. MQTT status messages for the stored device can raise an
 * "upgrading" dialog, and an OTAResultEvent for that device dismisses it. Paths that finish the
 * Activity unregister both listeners first, as does onDestroy.
 */
package com.calverex.smart.panel.newota.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.ota.ui.kit.util.FirmwareUtils;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.panel.ota.DeviceOnlineCheck;
import com.calverex.smart.panel.ota.OTAResultEvent;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DevUpgradeAutoChecker implements IOtaChecker {
    private static final String TAG = "DevUpgradeChecker";
    /**
     * Only MQTT messages carrying this protocol number are parsed by the listener; all others are
     * ignored.
     */
    private static final int OTA_STATUS_CHANGE_PROTOCOL = 113;
    /**
     * 30 seconds in milliseconds, given to DeviceOnlineCheck when the device starts out offline.
     */
    private static final int DEFAULT_ONLINE_CHECK_TIMEOUT = 30 * 1000;

    /**
     * Created at most once per instance by showUpgradingDialog and never reset to null, so after a
     * dismissal later MQTT messages do not raise it again.
     */
    Dialog upgradingDialog;
    private DeviceOnlineCheck deviceOnlineCheck;
    /**
     * context, bizId and isNightTheme are set by autoCheck and read by the MQTT listener and
     * onEvent, which receive no such arguments; a later autoCheck call overwrites them.
     */
    private Context context;
    private String bizId;
    private boolean isNightTheme;

    /**
     * Returns silently, without calling the callback, when the device is not cached or no OTA use
     * case is available.
     */
    private void checkAutomatically(final Context context, final String bizId, IOTACheckResult iResultCallback, boolean isNightTheme){
        DeviceBean deviceBean = DeviceUtils.getDeviceBean(bizId);
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if(deviceBean == null || otaUseCase == null){
            return;
        }
        otaUseCase.obtainOtaLogicPlugin(bizId).getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> info) {
                // The copy is sorted ascending by upgrade type and used only to compute the
                // status; the callback and the handlers receive the unsorted list as delivered.
                List<UpgradeInfoBean> infoList = new ArrayList<>(info);
                Collections.sort(infoList, new Comparator<UpgradeInfoBean>() {
                    @Override
                    public int compare(UpgradeInfoBean o1, UpgradeInfoBean o2) {
                        return o1.getUpgradeType() - o2.getUpgradeType();
                    }
                });

                // Registration happens on each successful fetch and before dispatch, so the
                // listeners are active even when a callback consumes the result.
                registerMQTTMessageListener();

                OTACheckStatusEnum otaCheckType = OTACheckUtils.getOTACheck(infoList);
                // A supplied callback takes over completely: no dialog or navigation happens here
                // in that case.
                if(iResultCallback != null){
                    iResultCallback.onSuccess(info, otaCheckType);
                }else if (otaCheckType != null) {
                    // A null status, or any status other than these four, leads to no action.
                    switch (otaCheckType) {
                        case UPDATING:
                        case WAIT_FOR_WAKING:
                            onUpgrading(context, bizId, info, isNightTheme);
                            break;
                        case PENDING:
                            onPending(context, bizId, info, isNightTheme);
                            break;
                        case READY:
                            onNewVersion(context, bizId, info, isNightTheme);
                            break;

                        default:

                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // Without a callback the error is dropped.
                if(iResultCallback != null){
                    iResultCallback.onError(errorCode, error);
                }
            }
        });

    }

    /**
     * Appends one block per entry whose upgrade status is 1: type description, colon, newline,
     * description, newline. For example, entries ("Main", "Fix A") and ("MCU", "Fix B") give
     * "Main:\nFix A\nMCU:\nFix B\n". An empty list, or one with no matching entry, gives an empty
     * string.
     */
    private String getUpgradeTips(List<UpgradeInfoBean> infoList) {
        StringBuilder tips = new StringBuilder();
        for (UpgradeInfoBean info : infoList) {
            if(info.getUpgradeStatus() == 1){
                tips.append(info.getTypeDesc()).append(":").append("\n").append(info.getDesc()).append("\n");
            }
        }
        return tips.toString();
    }

    private boolean isActivityActive(Context context){
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    private final IThingMqttInterceptListener mMQTTInterceptListener = new IThingMqttInterceptListener() {
        @Override
        public boolean onMessageIntercept(MqttMessageBean mqttMessageBean) {
            // Never intercepts; the listener only observes retain-channel messages.
            return false;
        }

        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {
            try {
                if (mqttMessageBean != null) {
                    if (mqttMessageBean.getProtocol() == OTA_STATUS_CHANGE_PROTOCOL) {
                        // The payload is converted to JSON and its nested "data" object is read. A
                        // missing nested object or key throws, and the catch below only prints it,
                        // so a malformed message is ignored.
                        JSONObject dataJSONObject = (JSONObject) JSON.toJSON(mqttMessageBean.getData());
                        if (dataJSONObject != null) {
                            JSONObject obj = JSON.parseObject(dataJSONObject.getJSONObject("data").toJSONString());
                            int upgradeType = (int) obj.get("upgradeType");
                            int controlType = (int) obj.get("controlType");
                            String bizId = (String) obj.get("devId");
                            // Only messages for the device stored by autoCheck count, and the
                            // dialog is shown when upgradeType is 2 or controlType is 0, using the
                            // stored context and theme.
                            if(TextUtils.equals(DevUpgradeAutoChecker.this.bizId, bizId)){
                                if(upgradeType == 2 || controlType == 0) {
                                    showUpgradingDialog(context, DevUpgradeAutoChecker.this.bizId, isNightTheme);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 判断此次固件升级是否是控制类型：手动升级
     */
    private boolean isControl(List<UpgradeInfoBean> info) {
        // Returns false as soon as any entry has control type 0; an empty list gives true.
        for (UpgradeInfoBean upgradeInfoBean : info) {
            if (upgradeInfoBean.getControlType() == 0){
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

    private void onNewVersion(Context context, String bizId, List<UpgradeInfoBean> info, boolean isNightTheme){
        // Acts only when the list calls for a reminder or a forced upgrade, the device is cached
        // and online, and the context is a live Activity; otherwise it returns without any
        // feedback.
        if(FirmwareUtils.isHardwareRemindByList(info) || FirmwareUtils.isHardwareForceByList(info)){
            DeviceBean deviceBean = DeviceUtils.getDeviceBean(bizId);
            if (deviceBean == null) {
                return;
            }
            if (!deviceBean.getIsOnline()) {
                return;
            }
            try{
                if (!isActivityActive(context)) {
                    return;
                }

                String tips = getUpgradeTips(info);
                boolean isForceUpdate = isForceUpdate(info);
                boolean isControl = isControl(info);
                Dialog dialog = showNewVersionInfoDialog(context, bizId, tips, isForceUpdate, isControl, isNightTheme);
                IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
                if(otaUseCase != null) {
                    // The status listener is attached after the dialog is shown. When status 3
                    // arrives with a groupId equal to this device id, the dialog is dismissed if
                    // it is still showing and the Activity is still alive.
                    otaUseCase.obtainOtaLogicPlugin(bizId).setOtaStatusListener(new IOtaStatusListener() {
                        @Override
                        public void onStatusChanged(int status, int type, String groupId, Object data) {
                            if(status == 3 && TextUtils.equals(bizId, groupId)){
                                L.w(TAG, "handleUpdating, onStatusChanged: success.");
                                if(dialog != null && dialog.isShowing() && isActivityActive(context)){
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }
            }catch (Exception e){
                // Exceptions from building the dialog or attaching the listener are only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 待生效状态
     */
    private void onPending(Context context, String bizId, List<UpgradeInfoBean> info, boolean isNightTheme){
        DeviceBean deviceBean = DeviceUtils.getDeviceBean(bizId);
        if (deviceBean == null) {
            return;
        }
        // Only a forced upgrade triggers a reaction: the listeners are removed and the OTA details
        // page opens, while the current Activity stays open, unlike in onUpgrading.
        boolean isForceUpdate = isForceUpdate(info);
        if(isForceUpdate) {
            unregisterMQTTMessageListener();
            // 跳转到 OTA 详情页进行更新操作
            OtaEntranceUtils.navigateToOtaDetails(context, bizId, isNightTheme);
        }

    }

    /**
     * 升级中状态
     */
    private void onUpgrading(Context context, String bizId, List<UpgradeInfoBean> info, boolean isNightTheme){
        DeviceBean deviceBean = DeviceUtils.getDeviceBean(bizId);
        if (deviceBean == null) {
            return;
        }

        // Navigation happens when any entry has control type 0 or any entry is forced. For
        // example, a list with one non-forced entry of control type 0 navigates but keeps the
        // Activity, whereas a forced entry also finishes it.
        boolean isControl = isControl(info);
        boolean isForceUpdate = isForceUpdate(info);
        if(!isControl || isForceUpdate) {
            unregisterMQTTMessageListener();
            // 跳转到 OTA 详情页进行更新操作
            OtaEntranceUtils.navigateToOtaDetails(context, bizId, isNightTheme);
        }

        if(isForceUpdate){
            //关闭当前升级页面
            Activity activity = (Activity)context;
            activity.finish();
        }
    }

    /**
     * Registers this object on the SDK event bus so onEvent can receive OTAResultEvent, then adds
     * the MQTT listener on the device plugin's retain channel. If the device plugin is missing,
     * only the event-bus registration takes effect.
     */
    private void registerMQTTMessageListener() {
        ThingBaseSdk.getEventBus().register(this);
        final IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return;
        }
        devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mMQTTInterceptListener);
    }

    /**
     * Reverses registerMQTTMessageListener in the same order; without the device plugin only the
     * event-bus registration is removed.
     */
    private void unregisterMQTTMessageListener(){
        ThingBaseSdk.getEventBus().unregister(this);
        final IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return;
        }
        devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mMQTTInterceptListener);
    }

    /**
     * The controllable argument is not used. Confirming always opens OTA details. For a forced
     * upgrade, confirming, cancelling or pressing back also removes the listeners and finishes the
     * Activity, so a forced upgrade leaves the current screen on every choice.
     */
    private Dialog showNewVersionInfoDialog(final Context context, final String bizId, String info, boolean isForce, boolean controllable, boolean isNightTheme) {
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.pid_has_upgrade_title), info, context.getString(com.calverex.stencil.R.string.firmware_upgrade_now), context.getString(com.calverex.stencil.R.string.cancel), false, true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object param) {
                OtaEntranceUtils.navigateToOtaDetails(context, bizId, isNightTheme);
                if(isForce){
                    unregisterMQTTMessageListener();
                    Activity activity = (Activity)context;
                    activity.finish();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object param) {
                if(isForce){
                    if(context instanceof Activity){
                        unregisterMQTTMessageListener();
                        Activity activity = (Activity)context;
                        activity.finish();
                    }
                }
                return true;
            }
        });

        if(dialog != null){
            // Only the first back press (repeat count 0) is handled; returning false leaves the
            // dialog's normal back handling in place.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if(isForce){
                        if(context instanceof Activity){
                            unregisterMQTTMessageListener();
                            Activity activity = (Activity)context;
                            activity.finish();
                        }
                    }
                }
                return false;
            });
        }
        return dialog;
    }

    private void showUpgradingDialog(final Context context, String bizId, boolean isNightTheme){
        if (upgradingDialog == null) {
            // The null check on the field makes this a one-time dialog per instance. Both buttons
            // and the back key remove the listeners and finish the Activity; only confirm opens
            // OTA details first.
            Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context, "", context.getString(R.string.current_device_upgrading_alert_content), context.getString(R.string.ota_go_to_upgrade_detail), context.getString(R.string.ota_back_to_home), false, true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object param) {
                    OtaEntranceUtils.navigateToOtaDetails(context, bizId, isNightTheme);
                    unregisterMQTTMessageListener();
                    Activity activity = (Activity) context;
                    activity.finish();
                    return true;
                }

                @Override
                public boolean onCancel(Object param) {
                    unregisterMQTTMessageListener();
                    Activity activity = (Activity) context;
                    activity.finish();
                    return true;
                }
            });

            // Stored before the null check, so if no dialog was created the field stays null and a
            // later message may try again.
            upgradingDialog = dialog;

            if (upgradingDialog != null){
                upgradingDialog.setOnKeyListener((dialog1, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            unregisterMQTTMessageListener();
                            Activity activity = (Activity) context;
                            activity.finish();
                    }
                    return false;
                });
            }
        }
    }

    @Override
    public void autoCheck(Context context, String bizId, IOTACheckResult iResultCallback, boolean isNightTheme) {
        // The fields are stored before the device lookup, so the listeners use the latest
        // arguments even when this call returns early.
        this.bizId = bizId;
        this.isNightTheme = isNightTheme;
        this.context = context;
        DeviceBean deviceBean = DeviceUtils.getDeviceBean(bizId);
        if (deviceBean == null) {
            return;
        }

        // Only one online check runs at a time: any earlier one is destroyed before a new one
        // starts waiting up to DEFAULT_ONLINE_CHECK_TIMEOUT.
        if (!deviceBean.isCloudOnline() && !deviceBean.getIsLocalOnline()) {
            if (deviceOnlineCheck != null) {
                deviceOnlineCheck.destroy();
                deviceOnlineCheck = null;
            }
            deviceOnlineCheck = new DeviceOnlineCheck();
            deviceOnlineCheck.checkoutLocalOnline(DEFAULT_ONLINE_CHECK_TIMEOUT, bizId, new OnlineCheckCallback() {
                @Override
                public void onResult(boolean success) {
                    L.i(TAG, "Device online status changed: " + success);
                    // A false result does nothing, so the check is abandoned; the
                    // DeviceOnlineCheck object stays until onDestroy or the next autoCheck.
                    if (success) {
                        checkAutomatically(context, bizId, iResultCallback, isNightTheme);
                        // destroy runs after checkAutomatically has started its asynchronous
                        // fetch; the field itself is not cleared here.
                        deviceOnlineCheck.destroy();
                    }
                }
            });
        } else {
            checkAutomatically(context, bizId, iResultCallback, isNightTheme);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending online check and removes both listeners; dialogs that are already
        // showing are not dismissed here.
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
        unregisterMQTTMessageListener();
    }

    /**
     * Receives OTAResultEvent from the event bus this object registers with, and dismisses the
     * upgrading dialog if the event's device id equals the stored one.
     */
    public void onEvent(OTAResultEvent otaResultEvent){
        if(TextUtils.equals(otaResultEvent.getDeviceId(), bizId)){
            if(upgradingDialog != null && upgradingDialog.isShowing()){
                upgradingDialog.dismiss();
            }
        }
    }
}
