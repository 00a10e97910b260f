package com.calverex.smart.rnplugin.trctpanelmanager.utils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;

/**
 * Where a panel's device stands: the current home and the device's room (0 when unknown).
 */
public class PanelUtil {

    public static long getHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        return familyService == null ? 0L : familyService.getCurrentHomeId();
    }

    public static long getRoomId(String devId) {
        RoomBean room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return room == null ? 0L : room.getRoomId();
    }
}
