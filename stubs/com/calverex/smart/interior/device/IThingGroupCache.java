// Stand-in for the IoT cloud SDK: the cached group list.
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IThingGroupCache {
    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getDeviceBeanList(long groupId);

    /**
     * Keeps a group the cloud answered with. The cache here is this machine's cloud state, which
     * already holds every group the cloud made, so there is nothing more to keep.
     */
    default void addGroup(com.calverex.smart.interior.device.bean.GroupRespBean bean) {
    }
}
