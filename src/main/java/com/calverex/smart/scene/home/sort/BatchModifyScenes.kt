/*
 * Sends the chosen scene ids and target room ids as comma-joined strings, together with the active
 * relation id, to the batch room change use case, and collects its result with
 * BatchModifyCollector.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.util.RelationUtil

internal suspend fun SceneSortViewModel.batchModifyScenes(
    roomIdList: List<String>?
) {
    var roomIds = ""
    // A null or empty room list sends no room ids; the two ids a and b become a,b.
    if (!roomIdList.isNullOrEmpty()) {
        roomIds = roomIdList.joinToString(separator = ",") { it }
    }
    // chooseList pairs hold the scene id first.
    val sceneIdList = chooseList.map { it.first }
    var sceneIds = ""
    if (sceneIdList.isNotEmpty()) {
        sceneIds = sceneIdList.joinToString(separator = ",") { it }
    }
    modifyRoomsBatchSceneUseCase(
        Triple(
            first = RelationUtil.activeRelationId,
            second = sceneIds,
            third = roomIds
        )
    ).collect(BatchModifyCollector(this))
}
