// Stand-in for the IoT cloud's device icon service: the icons each product offers (the data file's
// "icons" of a product), a device's or group's chosen icon, and a device's way back to its own
// first icon.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public final class LocalDeviceIcons {
    static final Object NOT_SERVED = new Object();

    private static final LocalDeviceIcons INSTANCE = new LocalDeviceIcons();

    /** A product's icon categories as the data file lists them: [{name, urlList}]. */
    private final Map<String, JSONArray> productIcons = new HashMap<>();
    /** A device's icon before it was first changed. */
    private final Map<String, String> defaults = new HashMap<>();

    private LocalDeviceIcons() {
    }

    public static LocalDeviceIcons get() {
        return INSTANCE;
    }

    synchronized void load(String productId, JSONArray icons) {
        if (productId != null && icons != null) productIcons.put(productId, icons);
    }

    public synchronized void reset() {
        productIcons.clear();
        defaults.clear();
    }

    Object answer(LocalCloud cloud, String apiName, Map<String, ?> params) throws CloudApis.ApiException {
        switch (String.valueOf(apiName)) {
            case "thing.m.product.icon.list": {
                JSONArray icons;
                synchronized (this) {
                    icons = productIcons.get(String.valueOf(params.get("productId")));
                }
                return (icons == null ? new JSONArray() : icons).toString();
            }
            case "thing.m.device.icon.update": {
                String devId = String.valueOf(params.get("devId"));
                String icon = (String) params.get("icon");
                synchronized (cloud) {
                    DeviceBean d = device(cloud, devId);
                    if (params.get("name") != null) d.setName(String.valueOf(params.get("name")));
                    d.setIconUrl(icon);
                }
                cloud.fireDeviceInfo(devId);
                return icon;
            }
            case "thing.m.device.icon.reset": {
                String devId = String.valueOf(params.get("devId"));
                String icon;
                synchronized (cloud) {
                    DeviceBean d = device(cloud, devId);
                    icon = defaults.get(devId);
                    d.setIconUrl(icon);
                }
                cloud.fireDeviceInfo(devId);
                return icon;
            }
            case "thing.m.device.icon.is.default": {
                String devId = String.valueOf(params.get("devId"));
                synchronized (cloud) {
                    DeviceBean d = device(cloud, devId);
                    return java.util.Objects.equals(defaults.get(devId), d.getIconUrl());
                }
            }
            case "thing.m.group.icon.update": {
                long groupId = Long.parseLong(String.valueOf(params.get("groupId")));
                String icon = (String) params.get("icon");
                synchronized (cloud) {
                    GroupBean g = cloud.groups.get(groupId);
                    if (g == null) throw new CloudApis.ApiException("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
                    g.setIconUrl(icon);
                }
                return icon;
            }
            default:
                return NOT_SERVED;
        }
    }

    /** The device, its first icon noted before any change. */
    private DeviceBean device(LocalCloud cloud, String devId) throws CloudApis.ApiException {
        DeviceBean d = cloud.devices.get(devId);
        if (d == null) throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        synchronized (this) {
            defaults.putIfAbsent(devId, d.getIconUrl());
        }
        return d;
    }
}
