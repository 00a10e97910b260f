package com.calverex.smart.timer.ui.service;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack;
import com.calverex.smart.timer.sdk.data.ThingTimerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The alarms a Bluetooth device keeps, for its panel: listed, deleted, switched on or off. This
 * machine has no radio, so they reach the device through the cloud's timer service, as the timer
 * pages keep a Bluetooth device's timers (TimerRepositoryManager). A group's alarms (groupId > 0)
 * are kept under the group's id; else under the Bluetooth device the call names, or the panel's
 * device when it names none.
 */
public class RNBleAlarmService {

    protected final ThingTimerService mTimerService = new ThingTimerService();

    protected static String alarmOwner(String devId, long groupId) {
        return groupId > 0 ? String.valueOf(groupId) : devId;
    }

    public void syncBleAlarmList(String devId, long groupId, String bleDeviceId, final RNBleAlarmCallBack callBack) {
        mTimerService.getTimerList(null, alarmOwner(bleDeviceId == null || bleDeviceId.isEmpty() ? devId : bleDeviceId, groupId), new IThingSmartResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> result) {
                callBack.successful(result == null ? Collections.<AlarmTimerBean>emptyList() : result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.fail(IThingTimerCallBack.ERROR_CLOUD, errorMessage);
            }
        });
    }

    /**
     * Removes every alarm the Bluetooth device keeps.
     */
    public void deleteBleAlarm(String devId, long groupId, String bleDeviceId, final RNBleAlarmCallBack callBack) {
        final String owner = alarmOwner(bleDeviceId == null || bleDeviceId.isEmpty() ? devId : bleDeviceId, groupId);
        mTimerService.getTimerList(null, owner, new IThingSmartResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> result) {
                List<String> ids = new ArrayList<>();
                if (result != null) {
                    for (AlarmTimerBean alarm : result) {
                        ids.add(alarm.getTimerId());
                    }
                }
                mTimerService.deleteTimers(owner, ids, RNBleAlarmService.<Boolean>changeAnswer(callBack));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.fail(IThingTimerCallBack.ERROR_CLOUD, errorMessage);
            }
        });
    }

    public void updateBleAlarmStatus(String devId, long groupId, String timerId, boolean onOff, RNBleAlarmCallBack callBack) {
        mTimerService.updateTimerStatus(alarmOwner(devId, groupId), groupId, Collections.singletonList(timerId),
                onOff ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, changeAnswer(callBack));
    }

    protected static <T> IThingSmartResultCallback<T> changeAnswer(final RNBleAlarmCallBack callBack) {
        return new IThingSmartResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callBack.successful(Collections.<AlarmTimerBean>emptyList());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.fail(IThingTimerCallBack.ERROR_CLOUD, errorMessage);
            }
        };
    }

    /**
     * The service holds nothing between calls: each answer comes within its call.
     */
    public void onDestroy() {
    }
}
