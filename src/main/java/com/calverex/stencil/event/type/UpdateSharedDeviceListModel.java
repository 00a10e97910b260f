package com.calverex.stencil.event.type;

/**
 * Posted on the event bus when the devices of a share changed, so that the share detail reloads.
 */
public class UpdateSharedDeviceListModel {
}
