package com.calverex.smart.ipc.panel.api.cloud.service;

import com.calverex.smart.api.service.MicroService;

/** The service under which an app may give the cloud storage screen its own presenter and model. */
public abstract class AbsCloudPaneMicroService extends MicroService implements ICloudPaneMicroService {
}
