package com.calverex.stencil.event;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.DevControlPanelEventModel;
import com.calverex.stencil.event.type.GroupControlPanelEventModel;
import com.calverex.stencil.event.type.GroupNameEditEventModel;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.event.type.ScanEventModel;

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

    /**
     * Opens the control panel of the device [devId] (after its product changed, say).
     */
    public static void sendDevControlPanelOpenedEvent(String devId) {
        ThingSdk.getEventBus().post(new DevControlPanelEventModel(devId));
    }

    /**
     * Opens the control panel of the group [groupId] (once it was made).
     */
    public static void sendJumpToGroupPage(long groupId) {
        ThingSdk.getEventBus().post(new GroupControlPanelEventModel(groupId));
    }

    /**
     * Hands a scanned code [result] to the page that opened the scanner from [source].
     */
    public static void scanCallBack(String result, String source) {
        ScanEventModel model = new ScanEventModel();
        model.setResult(result);
        model.setSource(source);
        ThingSdk.getEventBus().post(model);
    }

    /**
     * Tells the pages that show a group that it was renamed.
     */
    public static void groupNameEdit() {
        ThingSdk.getEventBus().post(new GroupNameEditEventModel());
    }
}
