/*
 * Holds identity and network details for one device: direct uuid, mac and ip fields, a meta map
 * and an extProperties map. Most getters return the direct field when it is non-empty and
 * otherwise look the value up in extProperties under one of the key constants. The LAN address is
 * read only from meta. Getters return null when neither source has a value, except getLanIp, which
 * returns an empty string.
 */
package com.calverex.smart.device.info;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class DeviceInfoBean {

    /**
     * Map keys used by the getters; lan_ip is looked up in meta, and the others in extProperties.
     */
    public static final String S_DEV_NET_NAME = "netName";
    public static final String S_DEV_LAN_IP = "lan_ip";
    public static final String S_DEV_STRENGTH = "netStrength";
    public static final String S_DEV_UUID = "uuid";
    public static final String S_DEV_IP = "ip";
    public static final String S_MAC = "mac";
    public static final String S_DEVID = "devId";

    public String uuid;

    public String mac;

    public String ip;

    public Map<String, Object> meta;

    public HashMap<String, Object> extProperties;

    /**
     * The id lives only in extProperties, so this returns null when that map is unset or lacks the
     * key.
     */
    public Object getDevId() {
        if (extProperties != null) {
            return extProperties.get(S_DEVID);
        }
        return null;
    }

    public Object getDevIp() {
        // TextUtils.isEmpty treats both null and "" as empty. For example, ip = "" with
        // extProperties holding an "ip" entry returns that entry's value.
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        if (extProperties != null) {
            return extProperties.get(S_DEV_IP);
        }
        return null;
    }

    public Object getDevNetName() {
        if (extProperties != null) {
            return extProperties.get(S_DEV_NET_NAME);
        }
        return null;
    }

    public Object getDevStrength() {
        if (extProperties != null) {
            return extProperties.get(S_DEV_STRENGTH);
        }
        return null;
    }

    public HashMap<String, Object> getExtProperties() {
        return extProperties;
    }

    public String getIp() {
        return ip;
    }

    public String getLanIp() {
        // A value that is present but not a String, such as a number, also yields "" instead of
        // null.
        if (meta != null && meta.containsKey(S_DEV_LAN_IP)) {
            Object o = meta.get(S_DEV_LAN_IP);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return "";
    }


    /**
     * The return type is Object because the fallback value comes from an untyped map and may not
     * be a String.
     */
    public Object getMac() {
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }

        if (extProperties != null) {
            return extProperties.get(S_MAC);
        }
        return null;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public Object getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        if (extProperties != null) {
            return extProperties.get(S_DEV_UUID);
        }
        return null;
    }

    /**
     * Stores the caller's map itself with no copy, so later changes to that map show through the
     * getters.
     */
    public void setExtProperties(HashMap<String, Object> extProperties) {
        this.extProperties = extProperties;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
