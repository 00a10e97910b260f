// Stand-in for the IoT cloud SDK: the plugin interface through which the SDK's callers reach the
// app's data-point parser (app.dp.AppDpParserPlugin, listed in META-INF/services).
package com.calverex.smart.interior.api;

import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public interface IAppDpParserPlugin {
    IDeviceDpParser update(DeviceBean deviceBean);

    IDeviceDpParser update(GroupBean groupBean);

    IDeviceDpParser getParser(String id);

    void remove(String id);
}
