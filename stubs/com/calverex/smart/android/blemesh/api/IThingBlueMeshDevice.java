// Stand-in for the IoT cloud SDK: a Bluetooth mesh network and its sub-devices.
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingBlueMeshDevice {
    DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    String getCadv();

    void unRegisterMeshDevListener();

    void onDestroy();
}
