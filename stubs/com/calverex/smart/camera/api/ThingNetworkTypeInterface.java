// Stand-in for the camera engine SDK's network-type delegate (com.calverex.smart.camera.api):
// the app hands it to the engine, which asks it for the current network type.
package com.calverex.smart.camera.api;

public interface ThingNetworkTypeInterface {
    int getNetworkType();
}
