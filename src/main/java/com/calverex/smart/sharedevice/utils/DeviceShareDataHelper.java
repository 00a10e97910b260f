package com.calverex.smart.sharedevice.utils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.device.sharedevice.matter.utils.MatterAclHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The data the share screens read: the current relation (home), devices, groups and user from
 * the SDK, and the Matter access-control update after a share changes.
 */
public class DeviceShareDataHelper {

    /** The current home's id, or 0 when no relation service or home is there. */
    public static long getCurrentRelationId() {
        AbsRelationService relationService = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        return relationService == null ? 0 : relationService.getCurrentGid();
    }

    /** The current home as a relation, or null when no relation service is there. */
    public static RelationBean getCurrentRelationBean() {
        AbsRelationService relationService = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        return relationService == null ? null : new RelationBean(relationService.getCurrentGid(), relationService.getCurrentName());
    }

    public static IThingRelationCacheByGid getRelationCache() {
        return BusinessInjectManager.getInstance().getRelationCacheByGid();
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** The SDK's device cache (a gateway's sub-devices among them), or null without the device plug-in. */
    public static IThingDeviceDataCacheManager getThingDeviceDataCacheManager() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getThingDeviceDataInstance();
    }

    public static GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public static User getCurrentUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public static IThingHomeDeviceShare getThingHomeDeviceShareClient() {
        return ThingHomeSdk.getDeviceShareInstance();
    }

    public static void writeMatterAcl(String devId) {
        MatterAclHelper.writeAcl(devId);
    }

    public static void writeMatterAcl(String devId, boolean writeAcl, boolean writeIcd) {
        MatterAclHelper.writeAcl(devId, writeAcl, writeIcd);
    }
}
