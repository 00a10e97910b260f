// Stand-in for the IoT cloud SDK: one home (detail, rooms, devices and groups, weather, listeners).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.calverex.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

public interface IThingHome {
    void getHomeDetail(IThingHomeResultCallback callback);

    void getHomeLocalCache(IThingHomeResultCallback callback);

    HomeBean getHomeBean();

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    void dismissHome(IResultCallback callback);

    void addRoom(String name, IThingRoomResultCallback callback);

    void removeRoom(long roomId, IResultCallback callback);

    void sortRoom(List<Long> roomIds, IResultCallback callback);

    void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback);

    void queryHidedDeviceGroupList(IThingResultCallback<List<DeviceAndGroupInHomeBean>> callback);

    void hideDeviceGroup(List<DeviceAndGroupInHomeBean> list, IResultCallback callback);

    void showDeviceGroup(List<DeviceAndGroupInHomeBean> list, IResultCallback callback);

    void getHomeWeatherSketch(double lon, double lat, IIGetHomeWetherSketchCallBack callback);

    void getHomeWeatherDetail(int limit, Map<String, Object> unit, IGetHomeWetherCallBack callback);

    List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices);

    List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups);

    void createGroup(String productId, String name, List<String> devIds, IThingResultCallback<Long> callback);

    void createSigMesh(IThingResultCallback<SigMeshBean> callback);

    void createBlueMesh(String meshName, IThingResultCallback<BlueMeshBean> callback);

    void bindNewConfigDevs(List<String> devIds, IResultCallback callback);

    void registerHomeStatusListener(IThingHomeStatusListener listener);

    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);

    void registerProductWarnListener(IWarningMsgListener listener);

    void unRegisterProductWarnListener(IWarningMsgListener listener);

    void onDestroy();
}
