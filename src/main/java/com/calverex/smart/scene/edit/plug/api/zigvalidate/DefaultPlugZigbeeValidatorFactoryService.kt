package com.calverex.smart.scene.edit.plug.api.zigvalidate

import com.calverex.smart.api.service.MicroService

/**
 * A plug-in's replacement for the scene editor's local-scene validator. When the response is
 * consumed, its result is used instead of the built-in validator.
 */
abstract class DefaultPlugZigbeeValidatorFactoryService : MicroService() {

    abstract fun create(hook: ZigbeeLocalSceneValidatorHook): ValidatorResponse?

    class ValidatorResponse(val isConsume: Boolean, val result: ZigbeeLocalSceneValidator)
}
