/*
 * Tracks a workout from device data-point maps kept in static state. resolve first applies any
 * exercise_control command, then records heart rate and blood oxygen only while isSportStart is
 * true. Start, pause, continue and end commands update that flag and forward to a
 * SportManagerService looked up on each call. resetHartRate clears the statistics when a new
 * session starts, so every reading belongs to the current session.
 */
package com.calverex.smart.messagepush.sport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.impl.ExerciseType;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SportDpsParse {

    private static final String TAG = "MessagePush_TAG";

    public static final String SPORT_EXERCISE_CONTROL = "exercise_control";
    public static final String SPORT_EXERCISE_REALTIME = "exercise_realtime";
    public static final String SPORT_EXERCISE_TYPE = "exercise_type";
    //attrs
    public static final String SPORT_HEART_RATE = "heart_rate";
    public static final String SPORT_BLOOD_OXYGEN = "blood_oxygen";
    //控制
    public static final String SPORT_CONTROL_START = "start";
    public static final String SPORT_CONTROL_PAUSE = "pause";
    public static final String SPORT_CONTROL_CONTINUE = "continue";
    public static final String SPORT_CONTROL_END = "end";


    /**
     * These four statistics are shared static state, rewritten on each accepted heart-rate reading
     * and zeroed by resetHartRate.
     */
    public static int curRate = 0; // 当前心率
    public static int avgRate = 0; // 平均心率
    public static int minRate = 0; // 最小心率
    public static int maxRate = 0; // 最大心率

    /**
     * Keyed by System.currentTimeMillis at receipt. Two readings in the same millisecond share a
     * key, so the later value replaces the earlier one and the map size does not grow.
     */
    public static final LinkedHashMap<Long, Integer> avgRateMap = new LinkedHashMap<>();
    public static final LinkedHashMap<Long, Integer> bloodOxygenMap = new LinkedHashMap<>();

    public static boolean isSportStart = false;

    /**
     * 计算 心率平均值
     */
    private static int calculateAverage() {
        int avg = 0;
        int size = avgRateMap.size();
        int sum = 0;
        for (Integer value : avgRateMap.values()) {
            sum += value;
        }
        L.i(TAG, "avgRateMap size:" + size + ", sum:" + sum);
        // Integer division truncates: readings 70, 75 and 81 sum to 226, and 226 / 3 gives 75.
        // resolve calls this only right after a put, so size is at least 1.
        avg = sum / size;
        return avg;
    }

    /**
     * dps 解析
     */
    public static void resolve(String devId, HashMap<String, Object> dps) {
        L.i(TAG, "dps:" + JSON.toJSONString(dps) + ", isSportStart:" + isSportStart);
        // The control command is applied before the readings. A map holding both continue and
        // heart_rate therefore records the rate, while pause with heart_rate drops it.
        if (dps.get(SPORT_EXERCISE_CONTROL) != null) {
            String operate = String.valueOf(dps.get(SPORT_EXERCISE_CONTROL));
            L.i(TAG, "resolve:" + operate);
            // A start counts as a full start only when the map holds exactly two keys, the control
            // and exercise_type. A start that fails this check goes through setControl, which
            // resets the statistics and sets the flag but does not call startRunning.
            if (SPORT_CONTROL_START.equals(operate) && dps.size() == 2 && dps.get(SportDpsParse.SPORT_EXERCISE_TYPE) != null) {
                String exerciseType = String.valueOf(dps.get(SportDpsParse.SPORT_EXERCISE_TYPE));
                L.i(TAG, "exerciseType:" + exerciseType);
                ExerciseType exerciseTypeM = ExerciseType.getTypeByForDevice(exerciseType);
                // An unknown device exercise type ends resolve at once, leaving the flag and the
                // statistics unchanged.
                if (exerciseTypeM == null) {
                    return;
                }
                resetHartRate();
                isSportStart = true;
                startRunning(devId, exerciseTypeM.getForPanel());
            } else {
                setControl(devId, operate);
            }
        }
        if (dps.get(SPORT_HEART_RATE) != null && isSportStart) {
            try {
                // A value that does not parse as an int throws before any field changes, so the
                // statistics stay as they were and the stack trace is printed.
                int hr = Integer.parseInt(String.valueOf(dps.get(SPORT_HEART_RATE)));
                curRate = hr;
                avgRateMap.put(System.currentTimeMillis(), hr);
                if (hr > maxRate) {
                    maxRate = hr;
                }
                // Zero marks "no reading yet" after a reset. The first reading of 72 sets the
                // minimum to 72, and a later 65 lowers it to 65.
                if (minRate == 0 || minRate > hr) {
                    minRate = hr;
                }
                avgRate = calculateAverage();
                L.i(TAG, "maxRate:" + maxRate + ", minRate:" + minRate + ", avgRate:" + avgRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dps.get(SPORT_BLOOD_OXYGEN) != null && isSportStart) {
            try {
                String bloodOxygen = String.valueOf(dps.get(SportDpsParse.SPORT_BLOOD_OXYGEN));
                int bloodOxygenInt = Integer.parseInt(bloodOxygen);
                // Blood oxygen is only stored; no statistic is derived from it here.
                bloodOxygenMap.put(System.currentTimeMillis(), bloodOxygenInt);
                L.i(TAG, "bloodOxygen:" + bloodOxygen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控制命令： 开始、暂停、恢复、结束
     *
     * @param operate 控制指令
     */
    private static void setControl(String devId, String operate) {
        // An empty or unrecognised operate string changes nothing.
        if (!TextUtils.isEmpty(operate)) {
            switch (operate) {
                case SPORT_CONTROL_START:
                    resetHartRate();
                    isSportStart = true;
                    break;
                case SPORT_CONTROL_PAUSE:
                    isSportStart = false;
                    pauseRunning(devId);
                    break;
                case SPORT_CONTROL_CONTINUE:
                    isSportStart = true;
                    continueRunning(devId);
                    break;
                case SPORT_CONTROL_END:
                    isSportStart = false;
                    endRunning(devId);
                    break;
            }
        }
    }

    /**
     * 开始跑步
     */
    private static void startRunning(String devId, String exerciseType) {
        // The service is looked up on every call. If no implementation is registered, the call
        // does nothing, though the flag has already been changed by the caller.
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().
                findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.startRunning(devId, exerciseType);
        }
    }

    /**
     * 暂停跑步
     */
    private static void pauseRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().
                findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.pauseRunning(devId);
        }
    }

    /**
     * 继续跑步
     */
    private static void continueRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().
                findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.continueRunning(devId);
        }
    }

    /**
     * 结束跑步
     */
    private static void endRunning(String devId) {
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().
                findServiceByInterface(SportManagerService.class.getName());
        if (service != null) {
            service.endRunning(devId, null);
        }
    }

    /**
     * 重置心跳，开始跑步时调用
     */
    public static void resetHartRate() {
        L.i(TAG, "resetHartRate");
        avgRateMap.clear();
        bloodOxygenMap.clear();
        minRate = 0;
        maxRate = 0;
        avgRate = 0;
        curRate = 0;
    }

}
