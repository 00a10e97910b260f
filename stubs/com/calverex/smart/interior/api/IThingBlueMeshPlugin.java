// Stand-in for the IoT cloud SDK: the Bluetooth mesh plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;

public interface IThingBlueMeshPlugin {
    IMeshCommonControl getMeshControl(String devId);

    com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager getMeshInstance();

    com.calverex.smart.interior.device.IThingMeshStatus getMeshStatusInstance();

    IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    IThingBlueMeshGroup newSigMeshGroupInstance(long groupId);

    /** This machine has no SIG mesh radio. */
    default com.calverex.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance() { return null; }

    default IThingBlueMeshGroup newBlueMeshLocalGroupInstance(com.calverex.smart.android.blemesh.builder.MeshLocalGroupBuilder builder) { return null; }
}
