package com.calverex.smart.camera.devicecontrol.operate;

/**
 * Finds the operators of one camera by data point id or name.
 */
public abstract class CamOperatorManager {
    public abstract IDpOperator findOperatorByID(String dpID);

    public abstract IDpOperator findOperatorByName(String dpName);

    public abstract IDpOperator findFilterOperatorByID(String dpID);
}
