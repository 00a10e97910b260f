// Stand-in for the IoT cloud SDK: the cached group list.
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IThingGroupCache {
    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getDeviceBeanList(long groupId);
}
