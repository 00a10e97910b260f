package com.calverex.smart.device.migration;

/**
 * The device business layer's access to moving sub-devices between gateways (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceMigrationManager {
}
