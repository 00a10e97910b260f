package com.calverex.smart.scene.model.constant.createSceneType

/**
 * How a scene is built: the normal way, or for Zigbee devices without a gateway.
 */
enum class OperateSceneSchemeEnum {
    SCHEMA_NORMAL,
    SCHEME_WITHOUT_GATEWAY;
}
