package com.calverex.smart.homepage.repo;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.homepage.repo.api.AbsHomeRepoService")
public class HomeRepoServiceImpl extends AbsHomeRepoService {

    @Override
    public AbsFamilyService.HomeProxy getDeviceCoreProxy() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService.getHomeProxy();
    }
}
