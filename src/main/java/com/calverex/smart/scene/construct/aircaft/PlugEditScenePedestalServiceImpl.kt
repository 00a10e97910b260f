package com.calverex.smart.scene.construct.aircaft

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene-edit pedestal service: the scene being edited and the scene store, for plug-ins. */
class PlugEditScenePedestalServiceImpl {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EditScenePedestal {
        fun getEditScenePedestalRepository(): EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ScenePedestal {
        fun getScenePedestalRepository(): ScenePedestalRepository<NormalScene>
    }
}
