// Stand-in for the IoT cloud SDK: the business kinds of an alarm push ("bizType").
package com.calverex.smart.android.push.bean.enums;

public enum PushAlarmType {
    TYPE_SECURITY_MSG("securityMsg"),
    TYPE_UNKNOWN("");

    private final String type;

    PushAlarmType(String type) { this.type = type; }

    public String getType() { return type; }

    /** The kind named by a bizType, TYPE_UNKNOWN for any other (or no) name. */
    public static PushAlarmType to(String type) {
        for (PushAlarmType t : values()) {
            if (t != TYPE_UNKNOWN && t.type.equals(type)) return t;
        }
        return TYPE_UNKNOWN;
    }
}
