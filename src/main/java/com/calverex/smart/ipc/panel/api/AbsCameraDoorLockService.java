package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * The door-lock camera service an app may register: it gets ready for a lock camera's screens and
 * handles its video-call route.
 */
public abstract class AbsCameraDoorLockService extends MicroService {

    public abstract void onInit(String devId);

    public abstract void handleVideoCallRoute(Bundle bundle, String devId);
}
