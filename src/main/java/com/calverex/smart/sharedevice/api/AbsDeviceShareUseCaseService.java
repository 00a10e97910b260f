package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service that hands the share screens their device-share use case.
 */
public abstract class AbsDeviceShareUseCaseService extends MicroService {

    public abstract IDeviceShareUseCase obtainDeviceShareUseCase();
}
