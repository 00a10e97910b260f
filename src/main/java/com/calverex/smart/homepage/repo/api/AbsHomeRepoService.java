package com.calverex.smart.homepage.repo.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

/**
 * The home page's data: the homes of the account through the device core.
 */
public abstract class AbsHomeRepoService extends MicroService {

    public abstract AbsFamilyService.HomeProxy getDeviceCoreProxy();
}
