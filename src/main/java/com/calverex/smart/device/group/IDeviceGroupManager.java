package com.calverex.smart.device.group;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.List;

/**
 * The device business layer's access to the groups a device can join (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceGroupManager {
    /** A standard Zigbee group of the product under the gateway meshId, in home homeId. */
    void createZigbeeStandardGroup(long homeId, String name, String productId, String meshId, List<String> devIds,
                                   Business.ResultListener<GroupRespBean> listener);

    void onDestroy();
}
