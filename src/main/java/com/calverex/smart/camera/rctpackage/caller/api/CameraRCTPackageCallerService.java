package com.calverex.smart.camera.rctpackage.caller.api;

import com.facebook.react.ReactPackage;
import com.calverex.smart.api.service.MicroService;

/**
 * Gives the camera module's React Native package to the panel host, found by this class's name.
 */
public abstract class CameraRCTPackageCallerService extends MicroService {
    public abstract ReactPackage createCameraRCTPackage();
}
