package com.calverex.smart.scene.construct.service

import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's construct (editor) service. */
class SceneConstructServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getClearEditSceneUseCase(): ClearEditSceneUseCase
        fun getUpdateEditSceneUseCase(): UpdateEditSceneUseCase
        fun getLoadSceneDetailUseCase(): LoadSceneDetailUseCase
        fun getValidateUC(): ValidateSceneUseCase
    }
}
