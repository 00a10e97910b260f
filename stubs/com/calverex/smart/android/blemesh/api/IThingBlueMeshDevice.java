// Stand-in for the IoT cloud SDK: a Bluetooth mesh network and its sub-devices.
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingBlueMeshDevice extends com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh {
    DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    String getCadv();

    void multicastDps(String localId, String category, String dps, java.util.Map<String, Object> schemaMap, com.calverex.smart.sdk.api.IResultCallback callback);

    void multicastDps(String localId, String category, String dps, com.calverex.smart.sdk.api.IResultCallback callback);

    void registerDevListener(com.calverex.smart.sdk.api.IExtDevListener listener);

    void unRegisterMeshDevListener();

    void onDestroy();

    /** Publishes one vendor data point by its parse rule; no Bluetooth mesh is reachable from this machine. */
    default void publishDps(String venderId, String nodeId, com.calverex.smart.android.blemesh.bean.DpsParseBean dpsParseBean,
                            com.calverex.smart.sdk.api.IResultCallback callback) {
        if (callback != null) callback.onError("MESH_NOT_CONNECTED", "no Bluetooth mesh is reachable from this machine");
    }
}
