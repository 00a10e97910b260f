package com.calverex.smart.scene.model.rn

/**
 * What a scene save reported back to a React Native caller did.
 */
enum class RNCallbackActionEnum {
    TYPE_CREATE_SCENE,
    TYPE_EDIT_SCENE;
}
