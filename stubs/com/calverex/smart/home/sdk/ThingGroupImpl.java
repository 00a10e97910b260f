// Stand-in for the IoT cloud SDK: one device group of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class ThingGroupImpl implements IThingGroup {
    private final LocalCloud cloud = LocalCloud.get();
    private final long groupId;
    private IGroupListener listener;

    public ThingGroupImpl(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void registerGroupListener(IGroupListener l) {
        if (listener != null) LocalCloud.listFor(cloud.groupListeners, groupId).remove(listener);
        listener = l;
        if (l != null) LocalCloud.listFor(cloud.groupListeners, groupId).add(l);
    }

    @Override
    public void unRegisterGroupListener() {
        if (listener != null) {
            LocalCloud.listFor(cloud.groupListeners, groupId).remove(listener);
            listener = null;
        } else {
            LocalCloud.listFor(cloud.groupListeners, groupId).clear();
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        try {
            cloud.applyGroupDps(groupId, dps);
        } catch (LocalCloud.CloudException e) {
            if (callback != null) callback.onError(e.code, e.getMessage());
            return;
        }
        if (callback != null) callback.onSuccess();
    }

    private GroupBean group(IResultCallback callback) {
        synchronized (cloud) {
            GroupBean g = cloud.groups.get(groupId);
            Long h = cloud.groupHome.get(groupId);
            if (g == null || h == null || !cloud.canSee(h)) {
                if (callback != null) callback.onError("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
                return null;
            }
            return g;
        }
    }

    @Override
    public void renameGroup(String name, IResultCallback callback) {
        GroupBean g = group(callback);
        if (g == null) return;
        if (TextUtils.isEmpty(name)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the name is empty");
            return;
        }
        g.setName(name);
        for (IGroupListener l : LocalCloud.copyOf(cloud.groupListeners, groupId)) l.onGroupInfoUpdate(groupId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        if (group(callback) == null) return;
        Long homeId;
        synchronized (cloud) {
            cloud.groups.remove(groupId);
            homeId = cloud.groupHome.remove(groupId);
            cloud.groupRoom.remove(groupId);
        }
        for (IGroupListener l : LocalCloud.copyOf(cloud.groupListeners, groupId)) l.onGroupRemoved(groupId);
        if (homeId != null) {
            for (IThingHomeStatusListener l : LocalCloud.copyOf(cloud.homeStatusListeners, homeId)) l.onGroupRemoved(groupId);
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        GroupBean g = group(callback);
        if (g == null) return;
        synchronized (cloud) {
            Long homeId = cloud.groupHome.get(groupId);
            List<DeviceBean> beans = new ArrayList<>();
            for (String id : devIds) {
                Long h = cloud.deviceHome.get(id);
                if (h == null || !h.equals(homeId)) {
                    if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + id + " is not in the group's home");
                    return;
                }
                beans.add(cloud.devices.get(id));
            }
            g.setDevIds(new ArrayList<>(devIds));
            g.setDeviceBeans(beans);
            g.setDeviceNum(beans.size());
        }
        for (IGroupListener l : LocalCloud.copyOf(cloud.groupListeners, groupId)) l.onGroupInfoUpdate(groupId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
