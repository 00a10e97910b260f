/*
 * Answers gid-based space and device queries for the business-inject layer by asking the
 * IThingHomePlugin data instance, obtained from PluginManager on every call, and keeps no state of
 * its own. Rooms are exposed as SubSpaceBean objects carrying the room id and name. It is
 * registered as the IThingRelationCacheByGid component through its annotation, and its lifecycle
 * hooks do nothing, so no setup is needed before use. Only getDevicesBySpaceId and
 * getSubSpacesByGid check for a missing data instance; the other queries call it directly.
 */
package com.calverex.smart.family.businessinject;

import android.app.Application;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

@ThingComponentsService(IThingRelationCacheByGid.class)
public class RelationCacheByGidImpl extends AbstractComponentService implements IThingRelationCacheByGid {
    /**
     * Declares no dependencies, and init prepares nothing, because every query reads the plugin's
     * data at call time.
     */
    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application context) {

    }

    @Nullable
    @Override
    public List<DeviceBean> getDeviceListByGid(long gid) {
        return PluginManager.service(IThingHomePlugin.class).getDataInstance().getHomeDeviceList(gid);
    }

    /**
     * Never returns null despite the annotation. It returns the room's device list when that list
     * is non-empty, and otherwise a new empty list, including when the data instance or the room
     * is missing.
     */
    @Nullable
    @Override
    public List<DeviceBean> getDevicesBySpaceId(long spaceId) {
        List<DeviceBean> tempList = new ArrayList<>();
        IThingHomePlugin iThingHomePlugin= PluginManager.service(IThingHomePlugin.class);
        if(iThingHomePlugin.getDataInstance()==null
                || iThingHomePlugin.getDataInstance().getRoomBean(spaceId)==null)
            return tempList;

        RoomBean roomBean=iThingHomePlugin.getDataInstance().getRoomBean(spaceId);
        if(roomBean != null && roomBean.getDeviceList() != null && !roomBean.getDeviceList().isEmpty())
            return roomBean.getDeviceList();

        return tempList;
    }

    @Override
    public List<BlueMeshBean> getMeshListByGid(long gid) {
        return  PluginManager.service(IThingHomePlugin.class)
                .getDataInstance().getHomeMeshList(gid);
    }

    @Override
    public List<DeviceBean> getShareDeviceList(long gid) {
        return PluginManager.service(IThingHomePlugin.class)
                .getDataInstance().getHomeShareDeviceList(gid);
    }

    /**
     * Wraps the room that holds the device, keeping the RoomBean as the original, and returns null
     * when the device is in no room.
     */
    @Nullable
    @Override
    public SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        RoomBean roomBean = PluginManager.service(IThingHomePlugin.class).getDataInstance().getDeviceRoomBean(devId);
        if (roomBean != null){
            SubSpaceBean spaceBean = new SubSpaceBean();
            spaceBean.setSpaceId(roomBean.getRoomId());
            spaceBean.setSpaceName(roomBean.getName());
            spaceBean.setOriginal(roomBean);
            return spaceBean;
        }
        return null;
    }

    /**
     * Works like getSubSpaceByDevice, but finds the room through the group id.
     */
    @Nullable
    @Override
    public SubSpaceBean getSubSpaceByGroup(long gid, long groupId) {
        RoomBean roomBean = PluginManager.service(IThingHomePlugin.class).getDataInstance().getGroupRoomBean(groupId);
        if (roomBean != null){
            SubSpaceBean spaceBean = new SubSpaceBean();
            spaceBean.setSpaceId(roomBean.getRoomId());
            spaceBean.setSpaceName(roomBean.getName());
            spaceBean.setOriginal(roomBean);
            return spaceBean;
        }
        return null;
    }

    /**
     * Builds one SubSpaceBean per room, in the home's room order, without setting an original. It
     * returns an empty list when there is no data instance or home, or when the home has no rooms.
     */
    @Override
    public List<SubSpaceBean> getSubSpacesByGid(long gid) {
        List<SubSpaceBean> spaceList = new ArrayList<>();
        IThingHomePlugin iThingHomePlugin=PluginManager.service(IThingHomePlugin.class);
        if(iThingHomePlugin.getDataInstance()==null
                || iThingHomePlugin.getDataInstance().getHomeBean(gid)==null)
            return spaceList;

        HomeBean homeBean=iThingHomePlugin.getDataInstance().getHomeBean(gid);
        if(homeBean != null){
            List<RoomBean> roomList = homeBean.getRooms();
            if (roomList != null && !roomList.isEmpty()){
                for (RoomBean roomBean : roomList) {
                    SubSpaceBean spaceBean = new SubSpaceBean();
                    spaceBean.setSpaceId(roomBean.getRoomId());
                    spaceBean.setSpaceName(roomBean.getName());
                    spaceList.add(spaceBean);
                }
            }
        }
        return spaceList;
    }

    /**
     * Passes the answer straight from the plugin's home cache check for this gid.
     */
    @Override
    public boolean hasSpaceByGid(long gid) {
        return PluginManager.service(IThingHomePlugin.class).getDataInstance().hasHomeCacheData(gid);
    }
}
