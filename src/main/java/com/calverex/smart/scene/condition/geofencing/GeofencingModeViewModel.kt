package com.calverex.smart.scene.condition.geofencing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The geofence condition: arriving at or leaving a place (its address, centre and radius), put
 * into the scene being edited.
 */
@HiltViewModel
class GeofencingModeViewModel @Inject constructor(
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {

    /** The place of the condition at [index] of the edited scene, to open the map on it. */
    suspend fun editedExtraInfo(index: Int?): ConditionExtraInfo? {
        index ?: return null
        val scene = (loadEditSceneUseCase(Unit).first() as? Result.Success)?.data
        return scene?.conditions?.getOrNull(index)?.extraInfo
    }

    /** Puts the geofence condition into the edited scene, at [index] or added; then [done] runs. */
    fun updateGeofence(type: String, address: String, lat: Double, lng: Double, radius: Int, index: Int?, done: () -> Unit) {
        val condition = SceneCondition().apply {
            entityType = 10
            entityName = address
            expr = listOf<Any>(listOf("\$action", "==", type))
            extraInfo = ConditionExtraInfo().apply {
                center = JSON.toJSONString(mapOf("latitude" to lat, "longitude" to lng))
                this.radius = radius
                geotitle = address
            }
        }
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(condition, index))
            done()
        }
    }
}
