// Stand-in for the IoT cloud SDK: the local (radio) status of mesh devices.
package com.calverex.smart.interior.device;

public interface IThingMeshStatus {
    boolean getMeshDeviceLocalStatus(String meshId, String nodeId);
}
