package com.calverex.smart.device.evaluation;

/**
 * The device business layer's access to device evaluations (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceEvaluationManager {
}
