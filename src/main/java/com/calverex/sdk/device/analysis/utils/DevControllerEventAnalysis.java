/*
 * Tracks two kinds of per-device behaviour in memory: LAN connections that drop and return
 * quickly, and the same DP data published repeatedly from one source. Online and offline events
 * feed monitorLanUnstable, which keeps connect and disconnect times and records short cycles that
 * checkLanUnstable later queries. Published events feed recordPublishDpEvent, which sets a repeat
 * mark that repeatPublishDpsCheck reads. Thresholds come from DpBuriedConfig; each check does
 * nothing or returns false while that config is null or its flag is off, and all times are in
 * seconds. The class also wraps MQTT status queries, a Wi-Fi signal monitor and the list of usable
 * channel types.
 */
package com.calverex.sdk.device.analysis.utils;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.DpsRecord;
import com.calverex.sdk.device.DpBuriedConfigManager;
import com.calverex.sdk.device.WifiSignalMonitor;
import com.calverex.sdk.device.DeviceManager;
import com.calverex.sdk.device.analysis.DpBuriedConfig;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IDpEventAnalysis;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum DevControllerEventAnalysis implements IDpEventAnalysis {
    INSTANCE;

    private static final String TAG = "DP_EVENT_" + DevControllerEventAnalysis.class.getSimpleName();

    /**
     * Latest publish record per device id, used for repeat detection.
     */
    private Map<String, DpsRecord> mDpsRecordMap = new ConcurrentHashMap<>();
    /**
     * Last time each device came online, in seconds.
     */
    private Map<String, Long> mConnectRecordMap = new ConcurrentHashMap<>();
    /**
     * Last time each device went offline, in seconds.
     */
    private Map<String, Long> mDisconnectRecordMap = new ConcurrentHashMap<>();
    /**
     * Per device, the times at which a short connect, disconnect and reconnect cycle was seen;
     * record keeps at most four.
     */
    private Map<String, Set<Long>> mDevOnlineRecordMap = new ConcurrentHashMap<>();
    /**
     * May be null if the manager has no config when the constructor runs; recordPublishDpEvent
     * tries loading it again.
     */
    private DpBuriedConfig mDpBuriedConfig;
    /**
     * Channel type codes in the order given to setAvailableChannels; null until that method is
     * called.
     */
    private List<Integer> orders;
    private WifiSignalMonitor mThingDeviceWifiSignalMonitor;
    private String mWifiSignalDevId;

    DevControllerEventAnalysis() {
        mDpBuriedConfig = DpBuriedConfigManager.getInstance().getDpBuriedConfig();
    }

    /**
     * 设备掉线时，记录掉线时间
     */
    private void devOffline(String devId) {
        // Overwrites any earlier offline time, so only the latest drop is compared on reconnect.
        mDisconnectRecordMap.put(devId, getCurrentTimestamp());
    }

    /**
     * 设备上线时，检测本地连接是否稳定
     */
    private void devOnLine(String devId) {
        Long connectTime = mConnectRecordMap.get(devId);
        long now = getCurrentTimestamp();
        // The first online event for a device only stores its time; stability is judged from the
        // second online event on.
        if (null == connectTime || connectTime == 0) {
            mConnectRecordMap.put(devId, now);
            return;
        }
        Long disconnectTime = mDisconnectRecordMap.get(devId);
        if (null == disconnectTime || disconnectTime == 0) {
            L.e(TAG, "No record of disconnection " + devId);
            return;
        }
        // Example: online at 100, offline at 103 and back at 105 give activeTime 3 and waitTime 2.
        // With l_a_time 10 and l_w_time 5, both are under their limits and the cycle is recorded.
        long activeTime = disconnectTime - connectTime;
        long waitTime = getCurrentTimestamp() - disconnectTime;
        long l_a_time = mDpBuriedConfig.getL_a_time();
        long l_w_time = mDpBuriedConfig.getL_w_time();
        if (l_a_time > activeTime && l_w_time > waitTime) {
            record(devId);
        }
        // The new online time starts the next cycle whether or not this one was recorded.
        mConnectRecordMap.put(devId, now);
    }

    public void clearDpsRecordCacheData() {
        mDpsRecordMap.clear();
    }

    /**
     * Records the dps published per device to detect repeated publishing from the same source
     */
    private void dpsIntervalRecord(final String devId, final int dpEventSrc, final String dps) {
        if (null == mDpBuriedConfig || !mDpBuriedConfig.isCheckDps()) {
            return;
        }
        DpsRecord dpsRecord = mDpsRecordMap.get(devId);
        if (dpsRecord == null) {
            L.d(TAG, "dpsIntervalRecord first control,devId " + devId + " dps: " + dps + " src: " + dpEventSrc);
            dpsRecord = new DpsRecord();
            dpsRecord.setDps(dps);
            dpsRecord.setTimestamp(getCurrentTimestamp());
            dpsRecord.setSrc(dpEventSrc);
            dpsRecord.setCount(0);
            mDpsRecordMap.put(devId, dpsRecord);
        } else {
            // A source change restarts the record with count 0 and keeps any mark already set.
            if (dpsRecord.getSrc() != dpEventSrc) {
                //different sources
                L.d(TAG, "dpsIntervalRecord different sources " + devId + " dps: " + dps + " src: " + dpEventSrc);
                dpsRecord.setSrc(dpEventSrc);
                dpsRecord.setDps(dps);
                dpsRecord.setTimestamp(getCurrentTimestamp());
                dpsRecord.setCount(0);
                return;
            }
            //Same source different dps
            if (!dps.equals(dpsRecord.getDps())) {
                L.d(TAG, "dpsIntervalRecord Same source different dps " + devId + " dps: " + dps + " src: " + dpEventSrc);
                dpsRecord.setDps(dps);
                dpsRecord.setTimestamp(getCurrentTimestamp());
                dpsRecord.setCount(0);
            } else {
                //Same source Same dps
                long dpsRepeatTime = mDpBuriedConfig.getR_i_time();
                long r_cnt = mDpBuriedConfig.getR_cnt();
                L.d(TAG, "dpsIntervalRecord Same source Same dps " + devId + " dps: " + dps + " src: " + dpEventSrc + " dpsRepeatTime: " + dpsRepeatTime);
                // The condition holds when the previous identical publish is less than r_i_time
                // seconds back and at least r_cnt repeats were already counted. Example with
                // r_i_time 5 and r_cnt 2: identical publishes at seconds 0, 1 and 2 bring the
                // count to 2, and the one at second 3 sets the mark and resets the count.
                if (getCurrentTimestamp() - dpsRepeatTime < dpsRecord.getTimestamp() && dpsRecord.getCount() >= r_cnt) {
                    //Mark repeated publishing of the same dps within the repeat interval.
                    L.i(TAG, "dpsIntervalRecord record mark .");
                    // Nothing in this class clears the mark; only clearDpsRecordCacheData removes
                    // the whole record.
                    dpsRecord.setMark(true);
                    dpsRecord.setCount(0);
                } else {
                    // The count grows on every identical publish that does not set the mark, even
                    // when the gap exceeds r_i_time.
                    dpsRecord.setCount(dpsRecord.getCount() + 1);
                }
                dpsRecord.setDps(dps);
                dpsRecord.setTimestamp(getCurrentTimestamp());
            }
        }
    }

    private long getCurrentTimestamp() {
        // Seconds since the epoch; every stored time and every configured interval in this class
        // is compared in seconds.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Record device connection time record
     *
     * @param devId
     */
    private void record(String devId) {
        Set<Long> times = mDevOnlineRecordMap.get(devId);
        // When more than three times are held, the oldest is dropped before adding, so the set
        // holds at most four entries. Two records in the same second collapse into one.
        if (null == times || times.isEmpty()) {
            times = new ArraySet<>();
        } else if (times.size() > 3) {
            times.remove(Collections.min(times));
        }
        times.add(getCurrentTimestamp());
        mDevOnlineRecordMap.put(devId, times);
    }

    public List<Integer> availableChannels() {
        return orders;
    }

    /**
     * LAN UDP equipment ONLINE and OFFLINE, LAN connection to detect stability
     * return value：true:Lan connection unstable ,false：normal
     */
    public boolean checkLanUnstable(String devId, long callTime) {
        if (null == mDpBuriedConfig || !mDpBuriedConfig.isCheckLan()) {
            return false;
        }
        Set<Long> times = mDevOnlineRecordMap.get(devId);
        if (null != times && times.size() > 0) {
            for (long startTime : times) {
                // True when any recorded cycle happened within the last callTime seconds. For
                // example, with now at 1000 and callTime 60, a cycle recorded at 950 matches.
                if (getCurrentTimestamp() - callTime < startTime) {
                    return true;
                }
            }
        }
        return false;
    }

    public void checkWifiSignal(String devId, WifiSignalListener wifiSignalListener) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "checkWifiSignal devId is empty. ");
            return;
        }
        // A call with a different devId replaces the previous monitor, so only one device is
        // monitored at a time.
        if (null == mThingDeviceWifiSignalMonitor || !TextUtils.equals(mWifiSignalDevId, devId)) {
            // The monitor is built for the given devId and reused while later calls pass the same
            // devId.
            mThingDeviceWifiSignalMonitor = new WifiSignalMonitor(devId);
            mWifiSignalDevId = devId;
        }
        mThingDeviceWifiSignalMonitor.checkWifiSignal(wifiSignalListener);
    }

    /**
     * device is subscribe
     */
    public boolean isSubscribe(String devId) {
        if(!TextUtils.isEmpty(devId)){
            DeviceBean deviceBean = DeviceManager.getInstance().getDev(devId);
            // A communication id that differs from the device's own id counts as subscribed
            // without asking MQTT.
            if (deviceBean != null
                    && !TextUtils.isEmpty(deviceBean.getCommunicationId())
                    && !TextUtils.equals(deviceBean.getCommunicationId(), deviceBean.getDevId())) {
                return true;
            }
        }
        // Empty ids, and devices without a separate communication id, fall through to the MQTT
        // server's subscription state; without the MQTT plugin the answer is false.
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (null == mqttPlugin) {
            return false;
        }
        return mqttPlugin.getMqttServerInstance().isSubscribe(devId);
    }

    public void monitorLanUnstable(String devId, boolean isOnline) {
        try {
            if (null == mDpBuriedConfig || !mDpBuriedConfig.isCheckLan()) {
                return;
            }
            if (TextUtils.isEmpty(devId)) {
                L.e(TAG, "recordOnOffline devId is empty. ");
                return;
            }
            // Only online and offline events with a non-empty id reach the LAN records; any
            // throwable is logged and swallowed.
            if (isOnline) {
                devOnLine(devId);
            } else {
                devOffline(devId);
            }
        } catch (Throwable e) {
            L.w(TAG, "monitorLanUnstable- " + e);
        }
    }

    public boolean mqttIsRealConnect() {
        IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
        if (null == plugin) {
            return false;
        }
        return plugin.getMqttServerInstance().isRealConnect();
    }

    @Override
    public void recordPublishDpEvent(String devId, DPEventSrcEnum dpSrcEnum, String data) {
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(data) || null == dpSrcEnum) {
            L.w(TAG, "recordPublishDpEvent , there is an illegal parameter.");
        } else {
            try {
                final int dpsEventSrc = dpSrcEnum.getEventSrc();
                L.i(TAG, "start recordPublishDpEvent- devId: " + devId + " src: " + dpsEventSrc);
                // The event is forwarded to the config manager before the local repeat check, and
                // any throwable from either is swallowed.
                DpBuriedConfigManager.getInstance().recordPublishDpEvent(devId, dpsEventSrc, data);
                // Tries loading the config again in case it was null when the constructor ran.
                if (null == mDpBuriedConfig) {
                    mDpBuriedConfig = DpBuriedConfigManager.getInstance().getDpBuriedConfig();
                }
                dpsIntervalRecord(devId, dpsEventSrc, data);
            } catch (Throwable e) {
            }
        }
    }

    public boolean repeatPublishDpsCheck(String devId) {
        if (null == mDpBuriedConfig || !mDpBuriedConfig.isCheckDps()) {
            return false;
        }
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "repeatPublishDpsCheck devId is empty.");
            return false;
        }
        DpsRecord dpsRecord = mDpsRecordMap.get(devId);
        if (dpsRecord == null) {
            return false;
        } else {
            boolean isMark = dpsRecord.isMark();
            L.i(TAG, "repeatPublishDpsCheck result: " + isMark);
            return isMark;
        }
    }

    /**
     * Monitor local link stability, clear the LAN connection records
     */
    public void resetRecordCacheLan() {
        // Clears only the LAN records; publish records are cleared separately by
        // clearDpsRecordCacheData.
        mConnectRecordMap.clear();
        mDisconnectRecordMap.clear();
        mDevOnlineRecordMap.clear();
    }

    public void setAvailableChannels(List<DeviceRespBean.CommunicationModuleT> channels) {
        // Replaces the previous list. Entries whose type has no CommunicationEnum are skipped, and
        // the rest keep their input order.
        orders = new ArrayList<>();
        for (DeviceRespBean.CommunicationModuleT channel : channels) {
            CommunicationEnum enumChannel = CommunicationEnum.getEnum(channel.getType());
            if (null == enumChannel) {
                continue;
            }
            orders.add(enumChannel.getType());
        }
    }
}
