package com.calverex.smart.device.interceptor;

/**
 * The device business layer's access to interceptors of device actions (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceInterceptorManager {
}
