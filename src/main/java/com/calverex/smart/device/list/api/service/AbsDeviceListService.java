package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroService;

/**
 * The home device list's service: the list's configuration (filters and relation manager) that
 * other modules read.
 */
public abstract class AbsDeviceListService extends MicroService {

    public abstract DeviceListConfig getDeviceListConfig();
}
