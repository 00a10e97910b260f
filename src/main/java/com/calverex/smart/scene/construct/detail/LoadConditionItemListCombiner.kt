/*
 * Combines the supported condition type codes with plugin-provided conditions and emits the result
 * to the model's _conditionItemList. Default conditions are kept only for supported types. They
 * are replaced by conditions built from the current NormalScene when that yields a list. Plugin
 * items are then appended, and an installed container may rewrite the result before it is emitted.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.getDefaultConditionMap
import com.calverex.smart.scene.business.extensions.constructDetailConditions
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData

internal class LoadConditionItemListCombiner(
    private val isSupportGeofence: Boolean,
    private val model: NormalSceneDetailViewModel
):suspend (Result<List<Int>>, Result<List<ConditionItem>>) -> Unit{
    override suspend fun invoke(
        conditionTypesResult: Result<List<Int>>,
        pluginConditions: Result<List<ConditionItem>>
    ) {
        val conditionTypes = conditionTypesResult.getData()?.toMutableList() ?: mutableListOf()
        if (isSupportGeofence) {
            // Type code 10 is added when geofence support is on, so its default condition survives
            // the filter below.
            conditionTypes.add(10)
        }
        val defaultConditions = getDefaultConditionMap()
        val originConditionMap = mutableMapOf<Int, ConditionItem>()
        // The loop walks the default map's keys, so output order follows that map and not
        // conditionTypes, and duplicates in conditionTypes have no effect.
        for (type in defaultConditions.keys) {
            if (!conditionTypes.contains(type)) {
                continue
            }
            defaultConditions[type]?.let { originConditionMap[type] = it }
        }
        var originConditionList = originConditionMap.values.toList()
        val originConditionTypes = originConditionMap.keys.toList()
        (model._sceneDetail.value as? NormalScene)?.let {
            // A null return keeps the filtered defaults.
            val conditionItems = constructDetailConditions(it, originConditionTypes)
            if (conditionItems != null) {
                originConditionList = conditionItems
            }
        }
        val conditionItemList = originConditionList.toMutableList()
        pluginConditions.getData()?.let {
            conditionItemList.addAll(it)
        }
        model._conditionItemList.emit(
            SceneConditionExtPlugUtil.mConditionListContainer?.getSceneConditionList(conditionItemList) ?: conditionItemList
        )
    }
}
