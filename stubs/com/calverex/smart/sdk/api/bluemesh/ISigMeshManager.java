// Stand-in for the IoT cloud SDK: the SIG mesh manager.
package com.calverex.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
    com.calverex.smart.sdk.bean.SigMeshBean getSigMeshBean(String meshId);

    void onDestroy();
}
