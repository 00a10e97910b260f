// Stand-in for the camera SDK's configuration of one camera (what its stream and audio offer),
// answered from the camera's data points in the cloud stand-in.
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraConfigInfo {
    boolean isSupportPickup();

    /** The clarity a preview starts in. */
    int getDefaultDefinition();
}
