/*
 * On each non-null scene detail, republishes _effectScopeParams with pre-conditions and the status
 * match taken from the model's current _sceneDetail, and carries over the previous status
 * conditions. A null detail is only logged.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch

import kotlinx.coroutines.flow.FlowCollector

internal class LoadEffectScopeCollector<T>(
    private val model: NormalSceneDetailViewModel
) : FlowCollector<NormalScene?> {
    override suspend fun emit(detail: NormalScene?) {
        L.d("EditScene", "loadEffectScope() sceneDetail on collect: $detail")
        when (detail) {
            null -> {
            }

            else -> {

                // This is read before emitting so the previous statusConditions can be copied into
                // the new params.
                val oldParams = model._effectScopeParams.value
                model._effectScopeParams.emit(
                    EffectScopeParams().apply {
                        // These values come from _sceneDetail.value rather than the detail
                        // parameter.
                        scenePreConditions = model._sceneDetail.value?.preConditions
                        statusConditionMatch =
                            ConditionMatch.getByValue(model._sceneDetail.value?.subMatchType)
                        statusConditions = oldParams.statusConditions
                    }
                )
            }
        }
    }
}
