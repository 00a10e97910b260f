package com.calverex.android.universal.base;

import com.calverex.android.eventbus.ThingLiveBus;

/**
 * Sends plugin events to the channel of one container; the container's ApiChannel observes the
 * channel by the same name and hands each event to its page.
 */
public class TUNIEventBus {
    private static final String CHANNEL_PREFIX = "TUNIEventChannel_";

    public static String channelName(TUNIContext context) {
        return CHANNEL_PREFIX + (context == null ? 0 : context.hashCode());
    }

    public static <T> void sendEvent(TUNIContext context, String eventName, T data) {
        sendEvent(context, eventName, null, data);
    }

    public static <T> void sendEvent(TUNIContext context, String eventName, String taskId, T data) {
        if (context == null) {
            return;
        }
        TUNIEvent<T> event = new TUNIEvent<>(eventName, taskId, data);
        String plugin = eventName;
        int dot = eventName == null ? -1 : eventName.indexOf('.');
        if (dot > 0) {
            plugin = eventName.substring(0, dot);
        }
        TUNIReportUtils.reportTTTEventPush(context, plugin, event);
        ThingLiveBus.with(channelName(context), TUNIEvent.class).send(event);
    }
}
