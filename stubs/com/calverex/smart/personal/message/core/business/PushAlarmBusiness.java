// Stand-in for the IoT cloud SDK's personal message kit: the alarm phone/SMS reminder APIs.
package com.calverex.smart.personal.message.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;

public class PushAlarmBusiness extends Business {
    public void getAlarmPhoneTimesCount(ResultListener<AlarmTimesCount> listener) {
        asyncRequest(new ApiParams("thing.m.alarm.phone.count", "1.0"), AlarmTimesCount.class, listener);
    }

    public void getAlarmSMSTimesCount(String serverType, ResultListener<AlarmTimesCount> listener) {
        ApiParams params = new ApiParams("thing.m.alarm.sms.count", "1.0");
        params.putPostData("serverType", serverType);
        asyncRequest(params, AlarmTimesCount.class, listener);
    }
}
