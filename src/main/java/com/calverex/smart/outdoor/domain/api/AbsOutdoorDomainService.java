package com.calverex.smart.outdoor.domain.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase;

/**
 * The outdoor devices' domain service, found through the service registry.
 */
public abstract class AbsOutdoorDomainService extends MicroService {

    public abstract IOutdoorDeviceManagerUseCase getOutdoorDeviceManagerUseCase();
}
