package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.api.service.MicroService;

/**
 * The bird identification service: makes the presenter of a camera for a screen and hands it out.
 */
public abstract class AbsCameraBirdIdentityService extends MicroService {

    public abstract void initPresenter(String devId, IRecognitionView view);

    public abstract IRecognitionPresenter getPresenter();
}
