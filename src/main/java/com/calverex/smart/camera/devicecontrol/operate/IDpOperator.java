package com.calverex.smart.camera.devicecontrol.operate;

import java.util.Map;

/**
 * An operator on one data point of a camera: its schema limits, its current value, the dps JSON
 * that sets it, and the notices sent once the device answered.
 */
public interface IDpOperator extends ICameraOperator {
    String generateDps(Object value);

    Map<String, Object> generateDpsByName(Object value);

    Object getCurValue();

    int getMax();

    int getMin();

    int getMultiple();

    int getStep();

    String getUnit();

    void notifyFail(String errorCode, String errorMsg, int transationId);

    void notifySuccess(int transationId);

    void updateCurValue(Object value);
}
