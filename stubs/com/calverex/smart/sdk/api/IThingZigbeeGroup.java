// Stand-in for the IoT cloud SDK: a ZigBee group's operations.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

public interface IThingZigbeeGroup {
    void addDeviceToGroup(String gwId, List<String> devIds, String localId, IThingResultCallback<ZigbeeGroupCreateResultBean> callback);

    void delDeviceToGroup(String gwId, List<String> devIds, String localId, IThingResultCallback<ZigbeeGroupCreateResultBean> callback);

    void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback);

    void onDestroy();
}
