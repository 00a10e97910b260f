// Stand-in for the IoT cloud SDK: a group inside a Bluetooth mesh.
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBlueMeshGroup extends com.calverex.smart.sdk.api.IThingGroup {
    void publishDps(String localId, String category, String dps, IResultCallback callback);

    void onDestroy();
}
