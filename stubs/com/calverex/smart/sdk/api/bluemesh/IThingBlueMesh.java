// Stand-in for the IoT cloud SDK: the Bluetooth mesh kit (vendor ids of mesh data points).
package com.calverex.smart.sdk.api.bluemesh;

import java.util.Set;

public interface IThingBlueMesh {
    /** The vendor id the data points carry, or null when none is known. */
    String parseVenderIdFromDp(Set<?> dps, String category);

    void publishDps(String nodeId, String category, String dps, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Renames a mesh sub-device over the mesh; no Bluetooth mesh is reachable from this machine. */
    default void renameMeshSubDev(String devId, String name, com.calverex.smart.sdk.api.IResultCallback callback) {
        if (callback != null) callback.onError("MESH_NOT_CONNECTED", "no Bluetooth mesh is reachable from this machine");
    }
}
