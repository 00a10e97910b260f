package com.calverex.smart.scene.construct.aircaft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.runBlocking

/**
 * The scene-edit pedestal service: the scene being edited and the scene store, for plug-ins and
 * the app. [getSceneDetail] blocks its (background) caller until the detail is read.
 */
@ThingService("com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService")
class PlugEditScenePedestalServiceImpl : PlugEditScenePedestalService<SceneCondition, SceneAction, NormalScene>() {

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

    override fun setEditScene(scene: NormalScene?) {
        EntryPoints.get(MicroContext.getApplication(), EditScenePedestal::class.java)
            .getEditScenePedestalRepository().setEditScene(scene)
    }

    override fun getSceneDetail(homeId: Long, sceneId: String, forceRemote: Boolean): NormalScene? = runBlocking {
        EntryPoints.get(MicroContext.getApplication(), ScenePedestal::class.java)
            .getScenePedestalRepository().getSceneDetail(homeId, sceneId, forceRemote)
    }
}
