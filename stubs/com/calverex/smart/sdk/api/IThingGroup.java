// Stand-in for the IoT cloud SDK: one device group (publish data points, rename, dismiss, listeners).
package com.calverex.smart.sdk.api;

import java.util.List;

public interface IThingGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void publishDps(String dps, IResultCallback callback);

    void renameGroup(String name, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void updateDeviceList(List<String> devIds, IResultCallback callback);

    void onDestroy();
}
