// Stand-in for the IoT cloud SDK's personal message kit: the alarm phone/SMS reminder service.
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;

public interface IThingSmartMessagePushCore {
    void getAlarmPhoneTimesCount(Business.ResultListener<AlarmTimesCount> listener);

    void getAlarmSMSTimesCount(String serverType, Business.ResultListener<AlarmTimesCount> listener);
}
