// Stand-in for the IoT cloud SDK's business-inject API: device, room and mesh lookups by space
// (home) id. The app implements it (RelationCacheByGidImpl, marked @ThingComponentsService) and
// BusinessInjectManager hands that implementation out through PluginManager.
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingRelationCacheByGid {
    List<DeviceBean> getDeviceListByGid(long gid);

    List<DeviceBean> getDevicesBySpaceId(long spaceId);

    List<BlueMeshBean> getMeshListByGid(long gid);

    List<DeviceBean> getShareDeviceList(long gid);

    SubSpaceBean getSubSpaceByDevice(long gid, String devId);

    SubSpaceBean getSubSpaceByGroup(long gid, long groupId);

    List<SubSpaceBean> getSubSpacesByGid(long gid);

    boolean hasSpaceByGid(long gid);
}
