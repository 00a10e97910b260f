package com.calverex.smart.camera.optimize.api;

import com.calverex.smart.camera.skt.api.ISktCamera;

import java.util.Set;

/**
 * The simple cameras whose connections the optimiser keeps, by device.
 */
public interface ISktCameraManager {

    /** The device's simple camera, made when there is none. */
    ISktCamera obtain(String devId);

    /** Drops the device's simple camera; null when there was none. */
    ISktCamera remove(String devId);

    boolean contains(String devId);

    Set<String> getDevIds();
}
