package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;

/**
 * A brand's changes to room management: whether a room's row shows how many devices it holds,
 * and whether a room that still holds devices may be removed.
 */
public abstract class AbsCustomRoomManagementService extends MicroService {

    public abstract boolean showDeviceInRoomManager();

    public abstract boolean canRemoveRoomWhenHasDevice();
}
