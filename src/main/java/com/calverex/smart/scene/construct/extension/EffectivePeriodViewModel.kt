package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The effective period being edited: its interval, times, repeat days and city, and when the user
 * last declined to set the home's location.
 */
@HiltViewModel
class EffectivePeriodViewModel @Inject constructor(
    private val locateCityByCityIdUseCase: LocateCityByCityIdUseCase,
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
) : ViewModel() {

    /** A new period is all day, every day, in this device's time zone. */
    private val _preCondition = MutableStateFlow(PreCondition().apply {
        expr = PreConditionExpr().apply {
            timeInterval = TimeInterval.TIME_INTERVAL_ALL_DAY.value
            start = "00:00"
            end = "23:59"
            loops = TimerType.MODE_REPEAT_EVERYDAY.type
            timeZoneId = TimeZone.getDefault().id
        }
    })
    val preCondition: StateFlow<PreCondition> = _preCondition

    fun loadEffectiveTime(preCondition: PreCondition) {
        _preCondition.value = preCondition
    }

    suspend fun locateCityByCityId(cityId: Long): Result<LocationCity?> = locateCityByCityIdUseCase(cityId)

    /** Each null argument keeps the current value. */
    fun updateEffectiveTime(
        timeInterval: String? = null,
        start: String? = null,
        end: String? = null,
        loops: String? = null,
        cityName: String? = null,
        cityId: String? = null,
    ) {
        val last = _preCondition.value
        val lastExpr = last.expr ?: PreConditionExpr()
        _preCondition.value = PreCondition().apply {
            id = last.id
            condType = last.condType
            expr = PreConditionExpr().apply {
                this.timeInterval = timeInterval ?: lastExpr.timeInterval
                this.start = start ?: lastExpr.start
                this.end = end ?: lastExpr.end
                this.loops = loops ?: lastExpr.loops
                this.timeZoneId = lastExpr.timeZoneId
                this.cityName = cityName ?: lastExpr.cityName
                this.cityId = cityId ?: lastExpr.cityId
            }
        }
    }

    /** Finds the city at the coordinates; a non-empty [forceName] names it instead. */
    fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModelScope.launch {
            val city = locateCityByCoordinateUseCase(lon to lat).data ?: return@launch
            updateEffectiveTime(cityName = forceName?.takeIf { it.isNotEmpty() } ?: city.city, cityId = city.cityId)
        }
    }

    /** When the user last declined to set the home's location (0 if never), and whether to remind again. */
    fun queryLastRejectTime(relationId: Long): Pair<String, Boolean> =
        ThingSecurityPreferenceGlobalUtil.getLong(KEY_REJECT_TIME + relationId).toString() to
            ThingSecurityPreferenceGlobalUtil.getBoolean(KEY_CYCLE + relationId, true)

    fun saveRejectTime() {
        ThingSecurityPreferenceGlobalUtil.set(KEY_REJECT_TIME + RelationUtil.getRelationId(), System.currentTimeMillis())
    }

    fun saveCycle(cycle: Boolean) {
        ThingSecurityPreferenceGlobalUtil.set(KEY_CYCLE + RelationUtil.getRelationId(), cycle)
    }

    companion object {
        private const val KEY_REJECT_TIME = "scene_home_location_reject_time_"
        private const val KEY_CYCLE = "scene_home_location_cycle_"
    }
}
