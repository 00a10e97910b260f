// Stand-in for the IoT cloud SDK: one room (its devices and groups).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(long groupId, IResultCallback callback);

    void addDeviceGroup(List<DeviceAndGroupInRoomBean> list, IThingResultCallback<List<DeviceAndGroupInRoomBean>> callback);

    void updateRoom(String name, IResultCallback callback);
}
