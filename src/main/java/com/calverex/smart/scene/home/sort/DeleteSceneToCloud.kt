/*
 * Deletes one scene through the delete use case for the active relation and collects the result
 * with DeleteSceneCollector.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.model.NormalScene

internal suspend fun SceneSortViewModel.deleteSceneToCloud(toDeleteScene: NormalScene?) {
    if (toDeleteScene == null) return
    // A null scene, or a scene without an id, returns without calling the use case.
    toDeleteScene.id?.let { sceneId ->
        deleteSceneUseCase(
            DeleteSceneParam(
                RelationUtil.activeRelationId,
                sceneId
            )
        ).collect(DeleteSceneCollector(this, toDeleteScene, sceneId))
    }
}
