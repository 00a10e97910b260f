package com.calverex.smart.device.evaluation.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceEvaluationService extends MicroService implements IDeviceEvaluationService {
}
