// Stand-in for the IoT cloud SDK: the cached device list.
package com.calverex.smart.interior.device;

import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingDevListCacheManager {
    DeviceBean getDev(String devId);

    List<DeviceBean> getSubDevList(String parentDevId);

    DeviceRespBean getDevRespBean(String devId);
}
