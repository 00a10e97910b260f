package com.calverex.smart.infraredsubdev_storage_api;

/**
 * Whether an infrared gateway's sub-devices are shown in a home's device list.
 */
public interface IInfraredSubDevDisplayManager {
    Boolean getInfraredDevDisplaySettings(long homeId, String devId);

    void updateInfraredSubDevDisplaySettings(long homeId, String devId, boolean display);
}
