// Stand-in for the IoT cloud's disk service of a recorder (a base station, "nvrStor"): the service a
// recorder's owner bought (subscribe, as the purchase page would), its channels, and which of the
// recorder's sub-cameras record to it, kept in memory on this machine. No recorder uploads video
// here, so no space is used.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class LocalCloudDisk {
    public static final Object NOT_SERVED = new Object();
    private static final Map<String, Service> SERVICES = new HashMap<>();

    private static final class Service {
        final String name;
        final long capacity;
        final int channels;
        final long end;
        final Set<String> recording = new LinkedHashSet<>();

        Service(String name, long capacity, int channels, long end) {
            this.name = name;
            this.capacity = capacity;
            this.channels = channels;
            this.end = end;
        }
    }

    private LocalCloudDisk() {
    }

    /** A recorder's cloud disk service is bought: its name, capacity (bytes), channels and days. */
    public static synchronized void subscribe(String devId, String name, long capacity, int channels, int days) {
        SERVICES.put(devId, new Service(name, capacity, channels, System.currentTimeMillis() + days * 86_400_000L));
    }

    private static String recorder(Map<String, ?> params) throws CloudApis.ApiException {
        Object id = params == null ? null : params.get("devId");
        if (id == null || ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(id)) == null) {
            throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + id + " does not exist");
        }
        return String.valueOf(id);
    }

    private static Service service(String devId) throws CloudApis.ApiException {
        Service s = SERVICES.get(devId);
        if (s == null || s.end < System.currentTimeMillis()) {
            throw new CloudApis.ApiException("SERVICE_NOT_ACTIVATED", "device " + devId + " has no cloud disk in force");
        }
        return s;
    }

    public static synchronized Object answer(LocalCloud cloud, String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        switch (apiName) {
            case "thing.m.ipc.cloud.disk.service.get": {
                Service s = SERVICES.get(recorder(params));
                if (s == null) return new JSONObject().put("ServedStatus", "non-existent").toString();
                return new JSONObject().put("ServedStatus", s.end < System.currentTimeMillis() ? "nonactivated" : "activated")
                        .put("ServedName", s.name).put("ServedEnd", s.end).toString();
            }
            case "thing.m.ipc.cloud.disk.capacity.get": {
                Service s = service(recorder(params));
                return new JSONObject().put("usedCapacity", "0").put("capacity", String.valueOf(s.capacity))
                        .put("serviceName", s.name).put("expireTime", s.end).toString();
            }
            case "thing.m.ipc.cloud.disk.property.get": {
                String devId = recorder(params);
                Service s = service(devId);
                JSONArray list = new JSONArray();
                synchronized (cloud) {
                    for (DeviceBean d : cloud.devices.values()) {
                        if (devId.equals(d.getParentDevId()) && d.getNodeId() != null) {
                            list.put(new JSONObject().put("nodeId", d.getNodeId()).put("nodeName", d.getName())
                                    .put("open", s.recording.contains(d.getNodeId())).put("recordType", 0));
                        }
                    }
                }
                return new JSONObject().put("usedDeviceCount", String.valueOf(s.recording.size()))
                        .put("deviceCount", String.valueOf(s.channels)).put("subIdPropertyList", list).toString();
            }
            case "thing.m.ipc.cloud.disk.property.set": {
                String devId = recorder(params);
                Service s = service(devId);
                String nodeId = String.valueOf(params.get("nodeId"));
                if (ThingHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(devId, nodeId) == null) {
                    throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "node " + nodeId + " is not a camera of " + devId);
                }
                if (Boolean.parseBoolean(String.valueOf(params.get("open")))) {
                    if (!s.recording.contains(nodeId) && s.recording.size() >= s.channels) {
                        throw new CloudApis.ApiException("DEVICE_OVERRUN", "all " + s.channels + " channels are in use");
                    }
                    s.recording.add(nodeId);
                } else {
                    s.recording.remove(nodeId);
                }
                return new JSONObject().toString();
            }
            default:
                return NOT_SERVED;
        }
    }
}
