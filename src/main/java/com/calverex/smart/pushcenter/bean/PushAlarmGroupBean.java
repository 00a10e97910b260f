package com.calverex.smart.pushcenter.bean;

/**
 * Event of one more security alarm arriving while the alarm screen is open.
 */
public class PushAlarmGroupBean {
}
