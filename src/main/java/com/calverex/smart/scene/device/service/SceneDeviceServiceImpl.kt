package com.calverex.smart.scene.device.service

import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's device service. */
class SceneDeviceServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getUpdateEditActionUseCase(): UpdateEditActionUseCase
        fun getDeviceRepository(): DeviceRepository
    }
}
