package com.calverex.smart.scene.condition.weather.detail

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.condition.WeatherValueData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.db.FamilySettingEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The value fragment takes the activity's first touch to close its keyboard. */
interface WeatherValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean
}

/** What the weather page edits: the kind's range (valueData) or its values (enumData), and the condition it came from. */
data class WeatherDetailData(
    val entitySubId: String,
    val entityName: String,
    val valueData: WeatherValueData?,
    val enumData: List<WeatherEnumData>?,
    val sceneCondition: SceneCondition
) {
    /** The city and the values chosen, as the city cell shows them. */
    fun getValueText(city: LocationCity): String =
        "${city.city.orEmpty()}: ${enumData.orEmpty().filter { it.isChecked }.joinToString { it.name }}"
}

val LocationCity.cityTitle: String? get() = city

/** The weather condition page: loads a kind (and the condition being edited), its city, and saves it into the edited scene. */
@HiltViewModel
class WeatherDetailViewModel @Inject constructor(
    private val locateCityByCityIdUseCase: LocateCityByCityIdUseCase,
    private val loadWeatherDetailUseCase: LoadWeatherDetailUseCase,
    private val loadEditWeatherDetailUseCase: LoadEditWeatherDetailUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
    private val familySettingRepository: FamilySettingRepository
) : ViewModel() {
    private val _locationCity = MutableStateFlow<LocationCity?>(null)
    val locationCity: StateFlow<LocationCity?> = _locationCity

    private val _weatherData = MutableStateFlow<WeatherDetailData?>(null)
    val weatherData: StateFlow<WeatherDetailData?> = _weatherData

    fun loadTempData(index: Int, conditionGenre: Int) = loadWeatherData(WeatherType.WEATHER_TYPE_TEMP, index, conditionGenre)

    fun loadWeatherData(type: WeatherType, index: Int, conditionGenre: Int) {
        viewModelScope.launch {
            val edited = if (index < 0) null else if (conditionGenre == CONDITION_STYLE_STATUS) {
                loadEditStatusConditionsUseCase(Unit).first().data?.getOrNull(index)
            } else {
                loadEditSceneUseCase(Unit).first().data?.conditions?.getOrNull(index)
            }
            val param = type.type to ConfigUtil.isFahrenheit()
            val weather = (if (edited != null) loadEditWeatherDetailUseCase(param) else loadWeatherDetailUseCase(param)).data ?: return@launch
            // The edited condition's expression is [["$kind", operator, value]].
            val expr = edited?.expr?.firstOrNull() as? List<*>
            val condition = edited ?: SceneCondition().apply {
                entityType = 3
                entitySubIds = type.type
                entityName = weather.entityName
                extraInfo = ConditionExtraInfo().apply {
                    if (type == WeatherType.WEATHER_TYPE_TEMP) tempUnit = if (ConfigUtil.isFahrenheit()) ConfigUtil.TEMPER_FAHRENHEIT else ConfigUtil.TEMPER_CELSIUS
                }
            }
            val valueData = if (WeatherType.valueTypeArray.contains(type)) weather.data.copy(
                value = (expr?.getOrNull(2) as? Number)?.toInt() ?: weather.data.value,
                operators = weather.data.operators.map { (op, chosen) -> op to (if (expr != null) op == expr[1] else chosen) }
            ) else null
            val enumData = weather.rules.map { it.copy(isChecked = it.value == expr?.getOrNull(2)?.toString()) }
            edited?.entityId?.toLongOrNull()?.let { cityId -> _locationCity.value = locateCityByCityIdUseCase(cityId).data }
            _weatherData.value = WeatherDetailData(type.type, weather.entityName.orEmpty(), valueData, enumData, condition)
        }
    }

    fun chooseEnumValue(value: String) {
        val data = _weatherData.value ?: return
        _weatherData.value = data.copy(enumData = data.enumData?.map { it.copy(isChecked = it.value == value) })
    }

    fun changeValueOperator(operator: String) {
        val data = _weatherData.value ?: return
        val valueData = data.valueData ?: return
        _weatherData.value = data.copy(valueData = valueData.copy(operators = valueData.operators.map { it.first to (it.first == operator) }))
    }

    fun updateValueWeatherData(value: Int) {
        val data = _weatherData.value ?: return
        _weatherData.value = data.copy(valueData = data.valueData?.copy(value = value))
    }

    fun updateLocationCity(city: LocationCity?) {
        _locationCity.value = city
    }

    fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModelScope.launch {
            val city = locateCityByCoordinateUseCase(lon to lat).data ?: return@launch
            _locationCity.value = if (forceName.isNullOrEmpty()) city else city.copy(city = forceName)
        }
    }

    /** When the user last put off setting the home's location, and whether the settings entry is offered again. */
    suspend fun queryLastRejectTime(homeId: Long): Pair<Long, Boolean> {
        val setting = familySettingUseCase(homeId).data
        return (setting?.lastTime ?: 0L) to (setting?.isNewCycle ?: false)
    }

    fun saveRejectTime() {
        viewModelScope.launch {
            familySettingRepository.saveFamilySetting(FamilySettingEntity(RelationUtil.activeRelationId, System.currentTimeMillis(), true))
        }
    }

    fun saveCycle(isNewCycle: Boolean) {
        viewModelScope.launch {
            val homeId = RelationUtil.activeRelationId
            val lastTime = familySettingUseCase(homeId).data?.lastTime ?: 0L
            familySettingRepository.saveFamilySetting(FamilySettingEntity(homeId, lastTime, isNewCycle))
        }
    }

    fun saveWeatherCondition(index: Int, type: WeatherType, conditionGenre: Int) {
        val data = _weatherData.value ?: return
        val city = _locationCity.value ?: return
        val valueData = data.valueData
        val operator = valueData?.operators?.firstOrNull { it.second }?.first ?: "=="
        val chosen = data.enumData?.firstOrNull { it.isChecked }
        val value: Any = valueData?.value ?: chosen?.value.orEmpty()
        val condition = data.sceneCondition.apply {
            entityId = city.cityId
            entityName = data.entityName
            expr = listOf(listOf("$" + type.type, operator, value))
            exprDisplay = "${data.entityName} : " + (if (valueData != null) "$operator$value${valueData.unit}" else chosen?.name.orEmpty())
        }
        val position = index.takeIf { it > -1 }
        viewModelScope.launch {
            if (conditionGenre == CONDITION_STYLE_STATUS) updateEditStatusConditionUseCase(condition to position)
            else updateEditConditionUseCase(condition to position)
        }
    }
}
