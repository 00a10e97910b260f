package com.calverex.smart.panelcaller.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;

/**
 * Posts the panel caller's events on the app's event bus.
 */
public final class EventSender {
    private EventSender() {
    }

    public static void sendPanelCancelEvent() {
        ThingSmartSdk.getEventBus().post(new PanelLoadCancelEventModel());
    }

    public static void notifyPanelOpen(String devId, long groupId) {
        ThingSmartSdk.getEventBus().post(new PaneOpenEventModel(devId, groupId));
    }

    public static void sendRreLoadErrorEvent(String errCode, String errMsg, boolean isLoadNewVersion) {
        ThingSmartSdk.getEventBus().post(new PanelPreLoadErrorEventModel(errCode, errMsg, isLoadNewVersion));
    }
}
