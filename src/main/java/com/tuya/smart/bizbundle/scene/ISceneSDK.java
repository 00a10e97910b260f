package com.tuya.smart.bizbundle.scene;

/**
 * Empty service type that SceneSDK is registered against.
 */
public interface ISceneSDK {
}
