// Stand-in for the IoT cloud SDK's personal message kit: the alarm reminder core, on the push
// alarm business (answered by this machine's cloud).
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.message.core.business.PushAlarmBusiness;

class ThingSmartMessagePushCore implements IThingSmartMessagePushCore {
    private final PushAlarmBusiness business = new PushAlarmBusiness();

    @Override
    public void getAlarmPhoneTimesCount(Business.ResultListener<AlarmTimesCount> listener) {
        business.getAlarmPhoneTimesCount(listener);
    }

    @Override
    public void getAlarmSMSTimesCount(String serverType, Business.ResultListener<AlarmTimesCount> listener) {
        business.getAlarmSMSTimesCount(serverType, listener);
    }
}
