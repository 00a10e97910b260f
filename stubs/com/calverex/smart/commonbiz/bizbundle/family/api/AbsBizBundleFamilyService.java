// Stand-in for the IoT cloud SDK's biz bundle: the family service the bundles read the current home
// from. A shift is passed on to the relation service, which the bundles' modules follow.
package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.RelationServiceImpl;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;

public abstract class AbsBizBundleFamilyService extends MicroService {
    private long currentHomeId;
    private String currentHomeName;

    public long getCurrentHomeId() {
        return currentHomeId;
    }

    public String getCurrentHomeName() {
        return currentHomeName;
    }

    public void shiftCurrentFamily(long homeId, String homeName) {
        currentHomeId = homeId;
        currentHomeName = homeName;
        AbsRelationService relationService = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (relationService instanceof RelationServiceImpl) {
            ((RelationServiceImpl) relationService).shiftRelation(homeId, homeName);
        }
    }
}
