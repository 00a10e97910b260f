/*
 * Holds a device's network and identity details. Some values live in fields and the rest only in
 * the untyped extProperties map. The getters for ip, mac and uuid return the field when it is
 * non-empty and otherwise the map entry with the same key. The getters for devId, netName and
 * netStrength read only from the map. Every fallback getter returns null when the map is null.
 */
package com.calverex.device.base.info.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DevInfoBean {
    private static final String S_DEVID = "devId";
    private static final String S_DEV_IP = "ip";
    private static final String S_DEV_NET_NAME = "netName";
    private static final String S_DEV_STRENGTH = "netStrength";
    private static final String S_DEV_UUID = "uuid";
    private static final String S_MAC = "mac";
    /**
     * May be null. It is stored and returned as the same instance, without copying.
     */
    private HashMap<String, Object> extProperties;
    private String ip;
    private String mac;
    private Map<String, Object> meta;
    private String uuid;

    /**
     * Returns the raw map value, so the caller must know its runtime type.
     */
    public Object getDevId() {
        HashMap<String, Object> hashMap = this.extProperties;
        if (hashMap != null) {
            return hashMap.get("devId");
        }
        return null;
    }

    public Object getDevIp() {
        // TextUtils.isEmpty treats null and "" alike. Example: with ip set to "" and the map
        // holding "ip", the map's value is returned.
        if (!TextUtils.isEmpty(this.ip)) {
            return this.ip;
        }
        HashMap<String, Object> hashMap = this.extProperties;
        if (hashMap != null) {
            return hashMap.get("ip");
        }
        return null;
    }

    /**
     * Returns null both when the map is null and when it has no "netName" entry.
     */
    public Object getDevNetName() {
        HashMap<String, Object> hashMap = this.extProperties;
        if (hashMap != null) {
            return hashMap.get("netName");
        }
        return null;
    }

    public Object getDevStrength() {
        HashMap<String, Object> hashMap = this.extProperties;
        if (hashMap != null) {
            return hashMap.get("netStrength");
        }
        return null;
    }

    public HashMap<String, Object> getExtProperties() {
        return this.extProperties;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * Same precedence as getDevIp: a non-empty mac field wins over the map's "mac" entry.
     */
    public Object getMac() {
        if (!TextUtils.isEmpty(this.mac)) {
            return this.mac;
        }
        HashMap<String, Object> hashMap = this.extProperties;
        if (hashMap != null) {
            return hashMap.get("mac");
        }
        return null;
    }

    public Map<String, Object> getMeta() {
        return this.meta;
    }

    /**
     * Same precedence: the uuid field first, then the map's "uuid" entry.
     */
    public Object getUuid() {
        if (!TextUtils.isEmpty(this.uuid)) {
            return this.uuid;
        }
        HashMap<String, Object> hashMap = this.extProperties;
        if (hashMap != null) {
            return hashMap.get("uuid");
        }
        return null;
    }

    public void setExtProperties(HashMap<String, Object> hashMap) {
        this.extProperties = hashMap;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeta(Map<String, Object> map) {
        this.meta = map;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
