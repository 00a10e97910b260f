package com.calverex.stencil.event;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.PageCloseEventModel;

/**
 * Posts the stencil's page events on the app's event bus.
 */
public final class EventSender {

    private EventSender() {
    }

    /**
     * Closes the pages opened before the current one that listen for PageCloseEventModel.
     */
    public static void closeBeforeActivity() {
        ThingSdk.getEventBus().post(new PageCloseEventModel());
    }
}
