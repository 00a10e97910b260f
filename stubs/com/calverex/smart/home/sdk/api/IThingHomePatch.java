// Stand-in for the IoT cloud SDK: a home's device business properties.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

public interface IThingHomePatch {
    List<DeviceBizPropBean> getDeviceBizPropList();
}
