package com.calverex.smart.scene.condition.weather

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.business.extensions.judgeEntityTypeIsConflict
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/** A weather kind of the list: its sub id, its name, and whether the edited scene's conditions rule it out. */
data class WeatherListData(val entitySubId: String, val weatherTypeName: String, val isConflict: Boolean)

/** The weather kinds the home offers, each checked against the conditions of the scene being edited. */
@HiltViewModel
class WeatherListViewModel @Inject constructor(
    private val loadWeatherListUseCase: LoadWeatherListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {
    private val _weatherList = MutableStateFlow<List<WeatherListData>?>(null)
    val weatherList: StateFlow<List<WeatherListData>?> = _weatherList

    suspend fun loadWeatherListData(conditionGenre: Int) {
        combine(loadWeatherListUseCase(Unit), loadEditSceneUseCase(Unit)) { weathers, scene ->
            val normalScene = scene.data
            weathers.data.orEmpty().filter { it.entitySubId != null }.map {
                // A trigger clashes only in a scene that needs all of its conditions to hold.
                val isConflict = conditionGenre == CONDITION_STYLE_TRIGGER && normalScene != null &&
                    ConditionMatch.getByValue(normalScene.matchType) == ConditionMatch.MATCH_TYPE_AND &&
                    judgeEntityTypeIsConflict(it.actionExecutor, it.entitySubId, normalScene.conditions)
                WeatherListData(it.entitySubId!!, it.entityName.orEmpty(), isConflict)
            }
        }.collect { _weatherList.value = it }
    }
}
