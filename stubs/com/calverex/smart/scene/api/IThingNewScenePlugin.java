// Stand-in for the IoT cloud SDK's scene kit: the plugin that hands out the scene service.
package com.calverex.smart.scene.api;

public interface IThingNewScenePlugin {
    ISceneService sceneServiceInstance();
}
