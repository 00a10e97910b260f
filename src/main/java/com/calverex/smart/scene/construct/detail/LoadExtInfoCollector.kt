/*
 * For each non-null scene detail, emits ExtConditionParams to the model's _extConditionParams,
 * built from the scene's name, pre-conditions, icon, rooms, match type, colour and sticky flag. A
 * null detail is only logged.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch

import kotlinx.coroutines.flow.FlowCollector

internal class LoadExtInfoCollector<T>(
    private val model: NormalSceneDetailViewModel
) : FlowCollector<NormalScene?> {
    override suspend fun emit(detail: NormalScene?) {
        L.d("EditScene", "loadExtInfo() sceneDetail on collect: $detail")
        // Room ids are converted to Long in a new ArrayList, and null roomIds give an empty list
        // rather than null.
        when (detail) {
            null -> {
            }

            else -> model._extConditionParams.emit(
                ExtConditionParams(
                    sceneName = detail.name,
                    scenePreConditions = detail.preConditions,
                    sceneIcon = detail.coverIcon,
                    bindRoomIds = detail.roomIds?.map { it.toLong() }?.let { roomIds ->
                        ArrayList(roomIds)
                    } ?: arrayListOf(),
                    conditionMatch = ConditionMatch.getByValue(detail.matchType),
                    displayColor = detail.displayColor,
                    showTop = detail.isStickyOnTop
                ).also {
                    // Logged after construction so the converted room ids appear alongside the
                    // source detail.
                    L.d("EditScene", "bindRoomIds: ${it.bindRoomIds}, $detail")
                }
            )
        }
    }
}
