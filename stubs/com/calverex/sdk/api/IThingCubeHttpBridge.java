// Stand-in for the IoT cloud SDK: the private-cloud ("cube") bridge plugin.
package com.calverex.sdk.api;

public interface IThingCubeHttpBridge {
    IThingCubeHybridConfig getCubeHybridConfig();

    IThingCubeHybridUtils thingCubeHybridUtils();
}
