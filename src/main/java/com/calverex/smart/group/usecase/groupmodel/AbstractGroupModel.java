package com.calverex.smart.group.usecase.groupmodel;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks a group model reports through. The devices a query of an existing group finds
 * checked are its members: the builder compares the chosen devices with them, so a save adds
 * and removes only what changed.
 */
public abstract class AbstractGroupModel implements IProxyGroupModel {
    private final GroupBuilder groupBuilder;
    private IThingDataCallback<List<GroupDeviceDetailBean>> queryDevicesCallback;
    private IThingDataCallback<List<GroupDeviceDetailBean>> queryDevicesByGroupCallback;
    private IThingDataCallback<IGroupResult> createGroupCallback;
    private IThingDataCallback<IGroupResult> saveGroupCallback;

    public AbstractGroupModel(GroupBuilder builder) {
        this.groupBuilder = builder;
    }

    private IThingDataCallback<List<GroupDeviceDetailBean>> keepMembers(IThingDataCallback<List<GroupDeviceDetailBean>> callback) {
        if (callback == null) return null;
        return new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                if (groupBuilder != null && groupBuilder.getGroupId() > 0 && result != null) {
                    ArrayList<DeviceBean> members = new ArrayList<>();
                    for (GroupDeviceDetailBean bean : result) {
                        if (bean != null && bean.isChecked() && bean.getDeviceBean() != null) members.add(bean.getDeviceBean());
                    }
                    groupBuilder.setMemberBeans(members);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        };
    }

    public IThingDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesCallback() {
        return queryDevicesCallback;
    }

    public void setQueryDevicesCallback(IThingDataCallback<List<GroupDeviceDetailBean>> callback) {
        this.queryDevicesCallback = keepMembers(callback);
    }

    public IThingDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesByGroupCallback() {
        return queryDevicesByGroupCallback;
    }

    public void setQueryDevicesByGroupCallback(IThingDataCallback<List<GroupDeviceDetailBean>> callback) {
        this.queryDevicesByGroupCallback = keepMembers(callback);
    }

    public IThingDataCallback<IGroupResult> getCreateGroupCallback() {
        return createGroupCallback;
    }

    public void setCreateGroupCallback(IThingDataCallback<IGroupResult> callback) {
        this.createGroupCallback = callback;
    }

    public IThingDataCallback<IGroupResult> getSaveGroupCallback() {
        return saveGroupCallback;
    }

    public void setSaveGroupCallback(IThingDataCallback<IGroupResult> callback) {
        this.saveGroupCallback = callback;
    }

    @Override
    public boolean isDataEmpty() {
        return groupBuilder == null
                || (groupBuilder.getAddBeans().isEmpty() && groupBuilder.getRemoveBeans().isEmpty());
    }

    @Override
    public void onDestroy() {
        queryDevicesCallback = null;
        queryDevicesByGroupCallback = null;
        createGroupCallback = null;
        saveGroupCallback = null;
    }
}
