package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/** The camera UI service: whether a camera's panel keeps its connection ready before it opens. */
public abstract class AbsCameraUiService extends MicroService {

    public abstract void setConnectOptimizeEnabled(String devId, boolean enable);
}
