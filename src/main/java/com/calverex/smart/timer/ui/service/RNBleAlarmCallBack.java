package com.calverex.smart.timer.ui.service;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/**
 * The answer to a panel's request about a Bluetooth device's alarms: the alarms (empty for a
 * change), or a failure with one of IThingTimerCallBack's codes and its message.
 */
public interface RNBleAlarmCallBack {

    void successful(List<? extends AlarmTimerBean> result);

    void fail(int code, String msg);
}
