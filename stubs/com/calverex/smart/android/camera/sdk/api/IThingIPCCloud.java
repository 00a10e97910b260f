// Stand-in for the camera SDK's cloud storage side (IThingIPCCloud): the cloud stand-in sells no
// cloud storage service, so no camera has one (as for a camera whose service was never bought).
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCCloud {
    /** Whether the camera's cloud storage service is bought and in force. */
    boolean isSupportCloudStorage(String devId);

    /** The cloud camera of the storage service (its status and service page). */
    com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera createCloudCamera();
}
