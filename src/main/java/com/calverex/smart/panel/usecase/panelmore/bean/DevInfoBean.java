/*
 * Holds device details, and most getters prefer a directly set field and fall back to the
 * extProperties map. getDevIp, getMac and getUuid return the field when it is non-empty and
 * otherwise the map entry, or null when the map is null. getLanIp reads only meta and returns a
 * String, never null.
 */
package com.calverex.smart.panel.usecase.panelmore.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DevInfoBean {
    /**
     * Keys looked up in extProperties; lan_ip is looked up only in meta.
     */
    private static final String S_DEVID = "devId";
    private static final String S_DEV_IP = "ip";
    private static final String S_MAC = "mac";

    private static final String S_DEV_UUID = "uuid";

    private static final String S_DEV_NET_NAME = "netName";
    private static final String S_DEV_STRENGTH = "netStrength";
    private static final String S_DEV_LAN_IP = "lan_ip";

    private String mac;
    private String ip;
    private Map<String, Object> meta;
    private String uuid;

    private HashMap<String, Object> extProperties;

    /**
     * Device id, network name and strength have no field of their own and come only from
     * extProperties as a plain Object, so callers must cast.
     */
    public Object getDevId() {
        return extProperties != null ? extProperties.get(S_DEVID) : null;
    }

    public Object getDevIp() {
        return !TextUtils.isEmpty(ip) ? ip : extProperties != null ? extProperties.get(S_DEV_IP) : null;
    }

    public Object getDevNetName() {
        return extProperties != null ? extProperties.get(S_DEV_NET_NAME) : null;
    }

    public Object getDevStrength() {
        return extProperties != null ? extProperties.get(S_DEV_STRENGTH) : null;
    }

    public HashMap<String, Object> getExtProperties() {
        return extProperties;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns "" rather than null when meta is null, has no lan_ip key, or holds a non-String
     * value under it, such as a number.
     */
    public String getLanIp() {
        if (meta != null && meta.containsKey(S_DEV_LAN_IP)) {
            Object lanIp = meta.get(S_DEV_LAN_IP);
            if (lanIp instanceof String) {
                return (String) lanIp;
            }
        }
        return "";
    }

    public Object getMac() {
        return !TextUtils.isEmpty(mac) ? mac : extProperties != null ? extProperties.get(S_MAC) : null;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public Object getUuid() {
        return !TextUtils.isEmpty(uuid) ? uuid : extProperties != null ? extProperties.get(S_DEV_UUID) : null;
    }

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
