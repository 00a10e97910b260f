package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene-list pedestal service: the scene store, for plug-ins. */
class PlugHomeScenePedestalServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ScenePedestal {
        fun getScenePedestalRepository(): ScenePedestalRepository<NormalScene>
    }
}
