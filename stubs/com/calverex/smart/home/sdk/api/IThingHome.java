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

    /** A common group made from a builder (name, product, devices). */
    default void createCommonGroup(com.calverex.smart.home.sdk.builder.GroupCreateBuilder builder, IThingResultCallback<Long> callback) {
        if (builder == null) {
            if (callback != null) callback.onError("PARAM_ILLEGAL", "no group to create");
            return;
        }
        createGroup(builder.getProductId(), builder.getName(), builder.getDevIds(), callback);
    }

    /** This machine's cloud has no Thread border router or ZigBee gateway groups. */
    default void createThreadGroup(String productId, String name, List<String> devIds, String parentId,
                                   IThingResultCallback<com.calverex.smart.interior.device.bean.GroupRespBean> callback) {
        if (callback != null) callback.onError("API_NOT_EXIST", "this cloud does not serve thread groups");
    }

    default void createZigbeeGroup(String productId, String parentId, String name,
                                   IThingResultCallback<com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean> callback) {
        if (callback != null) callback.onError("API_NOT_EXIST", "this cloud does not serve zigbee groups");
    }

    /**
     * The devices of this home that can be in one group with the product: same product, the
     * product supports groups, owned (not shared) and, when parentId is given, under that
     * gateway; those already in group groupId come checked.
     */
    default void queryGroupableDevices(long groupId, String productId, String parentId,
                                       IThingResultCallback<List<com.calverex.smart.sdk.bean.GroupDeviceBean>> callback) {
        getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                List<String> inGroup = new java.util.ArrayList<>();
                for (GroupBean g : bean.getGroupList()) {
                    if (g.getId() == groupId && g.getDevIds() != null) inGroup.addAll(g.getDevIds());
                }
                List<com.calverex.smart.sdk.bean.GroupDeviceBean> out = new java.util.ArrayList<>();
                for (DeviceBean d : bean.getDeviceList()) {
                    if (productId == null || !productId.equals(d.getProductId())) continue;
                    if (!d.isSupportGroup() || Boolean.TRUE.equals(d.getIsShare())) continue;
                    if (parentId != null && !parentId.equals(d.getMeshId())) continue;
                    com.calverex.smart.sdk.bean.GroupDeviceBean g = new com.calverex.smart.sdk.bean.GroupDeviceBean();
                    g.setDeviceBean(d);
                    g.setProductId(d.getProductId());
                    g.setChecked(inGroup.contains(d.getDevId()));
                    g.setOnline(Boolean.TRUE.equals(d.getIsOnline()));
                    out.add(g);
                }
                if (callback != null) callback.onSuccess(out);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) callback.onError(errorCode, errorMsg);
            }
        });
    }

    default void queryDeviceListToAddGroup(long groupId, String productId,
                                           IThingResultCallback<List<com.calverex.smart.sdk.bean.GroupDeviceBean>> callback) {
        queryGroupableDevices(groupId, productId, null, callback);
    }

    default void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String parentId,
                                                 IThingResultCallback<List<com.calverex.smart.sdk.bean.GroupDeviceBean>> callback) {
        queryGroupableDevices(groupId, productId, parentId, callback);
    }

    default void queryThreadGroupDeviceList(long groupId, String productId, String parentId,
                                            IThingResultCallback<List<com.calverex.smart.sdk.bean.GroupDeviceBean>> callback) {
        queryGroupableDevices(groupId, productId, parentId, callback);
    }
}
