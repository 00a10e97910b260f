// Stand-in for the IoT cloud SDK's scene kit: running a scene, and news of scene changes.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IExecuteService {
    void executeScene(NormalScene scene, IResultCallback callback);

    void registerDeviceMqttListener(SceneChangeCallback callback);

    void unRegisterDeviceMqttListener();
}
