package com.calverex.smart.message.base.event;

/**
 * Posted when the alarms of one source were read.
 */
public class RefreshEndModel {
    public String srcId;
}
