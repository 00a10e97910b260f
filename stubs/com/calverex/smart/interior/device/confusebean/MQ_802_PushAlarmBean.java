// Stand-in for the IoT cloud SDK: the MQTT push of protocol 802 (an alarm or service result pushed
// to the user), by which listeners register for it.
package com.calverex.smart.interior.device.confusebean;

import com.calverex.smart.android.push.bean.PushAlarmBean;

public class MQ_802_PushAlarmBean extends PushAlarmBean {
}
