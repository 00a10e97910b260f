// Stand-in for the IoT cloud's device log service and a device's side of a log upload: answers a
// device's info (its meta, which says whether it can upload its log) and keeps the addresses of
// logs the app uploaded. A device of this machine's cloud whose meta has "supportLogUpd" answers the
// app's log order (MQTT protocol 22, "logUpd_Start") on protocol 23: it accepts, sends its log (its
// data points at that moment) into this cloud, then says it finished; "logUpd_Stop" cancels it.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalDeviceLogs {
    static final Object NOT_SERVED = new Object();
    public static final int PROTOCOL_ORDER = 22;
    public static final int PROTOCOL_REPLY = 23;
    private static final LocalDeviceLogs INSTANCE = new LocalDeviceLogs();

    /** devId -> logs the device sent into the cloud. */
    private final Map<String, List<String>> deviceLogs = new HashMap<>();
    /** devId -> addresses of uploaded logs the app saved ("type:url"). */
    private final Map<String, List<String>> savedUrls = new HashMap<>();
    private final Set<String> uploading = new HashSet<>();

    private LocalDeviceLogs() {
    }

    public static LocalDeviceLogs get() {
        return INSTANCE;
    }

    private static DeviceBean device(Object devId) throws CloudApis.ApiException {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(devId));
        if (bean == null) throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        return bean;
    }

    Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        switch (apiName) {
            case "thing.m.device.info.get": {
                DeviceBean bean = device(params.get("devId"));
                return new JSONObject().put("uuid", bean.getUuid())
                        .put("meta", new JSONObject(bean.getMeta() == null ? new HashMap<>() : bean.getMeta())).toString();
            }
            case "thing.m.device.log.url.save": {
                String devId = String.valueOf(device(params.get("devId")).getDevId());
                synchronized (this) {
                    savedUrls.computeIfAbsent(devId, k -> new ArrayList<>()).add(params.get("type") + ":" + params.get("url"));
                }
                return Boolean.TRUE;
            }
            default:
                return NOT_SERVED;
        }
    }

    /** An order the app sent to a device on protocol 22; the device answers in later turns of the main thread. */
    void order(String devId, Map<String, Object> content) {
        Object reqType = content == null ? null : content.get("reqType");
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null || !Boolean.TRUE.equals(bean.getIsOnline())) return;
        Handler main = new Handler(Looper.getMainLooper());
        if ("logUpd_Stop".equals(reqType)) {
            synchronized (this) {
                uploading.remove(devId);
            }
        } else if ("logUpd_Start".equals(reqType)) {
            int status;
            synchronized (this) {
                status = !Boolean.TRUE.equals(bean.getMeta() == null ? null : bean.getMeta().get("supportLogUpd")) ? 2
                        : uploading.add(devId) ? 0 : 1;
            }
            main.post(() -> {
                reply(devId, "logUpd_Start", status);
                if (status == 0) main.post(() -> sendLog(devId));
            });
        }
    }

    private void sendLog(String devId) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        synchronized (this) {
            if (!uploading.remove(devId) || bean == null) return;
            deviceLogs.computeIfAbsent(devId, k -> new ArrayList<>())
                    .add(System.currentTimeMillis() + " " + devId + " dps=" + new JSONObject(bean.getDps()));
        }
        reply(devId, "logUpd_Fin", 0);
    }

    private static void reply(String devId, String reqType, int status) {
        Map<String, Object> data = new HashMap<>();
        data.put("reqType", reqType);
        data.put("status", status);
        Map<String, Object> body = new HashMap<>();
        body.put("data", data);
        MqttMessageBean message = new MqttMessageBean(PROTOCOL_REPLY, body);
        message.setDataId(devId);
        ThingMqttChannelImpl.INSTANCE.push(message);
    }

    public synchronized List<String> deviceLogs(String devId) {
        List<String> logs = deviceLogs.get(devId);
        return logs == null ? Collections.emptyList() : new ArrayList<>(logs);
    }

    public synchronized List<String> savedUrls(String devId) {
        List<String> urls = savedUrls.get(devId);
        return urls == null ? Collections.emptyList() : new ArrayList<>(urls);
    }

    public synchronized void reset() {
        deviceLogs.clear();
        savedUrls.clear();
        uploading.clear();
    }
}
