package com.calverex.smart.statsdkapi.api;

/**
 * Decides, by event id, whether the stat SDK takes an event at all and whether it is uploaded at
 * once instead of in the next batch.
 */
public interface EventControlFilter {

    boolean beAllowed(String eventId);

    boolean isInstantEvent(String eventId);
}
