// Stand-in for the IoT cloud SDK: tells private-cloud ids apart.
package com.calverex.sdk.api;

public interface IThingCubeHybridUtils {
    boolean isCubeDevId(String devId);

    boolean isCubeSceneId(String sceneId);

    boolean isCubeUid(String uid);
}
