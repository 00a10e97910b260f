package com.calverex.smart.activator.search.result.bean;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One row of the pairing result list: a title row, or a device found by a scan, limited by the
 * cloud, or already activated, with the state of its activation.
 */
public class ThingDisplayActiveBean implements Serializable {

    public enum DeviceItemType {
        NORMAL_TITLE_ITEM_TYPE(0),
        SUCCESS_TITLE_ITEM_TYPE(1),
        NORMAL_ITEM_TYPE(2);

        /** The list's view type of such a row. */
        private final int itemType;

        DeviceItemType(int itemType) { this.itemType = itemType; }

        public int getItemType() { return itemType; }
    }

    private static final List<ThingDeviceActiveModeEnum> MULTI_MODES = Arrays.asList(
            ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
            ThingDeviceActiveModeEnum.MULT_MODE);
    private static final List<ThingDeviceActiveModeEnum> BLUETOOTH_MODES = Arrays.asList(
            ThingDeviceActiveModeEnum.SINGLE_BLE, ThingDeviceActiveModeEnum.BLE_WIFI,
            ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
            ThingDeviceActiveModeEnum.BLE_WIRED, ThingDeviceActiveModeEnum.BLE_CAT1,
            ThingDeviceActiveModeEnum.BEACON, ThingDeviceActiveModeEnum.MULT_MODE,
            ThingDeviceActiveModeEnum.MULT_BLE, ThingDeviceActiveModeEnum.MULT_BLE_HEADER,
            ThingDeviceActiveModeEnum.MULT_BLE_CLASSIC, ThingDeviceActiveModeEnum.MULT_BLE_ALWAYS,
            ThingDeviceActiveModeEnum.MESH_SUB, ThingDeviceActiveModeEnum.SIGMESH_SUB);
    private static final List<ThingDeviceActiveModeEnum> MESH_MODES = Arrays.asList(
            ThingDeviceActiveModeEnum.SIGMESH_SUB, ThingDeviceActiveModeEnum.MESH_SUB,
            ThingDeviceActiveModeEnum.MESH_GW);

    private DeviceItemType deviceItemType = DeviceItemType.NORMAL_ITEM_TYPE;
    private ThingActivatorScanDeviceBean scanDeviceBean = new ThingActivatorScanDeviceBean();
    private ThingDeviceActiveLimitBean limitBean;
    private ThingDeviceStateEnum deviceState = ThingDeviceStateEnum.DEVICE_ADD_STATE;
    private ThingDeviceActiveModeEnum selectedActiveModeEnum;
    private SuccessDeviceMoreInfoBean successDeviceMoreInfoBean;
    private String deviceName;
    private String deviceIcon;
    private String deviceRoomName;
    private String successDevId;
    private String errorCode;
    private String errorMsg;
    private String errorDesc;
    private float process;
    /** Seconds the row's progress runs before the activation counts as timed out. */
    private int timeOut = 120;
    private boolean plugPlay;
    private boolean startDoubleCheck;
    private long lastFindTime = System.currentTimeMillis();

    public ThingDisplayActiveBean(DeviceItemType type) {
        deviceItemType = type;
    }

    /** A device a scan found, ready to add. */
    public ThingDisplayActiveBean(ThingActivatorScanDeviceBean bean) {
        scanDeviceBean = bean;
        deviceName = bean.getName();
        deviceIcon = bean.getIcon();
        plugPlay = isSupport(ThingDeviceActiveModeEnum.LIGHTNING)
                && isSupport(ThingDeviceActiveModeEnum.MULT_BLE);
    }

    /** A device the cloud does not let this account add (already bound, guest): failed. */
    public ThingDisplayActiveBean(ThingDeviceActiveLimitBean bean) {
        limitBean = bean;
        scanDeviceBean = new ThingActivatorScanDeviceBean(bean.getUniqueId(), bean.getName(), bean.getIconUrl());
        if (bean.getMode() != null) {
            scanDeviceBean.setSupprotActivatorTypeList(new ArrayList<>(Collections.singletonList(bean.getMode())));
        }
        deviceName = bean.getName();
        deviceIcon = bean.getIconUrl();
        errorCode = bean.getErrorCode();
        errorMsg = bean.getErrorMsg();
        deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE;
    }

    /** A device already activated into the home. */
    public ThingDisplayActiveBean(DeviceBean bean) {
        scanDeviceBean = new ThingActivatorScanDeviceBean(bean.getUuid(), bean.getName(), bean.getIconUrl());
        deviceName = bean.getName();
        deviceIcon = bean.getIconUrl();
        successDevId = bean.getDevId();
        deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE;
    }

    public DeviceItemType getDeviceItemType() { return deviceItemType; }

    public ThingActivatorScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }

    public void setScanDeviceBean(ThingActivatorScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; }

    public String getUniqueId() { return scanDeviceBean.getUniqueId(); }

    public ThingDeviceStateEnum getDeviceState() { return deviceState; }

    public void setDeviceState(ThingDeviceStateEnum deviceState) { this.deviceState = deviceState; }

    public ThingDeviceActiveModeEnum getSelectedActiveModeEnum() { return selectedActiveModeEnum; }

    public void setSelectedActiveModeEnum(ThingDeviceActiveModeEnum mode) { this.selectedActiveModeEnum = mode; }

    public SuccessDeviceMoreInfoBean getSuccessDeviceMoreInfoBean() { return successDeviceMoreInfoBean; }

    public void setSuccessDeviceMoreInfoBean(SuccessDeviceMoreInfoBean bean) { this.successDeviceMoreInfoBean = bean; }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public String getDeviceIcon() { return deviceIcon; }

    public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }

    public String getDeviceRoomName() { return deviceRoomName; }

    public void setDeviceRoomName(String deviceRoomName) { this.deviceRoomName = deviceRoomName; }

    public String getSuccessDevId() { return successDevId; }

    public void setSuccessDevId(String successDevId) { this.successDevId = successDevId; }

    public String getErrorCode() { return errorCode; }

    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }

    public String getErrorDesc() { return errorDesc; }

    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }

    public float getProcess() { return process; }

    public void setProcess(float process) { this.process = process; }

    public int getTimeOut() { return timeOut; }

    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }

    public boolean isStartDoubleCheck() { return startDoubleCheck; }

    public void setStartDoubleCheck(boolean startDoubleCheck) { this.startDoubleCheck = startDoubleCheck; }

    public long getLastFindTime() { return lastFindTime; }

    /** A scan saw the device again. */
    public void updateFindTime() { lastFindTime = System.currentTimeMillis(); }

    public boolean isSupport(ThingDeviceActiveModeEnum mode) {
        List<ThingDeviceActiveModeEnum> list = scanDeviceBean.getSupprotActivatorTypeList();
        return list != null && list.contains(mode);
    }

    private boolean isSupportAny(List<ThingDeviceActiveModeEnum> modes) {
        for (ThingDeviceActiveModeEnum mode : modes) {
            if (isSupport(mode)) return true;
        }
        return false;
    }

    /** The mode the user picked, else the device's first. */
    public ThingDeviceActiveModeEnum getCurrentActiveMode() {
        if (selectedActiveModeEnum != null) return selectedActiveModeEnum;
        List<ThingDeviceActiveModeEnum> list = scanDeviceBean.getSupprotActivatorTypeList();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Found and not yet added. */
    public boolean isAddible() { return deviceState == ThingDeviceStateEnum.DEVICE_ADD_STATE; }

    /** Queued for activation. */
    public boolean isActivatable() { return deviceState == ThingDeviceStateEnum.DEVICE_PROCESS_STATE; }

    /** Its activation runs. */
    public boolean isActiving() {
        return deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_FETCH_WIFI_STATE;
    }

    public boolean isSearchWifi() { return deviceState == ThingDeviceStateEnum.DEVICE_FETCH_WIFI_STATE; }

    public boolean isActiveSuccess() { return deviceState == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE; }

    /** The cloud already knows the device under an id. */
    public boolean isAlreadyActiveSuccess() { return !TextUtils.isEmpty(successDevId); }

    public boolean isRetryState() {
        return deviceState == ThingDeviceStateEnum.DEVICE_RETRY_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE;
    }

    public boolean isFailure() { return deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE || isRetryState(); }

    /** Bound to another account, or a guest may not bind it: no retry helps. */
    public boolean isStrongBindError() {
        return limitBean != null && (TextUtils.equals(errorCode, ThingDeviceActiveLimitBean.DEVICE_ALREADY_BIND)
                || TextUtils.equals(errorCode, ThingDeviceActiveLimitBean.GUEST_NOT_SUPPORT_STRONG_BIND));
    }

    public boolean isPlugPlay() { return plugPlay; }

    public boolean isMultiModeDevice() { return isSupportAny(MULTI_MODES); }

    /** Needs the home Wi-Fi handed to it over Bluetooth. */
    public boolean isNeedWifiDevice() { return isMultiModeDevice() && !isSupport(ThingDeviceActiveModeEnum.BLE_WIRED); }

    public boolean isBleWiredDeviceUseBleWifi() {
        return isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)
                && selectedActiveModeEnum == ThingDeviceActiveModeEnum.BLE_WIFI;
    }

    public boolean isBlueToothTypeDevice() { return isSupportAny(BLUETOOTH_MODES); }

    /** Bluetooth devices are connected one at a time. */
    public boolean isASyncDevice() { return isBlueToothTypeDevice(); }

    public boolean isMatterDevice() {
        return isSupport(ThingDeviceActiveModeEnum.MATTER) || isSupport(ThingDeviceActiveModeEnum.MATTER_DISCOVERY);
    }

    public boolean isSigMeshSubOrMeshSubOrMeshGW() { return isSupportAny(MESH_MODES); }

    /** A Matter device that joins over Thread: a Thread gateway must be chosen for it. */
    public boolean isMatterThreadSub() {
        return isMatterDevice() && scanDeviceBean.getMatterInfoExtra() != null
                && scanDeviceBean.getMatterInfoExtra().isThread();
    }

    @Override
    public String toString() {
        return "ThingDisplayActiveBean{" + deviceItemType + ", " + getUniqueId() + ", " + deviceName + ", "
                + deviceState + ", devId=" + successDevId + ", error=" + errorCode + "}";
    }
}
