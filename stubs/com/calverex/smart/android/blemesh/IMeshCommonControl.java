// Stand-in for the IoT cloud SDK: local control of a Bluetooth mesh.
package com.calverex.smart.android.blemesh;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IMeshCommonControl {
    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);

    void multicastDps(String localId, String category, String dps, IResultCallback callback);
}
