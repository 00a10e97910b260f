// Stand-in for the family kit of the IoT cloud SDK: room use case, backed by the SDK stand-in's rooms.
package com.calverex.smart.family.usecase;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomUseCase {
    /** Moves the listed devices and groups into the room; true once all of them stand in it. */
    public void moveRoomDevGroupList(long roomId, List<DeviceInRoomBean> list, IFamilyDataCallback<Boolean> callback) {
        List<DeviceAndGroupInRoomBean> beans = new ArrayList<>();
        if (list != null) {
            for (DeviceInRoomBean item : list) {
                DeviceAndGroupInRoomBean bean = new DeviceAndGroupInRoomBean();
                bean.setId(item.getId());
                bean.setType(item.getType());
                beans.add(bean);
            }
        }
        ThingHomeSdk.newRoomInstance(roomId).addDeviceGroup(beans, new IThingResultCallback<List<DeviceAndGroupInRoomBean>>() {
            @Override
            public void onSuccess(List<DeviceAndGroupInRoomBean> result) {
                if (callback != null) callback.onSuccess(result != null && result.size() == beans.size());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }
}
