package com.calverex.smart.message.base.event;

/**
 * Posted when the alarms of one source were all deleted.
 */
public class DeleteEndModel {
    public String srcId;
}
