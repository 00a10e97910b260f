package com.calverex.smart.scene.construct.zigbee

import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Validates Zigbee scenes that run without a gateway. */
class DefaultPlugZigbeeValidatorFactoryServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ZigbeeLocalSceneValidateUCEntryPoint {
        fun getValidateSceneWithoutGatewayUseCase(): ValidateSceneWithoutGatewayUseCase
    }
}
