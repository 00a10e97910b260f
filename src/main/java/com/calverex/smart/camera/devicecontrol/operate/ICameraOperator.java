package com.calverex.smart.camera.devicecontrol.operate;

/**
 * An operation on one function of a camera, known by its id.
 */
public interface ICameraOperator {
    String getID();

    String getName();

    String getDevId();

    boolean isSupport();
}
