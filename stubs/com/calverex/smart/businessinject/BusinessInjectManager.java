// Stand-in for the IoT cloud SDK's business-inject entry: hands out the device core cache (the
// SDK's own, over its in-memory data) and the relation cache by space id. The relation cache is
// the app's own implementation: the class marked @ThingComponentsService(IThingRelationCacheByGid)
// (RelationCacheByGidImpl), which PluginManager's component table names, or one handed in with
// PluginManager.registerService(IThingRelationCacheByGid.class, impl).
package com.calverex.smart.businessinject;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.api.cache.IThingDeviceCoreCache;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    private final IThingDeviceCoreCache deviceCoreCache = new DeviceCoreCache();

    private BusinessInjectManager() {
    }

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public IThingDeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }

    /** The app's relation cache, or null when no implementation is in this build. */
    public IThingRelationCacheByGid getRelationCacheByGid() {
        return PluginManager.service(IThingRelationCacheByGid.class);
    }
}
