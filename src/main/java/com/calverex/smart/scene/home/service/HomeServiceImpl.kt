package com.calverex.smart.scene.home.service

import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's home (scene list) service. */
class HomeServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getRefreshNormalSceneUsecase(): RefreshNormalListUseCase
        fun getLoadSimpleSceneUC(): LoadSimpleSceneFromLocalUseCase
        fun getSceneRepository(): SceneRepository
    }
}
