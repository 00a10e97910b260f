package com.calverex.smart.device.list.api.service;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Configuration of the home device list: which devices and groups it shows, and who manages it.
 */
public interface DeviceListConfig {

    DeviceFilter getDeviceFilter();

    GroupFilter getGroupFilter();

    RelationManager getRelationManager();

    interface DeviceFilter {
        List<DeviceBean> filter(List<DeviceBean> devices);
    }

    interface GroupFilter {
        List<GroupBean> filter(List<GroupBean> groups);
    }

    interface RelationManager {
        /** True when the current user administers the current home. */
        boolean isAdmin();
    }
}
