package com.calverex.smart.scene.model.constant.createSceneType

/**
 * Which scene operation a local-scene validation is run for.
 */
enum class ValidateSceneActionEnum {
    ACTION_CREATE_SCENE,
    ACTION_EDIT_SCENE,
    ACTION_DELETE_SCENE;
}
