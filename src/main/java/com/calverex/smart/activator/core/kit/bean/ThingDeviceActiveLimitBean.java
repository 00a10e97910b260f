/*
 * Serializable bean carrying one device's activation mode, identifiers, display data, and an error
 * code and message. getUniqueId chooses which identifier names the device: the MAC for the mesh
 * modes, and otherwise the uuid with the MAC as fallback.
 */
package com.calverex.smart.activator.core.kit.bean;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.io.Serializable;

public class ThingDeviceActiveLimitBean implements Serializable {
    public static final String DEVICE_ALREADY_BIND = "DEVICE_ALREADY_BIND";
    public static final String GUEST_NOT_SUPPORT_STRONG_BIND = "GUEST_NOT_SUPPORT_STRONG_BIND";
    private ThingDeviceActiveModeEnum mode;
    private String id;
    private String uuid;
    private String iconUrl;
    private String name;
    private String errorCode;
    private String errorMsg;
    private String mac;
    //是否依赖云
    private Boolean relyCloud;


    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public ThingDeviceActiveModeEnum getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getUniqueId() {
        // For MESH_GW, MESH_SUB and SIGMESH_SUB the MAC is used even when a uuid exists. Any other
        // mode, including a null mode, uses uuid unless it is null or empty; for example, mode
        // null with uuid "" returns mac. The result is null when both are unset.
        if (mode == ThingDeviceActiveModeEnum.MESH_GW
                || mode == ThingDeviceActiveModeEnum.MESH_SUB
                || mode == ThingDeviceActiveModeEnum.SIGMESH_SUB) {
            return mac;
        }
        if (TextUtils.isEmpty(uuid)) {
            return mac;
        }
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns the boxed field, which is null until setRelyCloud is called, so unboxing it without
     * a check throws NullPointerException.
     */
    public Boolean isRelyCloud() {
        return relyCloud;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(ThingDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a primitive boolean, so once this has been called the field can no longer be null.
     */
    public void setRelyCloud(boolean relyCloud) {
        this.relyCloud = relyCloud;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // relyCloud is printed inside quotes like the string fields, for example relyCloud='null'
        // when unset.
        return "ThingDeviceActiveLimitBean{" +
                "mode=" + mode +
                ", id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", mac='" + mac + '\'' +
                ", relyCloud='" + relyCloud + '\'' +
                '}';
    }
}
