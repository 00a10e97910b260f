package com.calverex.smart.commonbiz.api.infrared;

/**
 * Whether an infrared gateway's sub-devices show at the top of a home's device list.
 */
public interface IInfraredSubDevDisplayManager {
    boolean getInfraredSubDevDisplaySettings(long homeId, String devId);

    void clearSettingsMemoryCache();
}
