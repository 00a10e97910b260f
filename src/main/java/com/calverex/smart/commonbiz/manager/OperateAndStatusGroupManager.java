package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;

/**
 * A group's manager: publishes through the group and hands what the group hears to the listener.
 */
public class OperateAndStatusGroupManager extends OperateAndStatusManager implements IGroupListener {
    private final OnGroupStatusListener mListener;
    private IThingGroup mThingGroup;

    public OperateAndStatusGroupManager(long groupId, OnGroupStatusListener listener) {
        mListener = listener;
        updateData(String.valueOf(groupId));
    }

    @Override
    public void updateData(String id) {
        if (mThingGroup != null) {
            mThingGroup.onDestroy();
        }
        mThingGroup = DeviceCoreProxy.newGroupInstance(Long.parseLong(id));
        if (mThingGroup != null) {
            mThingGroup.registerGroupListener(this);
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        if (mThingGroup == null) {
            callback.onError("GROUP_NOT_EXIST", "no group");
            return;
        }
        mThingGroup.publishDps(dps, callback);
    }

    @Override
    public void onDestroy() {
        if (mThingGroup != null) {
            mThingGroup.unRegisterGroupListener();
            mThingGroup.onDestroy();
        }
    }

    @Override
    public void onDpUpdate(long groupId, String dps) {
        mListener.onDpUpdate(groupId, dps);
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {
        mListener.onGroupInfoUpdate(groupId);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        mListener.onGroupRemoved(groupId);
    }
}
