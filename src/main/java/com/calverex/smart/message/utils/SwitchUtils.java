package com.calverex.smart.message.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The push switches of the message settings as last read from or accepted by the cloud, kept in
 * the preferences beside "nodisturb_switch_other". A switch not yet read counts as on; the phone
 * and SMS reminders count as not offered until the cloud lists them.
 */
public class SwitchUtils {

    private static final String ALARM = "nodisturb_switch_alarm";
    private static final String ALARM_SYSTEM = "nodisturb_switch_alarm_system";
    private static final String ALARM_PHONE = "nodisturb_switch_alarm_phone";
    private static final String ALARM_SMS = "nodisturb_switch_alarm_sms";
    private static final String FAMILY = "nodisturb_switch_family";
    private static final String NOTIFY = "nodisturb_switch_notify";
    private static final String ALARM_PHONE_ENABLE = "nodisturb_enable_alarm_phone";
    private static final String ALARM_SMS_ENABLE = "nodisturb_enable_alarm_sms";

    public static void setAlarmSwitch(boolean on) {
        PreferencesUtil.set(ALARM, on);
    }

    public static boolean isAlarmSwitch() {
        return PreferencesUtil.getBoolean(ALARM, true);
    }

    public static void setAlarmSystemSwitch(boolean on) {
        PreferencesUtil.set(ALARM_SYSTEM, on);
    }

    public static boolean isAlarmSystemSwitch() {
        return PreferencesUtil.getBoolean(ALARM_SYSTEM, true);
    }

    public static void setAlarmPhoneSwitch(boolean on) {
        PreferencesUtil.set(ALARM_PHONE, on);
    }

    public static boolean isAlarmPhoneSwitch() {
        return PreferencesUtil.getBoolean(ALARM_PHONE, true);
    }

    public static void setAlarmSMSSwitch(boolean on) {
        PreferencesUtil.set(ALARM_SMS, on);
    }

    public static boolean isAlarmSMSSwitch() {
        return PreferencesUtil.getBoolean(ALARM_SMS, true);
    }

    public static void setFamilySwitch(boolean on) {
        PreferencesUtil.set(FAMILY, on);
    }

    public static boolean isFamilySwitch() {
        return PreferencesUtil.getBoolean(FAMILY, true);
    }

    public static void setNotifySwitch(boolean on) {
        PreferencesUtil.set(NOTIFY, on);
    }

    public static boolean isNotifySwitch() {
        return PreferencesUtil.getBoolean(NOTIFY, true);
    }

    public static void setAlarmPhoneEnable(boolean enable) {
        PreferencesUtil.set(ALARM_PHONE_ENABLE, enable);
    }

    public static boolean isAlarmPhoneEnable() {
        return PreferencesUtil.getBoolean(ALARM_PHONE_ENABLE, false);
    }

    public static void setAlarmSMSEnable(boolean enable) {
        PreferencesUtil.set(ALARM_SMS_ENABLE, enable);
    }

    public static boolean isAlarmSMSEnable() {
        return PreferencesUtil.getBoolean(ALARM_SMS_ENABLE, false);
    }
}
