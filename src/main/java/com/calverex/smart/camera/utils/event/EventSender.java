package com.calverex.smart.camera.utils.event;

import com.calverex.smart.android.base.ThingSmartSdk;

/**
 * Posts an event of the camera module (for example opening a device's panel) on the SDK event bus.
 */
public final class EventSender {

    private EventSender() {
    }

    public static void send(Object event) {
        ThingSmartSdk.getEventBus().post(event);
    }
}
