package com.calverex.smart.commonbiz.api.infrared;

/**
 * Whether an infrared gateway's sub-devices show at the top of a home's device list, kept per home.
 */
public interface IInfraredSubDevDisplaySettings {
    void clearMemCache();

    /** Whether device devId (or the infrared gateway it hangs on) shows its sub-devices on top in home homeId. */
    boolean get(Long homeId, String devId);

    boolean remove(Long homeId, String gwId);

    boolean update(Long homeId, String gwId, Boolean isShowInTop);
}
