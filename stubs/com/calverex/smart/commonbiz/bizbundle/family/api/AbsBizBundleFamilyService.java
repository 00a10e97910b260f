// Stand-in for the IoT cloud SDK's biz bundle: the family service the bundles read the current home from.
package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.api.service.MicroService;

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
    }
}
