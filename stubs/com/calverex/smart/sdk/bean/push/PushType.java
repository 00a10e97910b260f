// Stand-in for the IoT cloud SDK: push notification kinds.
package com.calverex.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM("alarm"),
    PUSH_ALARM_PHONE("alarm_phone"),
    PUSH_ALARM_SMS("alarm_sms"),
    PUSH_ALARM_SYSTEM("alarm_system"),
    PUSH_FAMILY("family"),
    PUSH_NOTIFY("notification"),
    PUSH_MARKETING("marketing");

    public final String type;

    PushType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
