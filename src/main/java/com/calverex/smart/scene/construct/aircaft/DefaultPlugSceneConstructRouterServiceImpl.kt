package com.calverex.smart.scene.construct.aircaft

import com.calverex.smart.scene.repository.api.EditSceneRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene editor's router service for plug-ins. */
class DefaultPlugSceneConstructRouterServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getEditSceneRepository(): EditSceneRepository
    }
}
