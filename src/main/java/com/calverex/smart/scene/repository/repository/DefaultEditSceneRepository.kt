package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The edit repository over the pedestal one: the editor's settings are written into a copy of the
 * edited scene, which then replaces it (so collectors see the change).
 */
@Singleton
class DefaultEditSceneRepository @Inject constructor(
    private val editScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
) : EditSceneRepository, EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> by editScenePedestalRepository {

    override fun updateSceneExtCondition(params: ExtConditionParams) {
        val scene = editScene.value?.let { NormalScene(it) } ?: NormalScene()
        params.sceneName?.let { scene.name = it }
        params.scenePreConditions?.let { scene.preConditions = it.filterNotNull() }
        params.displayColor?.let { scene.displayColor = it }
        params.sceneIcon?.let { scene.coverIcon = it }
        params.showTop?.let { scene.isStickyOnTop = it }
        scene.roomIds = params.bindRoomIds.map { it.toString() }
        params.conditionMatch?.let { scene.matchType = it.type }
        hasChange = true
        internalEditScene.value = scene
    }

    override fun updateSceneEffectScope(params: EffectScopeParams) {
        val scene = editScene.value?.let { NormalScene(it) } ?: NormalScene()
        scene.preConditions = params.scenePreConditions?.filterNotNull()
        params.statusConditionMatch?.let { scene.subMatchType = it.type }
        scene.statusConditions = params.statusConditions
        hasChange = true
        internalEditScene.value = scene
    }
}
