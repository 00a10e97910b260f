package com.calverex.group_usecase_api.core.model;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/** One group's flow: the devices it can hold, creating it and saving its members. */
public interface IGroupModel {
    void queryDevices(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    void queryDevicesByGroup(IThingDataCallback<List<GroupDeviceDetailBean>> callback);

    void createGroup(IThingDataCallback<IGroupResult> callback);

    void saveGroup(IThingDataCallback<IGroupResult> callback);

    void onDestroy();
}
