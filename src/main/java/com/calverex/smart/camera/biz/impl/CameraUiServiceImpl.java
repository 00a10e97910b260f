package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.optimize.ConnectOptimizer;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The camera UI service: a panel's switch of its camera's early connection goes to the connect
 * optimiser.
 */
@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraUiService")
public class CameraUiServiceImpl extends AbsCameraUiService {

    @Override
    public void setConnectOptimizeEnabled(String devId, boolean enable) {
        ConnectOptimizer.getInstance().setConnectOptimizeEnabled(devId, enable);
    }
}
