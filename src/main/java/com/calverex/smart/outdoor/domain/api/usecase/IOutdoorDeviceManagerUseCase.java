package com.calverex.smart.outdoor.domain.api.usecase;

/**
 * Reads the state of outdoor devices.
 */
public interface IOutdoorDeviceManagerUseCase {

    /**
     * The current value of a device's data point by its code, or null when the device or the
     * point is unknown.
     */
    <T> T getCurrentDPValue(String devId, String dpCode, Class<T> type);
}
