// Stand-in for the IoT cloud SDK: the cached data of the current account (devices, groups, homes, rooms, schemas).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

public interface IThingHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<GroupBean> getHomeGroupList(long homeId);

    List<DeviceBean> getHomeShareDeviceList(long homeId);

    List<GroupBean> getHomeShareGroupList(long homeId);

    List<RoomBean> getHomeRoomList(long homeId);

    RoomBean getRoomBean(long roomId);

    RoomBean getDeviceRoomBean(String devId);

    RoomBean getRoomBeanByHomeInDevice(long homeId, String devId);

    RoomBean getGroupRoomBean(long groupId);

    List<DeviceBean> getRoomDeviceList(long roomId);

    List<GroupBean> getRoomGroupList(long roomId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    Map<String, SchemaBean> getSchema(String devId);

    ProductBean getProductBean(String productId);

    ProductBean getProductBeanByVer(String productId, String productVer);

    IThingStandardConverter getStandardConverter();

    boolean hasHomeCacheData(long homeId);

    List<DeviceBean> getMeshDeviceList(String meshId);

    List<com.calverex.smart.sdk.bean.BlueMeshBean> getHomeMeshList(long homeId);

    DeviceBean getSubDeviceBeanByNodeId(String parentDevId, String nodeId);

    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);
}
