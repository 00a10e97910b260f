package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * Removes devices or groups of the home gid (the home whose relations last changed).
 */
public abstract class AbsRemoveManager {
    protected long gid;

    public void notifyRelationChanged(long groupId) {
        gid = groupId;
    }

    public abstract void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback);

    public abstract void removeGroup(String groupId, IResultCallback callback);

    public boolean hasBleLinkCapability(String devId) {
        return false;
    }

    public boolean hasBtBleCapability(String devId) {
        return false;
    }

    protected SigMeshBean getSigMeshBean(String meshId) {
        ISigMeshManager manager = DeviceCoreProxy.getSigMeshInstance();
        return manager == null ? null : manager.getSigMeshBean(meshId);
    }

    protected IThingGroup getSigMeshGroupInstance(long groupId) {
        return DeviceCoreProxy.newSigMeshGroupInstance(groupId);
    }

    protected IThingGroup getBlueMeshGroupInstance(long groupId) {
        return DeviceCoreProxy.newBlueMeshGroupInstance(groupId);
    }
}
