// Stand-in for the IoT cloud SDK's business-inject API: the device core cache (device, group and
// product beans of the current account, and the device, group and mesh instances that command them).
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

public interface IThingDeviceCoreCache {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    ProductBean getProductBean(String productId);

    IThingDevice getThingDevice(String devId);

    IThingGroup getThingGroup(long groupId);

    IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    IThingBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
