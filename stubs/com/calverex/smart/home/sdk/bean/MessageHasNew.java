// Stand-in for the IoT cloud SDK: which message kinds have unread messages.
package com.calverex.smart.home.sdk.bean;

public class MessageHasNew {
    public boolean alarm;
    public boolean family;
    public boolean notification;

    public boolean isAlarm() { return alarm; }
    public void setAlarm(boolean v) { this.alarm = v; }
    public boolean isFamily() { return family; }
    public void setFamily(boolean v) { this.family = v; }
    public boolean isNotification() { return notification; }
    public void setNotification(boolean v) { this.notification = v; }
}
