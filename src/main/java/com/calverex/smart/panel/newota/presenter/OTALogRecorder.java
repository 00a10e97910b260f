/*
 * Sends upgrade-duration events to the statistics service through one lazily built shared
 * instance. A single upgrade is timed by setOtaStartTime(long) and ended by handleLog(int, int,
 * String), which sends the event and clears the time. Devices timed together keep their times in a
 * concurrent map and are ended by recordOtaEventV1, which lends the device's time to that same
 * handleLog.
 */
package com.calverex.smart.panel.newota.presenter;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class OTALogRecorder {

    private static final String TAG = OTALogRecorder.class.getSimpleName();

    public static final int WHAT_UPGRADE_OUT_OF_TIME = 16;

    private StatService statService;
    private  long otaStartTime = 0;

    private static OTALogRecorder otaLogRecorder;

    private OTALogRecorder() {
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static OTALogRecorder getInstance() {
        if (otaLogRecorder == null) {
            synchronized (OTALogRecorder.class) {
                if (otaLogRecorder == null)
                    otaLogRecorder = new OTALogRecorder();
            }
        }
        return otaLogRecorder;
    }

    public void clearStartTime(){
        otaStartTime = 0;
    }

    public long getOtaStartTime() {
        return otaStartTime;
    }

    public void setOtaStartTime(long otaStartTime) {
        this.otaStartTime = otaStartTime;
    }

    /**
     * 埋点计算升级时间
     */
    public void handleLog(int code, int limitTime, String devId) {

        // A zero start time means no upgrade is being timed, so each start time yields at most one
        // event.
        if(otaStartTime == 0){
            L.d(TAG,"OTAStartTime =0 cannot record log");
            return;
        }

        L.d(TAG, "handle ota log:" + code);
        String eventName;
        Map<String, Object> context = new HashMap<>();

        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean != null) {
            context.put("devid", deviceBean.getDevId());
            context.put("pid", deviceBean.getProductBean().getId());
            context.put("upgradeTimeLimit", limitTime);
            // Elapsed seconds, truncated: a start 95,500 ms earlier gives 95. If the device is not
            // cached, the map stays empty but the event is still sent.
            context.put("duration", (int) ((System.currentTimeMillis() - otaStartTime) / 1000));
        }

        // Only codes 3, 4 and 7 get a name; other codes leave it empty, and this overload passes
        // that on.
        switch (code) {
            case 7:
                eventName = "db321a2ba598ffa10d2f209eb2fc54a4";
                break;
            case 4:
                eventName = "07a9db555c9ec73d3839b5b6ad976c77";
                break;
            case 3:
                eventName = "facd282afba47b1ba81f15549d4b0d86";
                break;
            default:
                eventName = "";
        }
        if (statService != null) {
            statService.eventObjectMap(eventName, context);
        }

        clearStartTime();
    }

    /**
     * Start times of the devices whose upgrades run at once (the device list upgrades several).
     */
    private final Map<String, Long> devStartTimes = new java.util.concurrent.ConcurrentHashMap<>();

    public void setOtaStartTime(String devId, long startTime) {
        // devId must be non-null, because ConcurrentHashMap rejects null keys; a repeat call
        // replaces the earlier time.
        devStartTimes.put(devId, startTime);
    }

    /**
     * Zero while no upgrade of the device is timed.
     */
    public long getCurDevStartTime(String devId) {
        Long startTime = devStartTimes.get(devId);
        return startTime == null ? 0 : startTime;
    }

    /**
     * Records the end ([code] 3, 4 or 7) of the device's timed upgrade, as handleLog does for the
     * one upgrade, and ends its timing.
     */
    public void recordOtaEventV1(String devId, int code) {
        long startTime = getCurDevStartTime(devId);
        // Removal comes before the check, so the first call ends the device's timing even when
        // nothing is logged.
        devStartTimes.remove(devId);
        if (startTime == 0) {
            L.d(TAG, "no start time of " + devId + ", cannot record log");
            return;
        }
        // handleLog reads and then clears the shared field, so the device's time is placed there
        // for the call and the single upgrade's time is restored afterwards. The limit is logged
        // as 0.
        long saved = otaStartTime;
        otaStartTime = startTime;
        handleLog(code, 0, devId);
        otaStartTime = saved;
    }

    public void recordOtaEventV2(String eventName, Map<String, Object> context) {
        handleLog(eventName, context);
    }

    /**
     * 埋点主调方代码调用以下方法进行埋点
     */
    public void handleLog(String eventName, Map<String, Object> context) {
        L.d(TAG, "handle ota log:" + eventName);
        // Unlike the code-based overload, an empty name sends nothing; eventName must be non-null.
        if (statService == null || eventName.isEmpty()) {
            return;
        }
        statService.eventObjectMap(eventName, context);
    }

    private DeviceBean getDeviceBean(String devId) {
        // Null when the device plugin is absent; otherwise the cached device, which may itself be
        // null.
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == devicePlugin) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }
}
