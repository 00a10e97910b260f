// Stand-in for the IoT cloud's data-point history of sensors: every value a device of this
// machine's cloud reports (LocalCloud.reportDps) is kept with its time, by data-point code, and the
// sensor data center's history APIs page through it (numbers scaled by the schema's "scale").
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.device.bean.SchemaBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class LocalSensorHistory {
    public static final Object NOT_SERVED = new Object();

    private static final LocalSensorHistory INSTANCE = new LocalSensorHistory();

    /** "devId/dpCode" -> time (ms) -> value text. */
    private final Map<String, TreeMap<Long, String>> readings = new HashMap<>();

    private LocalSensorHistory() {
    }

    public static LocalSensorHistory get() {
        return INSTANCE;
    }

    /** A device reported a data point; numbers are kept scaled by the schema's scale. */
    synchronized void record(String devId, SchemaBean schema, Object value, long time) {
        if (schema == null || schema.getCode() == null || !(value instanceof Number)) return;
        BigDecimal v = new BigDecimal(value.toString());
        try {
            int scale = schema.getProperty() == null ? 0 : new JSONObject(schema.getProperty()).optInt("scale", 0);
            v = v.movePointLeft(scale);
        } catch (JSONException ignored) {
            // no property: the value is kept as reported
        }
        readings.computeIfAbsent(devId + "/" + schema.getCode(), k -> new TreeMap<>()).put(time, v.toPlainString());
    }

    /** Forgets every reading (the cloud's history is emptied). */
    public synchronized void clear() {
        readings.clear();
    }

    Object answer(LocalCloud cloud, String apiName, Map<String, ?> params) throws CloudApis.ApiException {
        boolean list = "thing.m.sensor.dp.history.list".equals(apiName);
        if (!list && !"thing.m.sensor.dp.history.count".equals(apiName)) return NOT_SERVED;
        String devId = String.valueOf(params.get("devId"));
        Long homeId;
        synchronized (cloud) {
            homeId = cloud.deviceHome.get(devId);
        }
        if (homeId == null || !cloud.canSee(homeId)) {
            throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        }
        long start = number(params, "startTime");
        long end = number(params, "endTime");
        synchronized (this) {
            TreeMap<Long, String> all = readings.get(devId + "/" + params.get("dpCode"));
            if (!list) {
                return all == null ? 0L : (long) all.subMap(start, true, end, false).size();
            }
            Object after = params.get("lastRowKey");
            NavigableMap<Long, String> range = all == null ? new TreeMap<>()
                    : after == null ? all.subMap(start, true, end, true)
                    : all.subMap(Math.max(start, Long.parseLong(after.toString()) + 1), true, end, true);
            int limit = (int) number(params, "limit");
            JSONArray items = new JSONArray();
            Long last = null;
            try {
                for (Map.Entry<Long, String> e : range.entrySet()) {
                    if (items.length() == limit) break;
                    items.put(new JSONObject().put("timestamp", e.getKey()).put("value", e.getValue()));
                    last = e.getKey();
                }
                boolean hasNext = last != null && range.higherKey(last) != null;
                return new JSONObject().put("dataList", items).put("hasNext", hasNext)
                        .put("lastRowKey", last == null ? JSONObject.NULL : String.valueOf(last)).toString();
            } catch (JSONException e) {
                throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
            }
        }
    }

    private static long number(Map<String, ?> params, String key) throws CloudApis.ApiException {
        Object v = params.get(key);
        try {
            return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "parameter " + key + " is missing");
        }
    }
}
