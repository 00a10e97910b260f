// Stand-in for the IoT cloud SDK: the repeat-remind setting of an alarm push kind (minutes
// between two reminders of the same alarm).
package com.calverex.smart.sdk.bean.push;

public class AlarmRemindBean {
    public int noRepeatRemindDuration;

    public int getNoRepeatRemindDuration() { return noRepeatRemindDuration; }
    public void setNoRepeatRemindDuration(int v) { this.noRepeatRemindDuration = v; }
}
