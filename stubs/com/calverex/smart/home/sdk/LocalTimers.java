// Stand-in for the IoT cloud's timer service: keeps the timers of the devices and groups of this
// machine's cloud (LocalCloud) per task, and runs a due timer by publishing its data points.
// The timer kit's repository (written with the timer module) keeps its timers here.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalTimers {
    private static final LocalTimers INSTANCE = new LocalTimers();

    private static final class Timer {
        ThingTimerBuilder spec;
        String taskName;
        long id;
    }

    private final Map<Long, Timer> timers = new LinkedHashMap<>();

    private LocalTimers() {
    }

    public static LocalTimers get() {
        return INSTANCE;
    }

    private static void requireTarget(ThingTimerBuilder b) throws LocalCloud.CloudException {
        LocalCloud cloud = LocalCloud.get();
        if (cloud.currentUser() == null) throw new LocalCloud.CloudException(LocalCloud.ERR_SESSION, "not logged in");
        boolean known = b.getDeviceType() == TimerDeviceTypeEnum.GROUP
                ? ThingHomeSdk.getDataInstance().getGroupBean(parse(b.getDevId())) != null
                : ThingHomeSdk.getDataInstance().getDeviceBean(b.getDevId()) != null;
        if (!known) throw new LocalCloud.CloudException("DEVICE_NOT_EXIST", "no device or group " + b.getDevId());
        try {
            new JSONObject(b.getActions() == null ? "" : b.getActions()).getJSONObject("dps");
        } catch (JSONException e) {
            throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, "a timer needs actions with time and dps");
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Adds a timer; answers its id. */
    public synchronized long add(ThingTimerBuilder b) throws LocalCloud.CloudException {
        requireTarget(b);
        Timer t = new Timer();
        t.id = LocalCloud.get().newId();
        t.spec = b;
        t.taskName = b.getTaskName();
        timers.put(t.id, t);
        return t.id;
    }

    /** Replaces the timer b.getTimerId() (its task stays). */
    public synchronized void update(ThingTimerBuilder b) throws LocalCloud.CloudException {
        Timer t = timers.get(b.getTimerId());
        if (t == null) throw new LocalCloud.CloudException("TIMER_NOT_EXIST", "timer " + b.getTimerId() + " does not exist");
        requireTarget(b);
        t.spec = b;
    }

    public synchronized void delete(String devId, long timerId) throws LocalCloud.CloudException {
        Timer t = timers.get(timerId);
        if (t == null || !t.spec.getDevId().equals(devId)) {
            throw new LocalCloud.CloudException("TIMER_NOT_EXIST", "timer " + timerId + " of " + devId + " does not exist");
        }
        timers.remove(timerId);
    }

    /** The timers of a device or group in one task (every task when taskName is null). */
    public synchronized List<AlarmTimerBean> list(String devId, String taskName) {
        List<AlarmTimerBean> out = new ArrayList<>();
        for (Timer t : timers.values()) {
            if (!t.spec.getDevId().equals(devId)) continue;
            if (taskName != null && !taskName.equals(t.taskName)) continue;
            AlarmTimerBean a = new AlarmTimerBean();
            a.timerId = String.valueOf(t.id);
            a.groupId = String.valueOf(t.id);
            a.loops = t.spec.getLoops();
            a.aliasName = t.spec.getAliasName();
            a.status = t.spec.getStatus();
            a.isAppPush = t.spec.isAppPush();
            try {
                JSONObject action = new JSONObject(t.spec.getActions());
                a.time = action.optString("time");
                a.value = action.getJSONObject("dps").toString();
            } catch (JSONException e) {
                a.value = "{}";
            }
            out.add(a);
        }
        return out;
    }

    /** Runs a timer now, as the cloud does when it is due: publishes its data points. */
    public void fire(long timerId) throws LocalCloud.CloudException {
        Timer t;
        synchronized (this) {
            t = timers.get(timerId);
        }
        if (t == null) throw new LocalCloud.CloudException("TIMER_NOT_EXIST", "timer " + timerId + " does not exist");
        if (t.spec.getStatus() != 1) return;
        String dps;
        try {
            dps = new JSONObject(t.spec.getActions()).getJSONObject("dps").toString();
        } catch (JSONException e) {
            throw new LocalCloud.CloudException(LocalCloud.ERR_PARAM, e.getMessage());
        }
        if (t.spec.getDeviceType() == TimerDeviceTypeEnum.GROUP) {
            LocalCloud.get().applyGroupDps(parse(t.spec.getDevId()), dps);
        } else {
            LocalCloud.get().applyDps(t.spec.getDevId(), dps);
        }
    }

    public synchronized void reset() {
        timers.clear();
    }
}
