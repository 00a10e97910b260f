package com.calverex.smart.pushcenter.event;

import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;

public interface IAlarmsReceiveEvent {

    void onEventMainThread(PushAlarmGroupBean pushAlarmGroupBean);
}
