// Stand-in for the IoT cloud SDK's scene kit: told when a scene of the cloud changes.
package com.calverex.smart.scene.api.service;

public interface SceneChangeCallback {
    void onAddScene(String sceneId);

    void onDeleteScene(String sceneId);

    void onDisableScene(String sceneId);

    void onEnableScene(String sceneId);

    void onUpdateScene(String sceneId);
}
