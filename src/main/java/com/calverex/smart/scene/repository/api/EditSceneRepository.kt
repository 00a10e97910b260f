package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository

/**
 * The scene being edited, with the editor's effect-scope and extra-info settings written into it.
 */
interface EditSceneRepository : EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
    fun updateSceneExtCondition(params: ExtConditionParams)

    fun updateSceneEffectScope(params: EffectScopeParams)
}
