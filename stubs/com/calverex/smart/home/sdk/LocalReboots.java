// Stand-in for the IoT cloud's remote-reboot service: reboots a device of this machine's cloud
// (LocalCloud) at once (it goes offline and comes back) and keeps each device's reboot timers.
package com.calverex.smart.home.sdk;

import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalReboots {
    /** Error codes of the reboot service: the device is offline / did not answer in time. */
    public static final String ERR_OFFLINE = "1001";
    public static final String ERR_TIMEOUT = "1002";

    private static final LocalReboots INSTANCE = new LocalReboots();

    /** devId -> reboot timers (timerId -> timer). */
    private final Map<String, Map<String, JSONObject>> timers = new HashMap<>();
    /** devId -> how many times it was rebooted. */
    private final Map<String, Integer> reboots = new HashMap<>();

    private LocalReboots() {
    }

    public static LocalReboots get() {
        return INSTANCE;
    }

    private static DeviceBean device(Object devId) throws CloudApis.ApiException {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(devId));
        if (bean == null) throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        return bean;
    }

    /** Only the owner's devices can be rebooted remotely (a shared device belongs to its owner). */
    public boolean isSupported(Object devId) throws CloudApis.ApiException {
        return !Boolean.TRUE.equals(device(devId).getIsShare());
    }

    public synchronized int rebootCount(String devId) {
        Integer n = reboots.get(devId);
        return n == null ? 0 : n;
    }

    /**
     * Serves one reboot request: rebootType immediate, query, add, update or delete. Answers true,
     * the timers (JSON array) for query, and the new timer ids (JSON array) for add.
     */
    public Object answer(Map<String, ?> params) throws CloudApis.ApiException {
        Object devId = params == null ? null : params.get("devId");
        DeviceBean bean = device(devId);
        if (!isSupported(devId)) throw new CloudApis.ApiException("NO_PERMISSION", "device " + devId + " is shared");
        String id = bean.getDevId();
        String type = String.valueOf(params.get("rebootType"));
        try {
            switch (type) {
                case "immediate":
                    return rebootNow(bean);
                case "query":
                    return query(id);
                case "add":
                    return add(id, params);
                case "update":
                    return update(id, params);
                case "delete":
                    return delete(id, String.valueOf(params.get("timerId")));
                default:
                    throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "unknown rebootType " + type);
            }
        } catch (JSONException e) {
            throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
        }
    }

    private Object rebootNow(DeviceBean bean) throws CloudApis.ApiException {
        if (!Boolean.TRUE.equals(bean.getIsOnline())) throw new CloudApis.ApiException(ERR_OFFLINE, "device " + bean.getDevId() + " is offline");
        synchronized (this) {
            reboots.put(bean.getDevId(), rebootCount(bean.getDevId()) + 1);
        }
        try {
            LocalCloud.get().setDeviceOnline(bean.getDevId(), false);
            LocalCloud.get().setDeviceOnline(bean.getDevId(), true);
        } catch (LocalCloud.CloudException e) {
            throw new CloudApis.ApiException(e.code, e.getMessage());
        }
        return Boolean.TRUE;
    }

    private synchronized String query(String devId) {
        JSONArray out = new JSONArray();
        Map<String, JSONObject> map = timers.get(devId);
        if (map != null) for (JSONObject t : map.values()) out.put(t);
        return out.toString();
    }

    private static JSONObject fill(JSONObject t, Map<String, ?> params) throws JSONException, CloudApis.ApiException {
        Object time = params.get("time");
        if (time != null) {
            if (!String.valueOf(time).matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "time " + time + " is not HH:mm");
            t.put("time", String.valueOf(time));
        }
        Object loops = params.get("loops");
        if (loops != null) {
            if (!String.valueOf(loops).matches("[01]{7}")) throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "loops " + loops + " is not seven days");
            t.put("loops", String.valueOf(loops));
        }
        Object status = params.get("status");
        if (status != null) t.put("status", Boolean.parseBoolean(String.valueOf(status)));
        Object remark = params.get("remark");
        if (remark != null) t.put("remark", String.valueOf(remark));
        return t;
    }

    private synchronized String add(String devId, Map<String, ?> params) throws JSONException, CloudApis.ApiException {
        if (params.get("time") == null) throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "a reboot timer needs a time");
        JSONObject t = new JSONObject().put("loops", "0000000").put("status", true);
        fill(t, params);
        String timerId = String.valueOf(LocalCloud.get().newId());
        t.put("timerId", timerId);
        Map<String, JSONObject> map = timers.get(devId);
        if (map == null) timers.put(devId, map = new LinkedHashMap<>());
        map.put(timerId, t);
        List<String> ids = new ArrayList<>();
        ids.add(timerId);
        return new JSONArray(ids).toString();
    }

    private synchronized Object update(String devId, Map<String, ?> params) throws JSONException, CloudApis.ApiException {
        JSONObject t = timer(devId, String.valueOf(params.get("timerId")));
        fill(t, params);
        return Boolean.TRUE;
    }

    private synchronized Object delete(String devId, String timerId) throws CloudApis.ApiException {
        timer(devId, timerId);
        timers.get(devId).remove(timerId);
        return Boolean.TRUE;
    }

    private JSONObject timer(String devId, String timerId) throws CloudApis.ApiException {
        Map<String, JSONObject> map = timers.get(devId);
        JSONObject t = map == null ? null : map.get(timerId);
        if (t == null) throw new CloudApis.ApiException("TIMER_NOT_EXIST", "timer " + timerId + " of " + devId + " does not exist");
        return t;
    }

    public synchronized void reset() {
        timers.clear();
        reboots.clear();
    }
}
