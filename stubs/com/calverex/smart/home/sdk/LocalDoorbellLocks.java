// Stand-in for the IoT cloud's doorbell-lock binding (a doorbell that unlocks a door lock of its
// home): each doorbell's bound locks kept in memory on this machine. The locks a doorbell can bind
// are the lock devices (categories below) of the doorbell's home not yet bound to it.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalDoorbellLocks {
    public static final Object NOT_SERVED = new Object();
    private static final List<String> LOCK_CATEGORIES = Arrays.asList("ms", "jtmspro", "jtmsbh", "videolock");
    private static final Map<String, Set<String>> BOUND = new HashMap<>();

    private LocalDoorbellLocks() {
    }

    private static String device(Object id) throws CloudApis.ApiException {
        if (id == null || ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(id)) == null) {
            throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + id + " does not exist");
        }
        return String.valueOf(id);
    }

    private static boolean isLock(String devId) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && LOCK_CATEGORIES.contains(bean.getCategory());
    }

    /** The lock devices in the doorbell's home. */
    private static List<String> locksOfHome(LocalCloud cloud, String doorbell) {
        List<String> out = new ArrayList<>();
        synchronized (cloud) {
            Long home = cloud.homeOfDevice(doorbell);
            for (Map.Entry<String, Long> e : cloud.deviceHome.entrySet()) {
                if (e.getValue().equals(home) && isLock(e.getKey())) out.add(e.getKey());
            }
        }
        return out;
    }

    private static String list(List<String> ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
            out.put(new JSONObject().put("id", id).put("name", bean.getName()).put("icon", bean.getIconUrl()));
        }
        return out.toString();
    }

    public static synchronized Object answer(LocalCloud cloud, String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        switch (apiName) {
            case "thing.m.ipc.doorbell.lock.bound.list": {
                String doorbell = device(params.get("devId"));
                List<String> bound = new ArrayList<>(BOUND.getOrDefault(doorbell, new LinkedHashSet<>()));
                bound.retainAll(locksOfHome(cloud, doorbell));
                return list(bound);
            }
            case "thing.m.ipc.doorbell.lock.bindable.list": {
                String doorbell = device(params.get("devId"));
                List<String> free = locksOfHome(cloud, doorbell);
                free.removeAll(BOUND.getOrDefault(doorbell, new LinkedHashSet<>()));
                return list(free);
            }
            case "thing.m.ipc.doorbell.lock.bind": {
                String doorbell = device(params.get("devId"));
                String lock = device(params.get("lockDevId"));
                if (!locksOfHome(cloud, doorbell).contains(lock)) {
                    throw new CloudApis.ApiException("LOCK_NOT_BINDABLE", "device " + lock + " is no lock of the doorbell's home");
                }
                BOUND.computeIfAbsent(doorbell, k -> new LinkedHashSet<>()).add(lock);
                return Boolean.TRUE;
            }
            case "thing.m.ipc.doorbell.lock.unbind": {
                Set<String> bound = BOUND.getOrDefault(device(params.get("devId")), new LinkedHashSet<>());
                Object ids = params.get("lockDevIds");
                if (ids == null) throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "parameter lockDevIds is missing");
                bound.removeAll(Arrays.asList(String.valueOf(ids).split(",")));
                return Boolean.TRUE;
            }
            default:
                return NOT_SERVED;
        }
    }
}
