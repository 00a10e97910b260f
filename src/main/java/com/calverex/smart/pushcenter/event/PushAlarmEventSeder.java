package com.calverex.smart.pushcenter.event;

import com.calverex.smart.pushcenter.bean.PushAlarmGroupBean;
import com.calverex.smart.sdk.ThingBaseSdk;

/**
 * Tells the open alarm screen that one more alarm arrived.
 */
public class PushAlarmEventSeder {

    public static void sendPushAlarmBean() {
        ThingBaseSdk.getEventBus().post(new PushAlarmGroupBean());
    }
}
