package com.calverex.smart.timer.ui.service;

import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

/**
 * Adds and edits the alarms a Bluetooth device keeps, for its panel (kept as RNBleAlarmService
 * says). An alarm runs its data points (a JSON object's text) at its time on the days of its loops.
 */
public class RNBleAlarmSettingService extends RNBleAlarmService {

    private static ThingTimerBuilder alarm(String owner, long groupId, long timerId, String time, String dps,
                                           String loops, String aliasName, boolean isAppPush) {
        return new ThingTimerBuilder.Builder()
                .timerId(timerId)
                .devId(owner)
                .deviceType(groupId > 0 ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE)
                .status(1)
                .loops(loops)
                .aliasName(aliasName)
                .actions("{\"time\": \"" + time + "\",\"dps\":" + dps + "}")
                .appPush(isAppPush)
                .build();
    }

    public void addBleAlarm(String devId, long groupId, String bleDeviceId, String time, String dps, String loops,
                            String aliasName, boolean isAppPush, RNBleAlarmCallBack callBack) {
        String owner = bleDeviceId == null || bleDeviceId.isEmpty() ? devId : bleDeviceId;
        mTimerService.addTimer(alarm(alarmOwner(owner, groupId), groupId, 0, time, dps, loops, aliasName, isAppPush),
                changeAnswer(callBack));
    }

    public void updateBleAlarm(String devId, long groupId, String timerId, String time, String dps, String loops,
                               String aliasName, boolean isAppPush, RNBleAlarmCallBack callBack) {
        long id;
        try {
            id = Long.parseLong(timerId);
        } catch (NumberFormatException e) {
            callBack.fail(com.calverex.smart.timer.sdk.callback.IThingTimerCallBack.ERROR_AGR, "no alarm " + timerId);
            return;
        }
        mTimerService.updateTimer(alarm(alarmOwner(devId, groupId), groupId, id, time, dps, loops, aliasName, isAppPush),
                changeAnswer(callBack));
    }
}
