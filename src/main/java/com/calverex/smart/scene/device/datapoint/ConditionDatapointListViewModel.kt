/*
 * Drives the screen that creates or edits one device data point condition for a scene.
 * getDatapointDetail either loads a fresh data point from the device's list or, through
 * dealConditionList, rebuilds the screen state from a saved condition by replaying its expression
 * through the same update methods the UI calls. Each update method reads _datapointDetail, builds
 * a replacement object and assigns it, so the detail StateFlow emits the edited state. Temperature
 * range lists and showTempUnit are shared between restore, display and save. saveDeviceCondition
 * turns the detail into a ConditionBase and a SceneCondition, hands it to the edit use cases or
 * router callbacks, and finishes the activity with the result.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.protocol.b.usualimpl.DeviceConditionBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.datapoint.detail.struct.hasConfigured
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.scene.model.device.StructTypePropertyOptionsData
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt-injected ViewModel that keeps one data point's condition state. The load use cases supply
 * the data point and any saved condition, and the update use cases take the saved result.
 */
@HiltViewModel
class ConditionDatapointListViewModel @Inject constructor(
    private val loadConditionDeviceDpListByGenreUseCase: LoadConditionDeviceDpListByGenreUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase,
) : ViewModel() {

    companion object {
        /**
         * Log tag used when tracing how struct condition expressions are parsed.
         */
        const val TAG = "ConditionDatapointListViewModel"
    }

    /**
     * Every data point of one device for the chosen condition genre, filled by loadDatapointList.
     * It stays empty until then, or when the use case returns no data.
     */
    private val _datapointList: MutableStateFlow<List<DeviceConditionData>> = MutableStateFlow(emptyList())
    val datapointList: StateFlow<List<DeviceConditionData>> = _datapointList

    /**
     * The single data point being edited, and the state every update method reads and replaces. It
     * is null until getDatapointDetail finds a match, and every update method returns early while
     * it is null.
     */
    private val _datapointDetail: MutableStateFlow<DeviceConditionData?> = MutableStateFlow(null)
    val datapointDetail: StateFlow<DeviceConditionData?> = _datapointDetail

    /**
     * Conflated channels keep only the latest unconsumed event, so trySend never suspends and a
     * newer event replaces a pending one. Because they are exposed through receiveAsFlow, each
     * event reaches only one collector.
     */
    private val _structPropertyNavigation = Channel<Navigation>(Channel.CONFLATED)
    private val _navigationCal = Channel<CalTypeNav>(Channel.CONFLATED)

    /**
     * Position of the condition being edited in its list. It is set only when a saved condition is
     * restored and stays null for new conditions. It is passed to the update use cases and to the
     * result Intent.
     */
    private var editIndex: Int? = null
    /**
     * Scale of a temperature data point, copied from valueTypeData.scale when a saved temperature
     * condition is restored.
     */
    var dpScale: Int? = null

    /**
     * Three parallel lists indexed by the same position. For temperature data points
     * valueTypeData.value holds an index into them, not a device value. For example, value 3 is
     * saved as tempOriginRangeList[3], sent as tempConvertRangeList[3] for the shown unit, and
     * displayed as tempConvertWithScaleRangeList[3].
     */
    var tempOriginRangeList: List<Int>? = null
    var tempConvertRangeList: List<Int>? = null
    var tempConvertWithScaleRangeList: List<String>? = null
    /**
     * Temperature unit sign shown to the user for this device. saveDeviceCondition falls back to
     * the configured sign when it is null.
     */
    var showTempUnit: String? = null

    /**
     * Loads the detail in one of two modes. With both deviceId and index, the detail is a fresh
     * data point taken from the device's list. Otherwise index names a saved condition, which is
     * found and restored by dealConditionList.
     */
    fun getDatapointDetail(
        deviceId: String? = null,
        index: Int? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = 128,
        deviceCondition: SceneCondition? = null
    ) {
        viewModelScope.launch {
            // A new condition: the detail is the chosen data point (index) of the chosen device.
            if (deviceId != null && index != null) {
                // getOrNull means an index outside the list, or a missing result, leaves the
                // detail unchanged.
                loadConditionDeviceDpListByGenreUseCase(Pair(deviceId, conditionGenre)).data?.getOrNull(index)
                    ?.let { _datapointDetail.value = it }
                // Returning here keeps a new condition from being matched against the edited
                // scene.
                return@launch
            }
            // Conditions outside the regular scene editor arrive directly; otherwise they come from the edited scene
            val conditionList = if (bizType != null && bizType != 128) {
                // For these bizTypes the list holds only the condition passed in. A null condition
                // gives a null list, which ends the load below.
                deviceCondition?.let { listOf(it) }
            } else if (conditionGenre == CONDITION_STYLE_TRIGGER) {
                // first() takes the current snapshot of the edited scene; later changes to that
                // flow are not followed.
                loadEditSceneUseCase(Unit).first().data?.conditions
            } else {
                loadEditStatusConditionsUseCase(Unit).first().data
            }
            // Restoring needs an index as well as a non-empty list; without either, the detail
            // stays as it was.
            if (index == null || conditionList.isNullOrEmpty()) return@launch
            dealConditionList(conditionList, index, conditionGenre, bizType)
        }
    }

    fun loadDatapointList(deviceId: String, conditionGenre: Int = CONDITION_STYLE_TRIGGER) {
        viewModelScope.launch {
            // A missing result is emitted as an empty list, so observers always get a non-null
            // list.
            _datapointList.emit(
                loadConditionDeviceDpListByGenreUseCase(Pair(deviceId, conditionGenre)).data ?: emptyList()
            )
        }
    }

    /**
     * Delivers CalTypeNav events sent by gotoCalTypeFragment.
     */
    val navigationCal: Flow<CalTypeNav> = _navigationCal.receiveAsFlow()

    /**
     * Delivers struct property navigation events sent by gotoStructPropertyDetail and
     * backToStructPropertyList.
     */
    val structPropertyNavigation: Flow<Navigation> = _structPropertyNavigation.receiveAsFlow()

    /**
     * Marks one struct property as being configured. The detail is copied and given a new
     * StructTypeData, so the object emitted before is not changed. jumpUrl is copied over
     * explicitly. An unknown key or a missing struct leaves the state as it was.
     */
    private fun startStructPropertyConfig(propertyKey: String) {
        val dpData = _datapointDetail.value ?: return
        val properties = dpData.structTypeData?.properties?.toMutableList() ?: return
        properties.firstOrNull {
            it.basicData.propertyKey == propertyKey
        }?.let {
            // Replaces the element at its own position with a copy whose configuring flag is true.
            properties[properties.indexOf(it)] = it.copy(configuring = true)
            val updatePropertiesData = dpData.copy()
            val updateStructData = StructTypeData(properties.toList())
            updatePropertiesData.structTypeData = updateStructData
            updatePropertiesData.jumpUrl = dpData.jumpUrl
            _datapointDetail.value = updatePropertiesData
        }
    }

    /**
     * Counterpart of startStructPropertyConfig that clears the configuring flag of the matching
     * property, rebuilding the detail the same way.
     */
    fun stopStructPropertyConfig(propertyKey: String) {
        val dpData = _datapointDetail.value ?: return
        val properties = dpData.structTypeData?.properties?.toMutableList() ?: return
        properties.firstOrNull {
            it.basicData.propertyKey == propertyKey
        }?.let {
            properties[properties.indexOf(it)] = it.copy(configuring = false)
            val updatePropertiesData = dpData.copy()
            val updateStructData = StructTypeData(properties.toList())
            updatePropertiesData.structTypeData = updateStructData
            updatePropertiesData.jumpUrl = dpData.jumpUrl
            _datapointDetail.value = updatePropertiesData
        }
    }

    /**
     * Asks the collector to return to the property list. needPopBack is forwarded unchanged for
     * the receiver to act on.
     */
    fun backToStructPropertyList(propertyKey: String, needPopBack: Boolean = true) {
        _structPropertyNavigation.trySend(
            Navigation.NavigateBackToStructPropertyList(
                propertyKey,
                needPopBack
            )
        )
    }

    /**
     * Marks the property as configuring before sending the event, so the detail screen opens on
     * state that already flags that property.
     */
    fun gotoStructPropertyDetail(propertyKey: String, propertyName: String) {
        startStructPropertyConfig(propertyKey)
        _structPropertyNavigation.trySend(
            Navigation.NavigateToStructPropertyDetail(
                propertyKey,
                propertyName
            )
        )
    }

    /**
     * Restores one struct property from a snapshot such as the one from
     * backupStructPropertyValueData, and always clears its configuring flag. With no snapshot, or
     * no matching key in it, a value property ends with no operator selected and a null value. An
     * options property ends with no option checked unless an option's key is null.
     */
    fun resetStructPropertyData(propertyKey: String, ogStructTypeData: StructTypeData? = null) {
        val ogPropertyData =
            ogStructTypeData?.properties?.firstOrNull { it.basicData.propertyKey == propertyKey }
        val dpData = _datapointDetail.value ?: return
        val properties = dpData.structTypeData?.properties?.toMutableList() ?: return
        properties.firstOrNull {
            it.basicData.propertyKey == propertyKey
        }?.let {
            val propertyIndex = properties.indexOf(it)
            if (it.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
                it.valueData?.let { valueData ->
                    val operators = valueData.operators.toMutableList()
                    // Clears the first selected operator so at most one stays selected after the
                    // snapshot's operator is applied.
                    operators.find { operatorsPair ->
                        operatorsPair.second
                    }?.let { operator ->
                        operators[operators.indexOf(operator)] = Pair(operator.first, false)
                    }
                    // Selects again the operator that was selected in the snapshot, matched by its
                    // key.
                    ogPropertyData?.valueData?.operators?.find { it.second }?.first?.let { key ->
                        operators.find { operatorsPair ->
                            operatorsPair.first == key
                        }?.let { operator ->
                            operators[operators.indexOf(operator)] = Pair(operator.first, true)
                        }
                    }
                    // The value comes from the snapshot even when it is null, so the user's
                    // unsaved edit is discarded.
                    val value = ogPropertyData?.valueData?.value
                    val valueData = valueData.copy(value = value, operators = operators.toList())
                    properties[propertyIndex] = it.copy(valueData = valueData, configuring = false)
                }
            } else {
                it.optionsData?.let { optionsData ->
                    val propertyValues = optionsData.propertyValues?.toMutableList()
                    // Unchecks the currently checked option before the snapshot's choice is
                    // applied.
                    propertyValues?.find { properyValuePair ->
                        properyValuePair.checked
                    }?.let { property ->
                        propertyValues[propertyValues.indexOf(property)] =
                            property.copy(checked = false)
                    }
                    // A null key here means no snapshot choice, and only an option whose key is
                    // also null would match it.
                    val ogPropertyKey =
                        ogPropertyData?.optionsData?.propertyValues?.find { it.checked }?.propertyValueKey
                    propertyValues?.find {
                        it.propertyValueKey == ogPropertyKey
                    }?.let { property ->
                        propertyValues[propertyValues.indexOf(property)] =
                            property.copy(checked = true)
                    }
                    // Wraps the list even when it is null, so the property keeps an options
                    // object.
                    val updatePropertyOptions = StructTypePropertyOptionsData(propertyValues)

                    properties[propertyIndex] =
                        it.copy(optionsData = updatePropertyOptions, configuring = false)

                }
            }
            // The edited list is passed in as it is; the result replaces the detail the same way
            // the other struct updates do.
            val updateDatapointData = StructTypeData(properties)
            val updatePropertiesData = dpData.copy()
            updatePropertiesData.structTypeData = updateDatapointData
            updatePropertiesData.jumpUrl = dpData.jumpUrl
            _datapointDetail.value = updatePropertiesData
        }
    }

    /**
     * Returns the whole struct with the target property's valueData copied, to be handed back
     * later to resetStructPropertyData. It returns null when there is no detail, no struct or no
     * matching key. The other properties are reused as they are.
     */
    fun backupStructPropertyValueData(propertyKey: String): StructTypeData? {
        val dpData = _datapointDetail.value ?: return null
        val properties = dpData.structTypeData?.properties?.toMutableList() ?: return null
        properties.firstOrNull {
            it.basicData.propertyKey == propertyKey
        }?.let {
            val propertyIndex = properties.indexOf(it)
            val propertyVaueData = it.valueData
            properties[propertyIndex] = it.copy(valueData = propertyVaueData?.copy())
            return StructTypeData(properties.toList())
        }
        return null
    }

    /**
     * Edits a value property's operator, value and configuring flag, where a null argument leaves
     * that part unchanged. For example, operator "<" with no value only moves the selected
     * operator. A value of 5 alone only replaces the value. Only configuring = true sets just the
     * flag.
     */
    fun updateStructPropertyValueData(
        propertyKey: String,
        operator: String? = null,
        propertyValue: Int? = null,
        configuring: Boolean? = null
    ) {
        val dpData = _datapointDetail.value ?: return
        val properties = dpData.structTypeData?.properties?.toMutableList() ?: return
        properties.firstOrNull {
            it.basicData.propertyKey == propertyKey
        }?.let {
            val propertyIndex = properties.indexOf(it)
            // Deselects the current operator and selects the one whose key matches. An unknown key
            // leaves no operator selected.
            val updateOperatorList = operator?.let { operatorKey ->
                val operators = it.valueData?.operators?.toMutableList()
                operators?.find { operatorsPair ->
                    operatorsPair.second
                }?.let { operator ->
                    operators[operators.indexOf(operator)] = Pair(operator.first, false)
                }
                operators?.find {
                    it.first == operatorKey
                }?.let {
                    operators[operators.indexOf(it)] = Pair(it.first, true)
                }
                operators
            }
            // Both the operator and value given: one copy holds both. Operator only: the value is
            // kept. Value only: the operators are kept. Neither: null.
            val updateValueData = updateOperatorList?.let { updateList ->
                propertyValue?.let { value ->
                    val valueData = it.valueData
                    valueData?.copy(
                        value = value,
                        operators = updateList.toList()
                    )
                } ?: run {
                    val valueData = it.valueData
                    valueData?.copy(
                        operators = updateList.toList()
                    )
                }
            } ?: run {
                propertyValue?.let { value ->
                    val valueData = it.valueData
                    valueData?.copy(
                        value = value
                    )
                }
            }
            // When the property has no valueData, updateValueData is null and only the configuring
            // flag can change.
            updateValueData?.let { updateData ->
                configuring?.let { configureStatus ->
                    properties[propertyIndex] =
                        it.copy(valueData = updateData, configuring = configureStatus)
                } ?: run {
                    properties[propertyIndex] = it.copy(valueData = updateData)
                }
            } ?: run {
                configuring?.let { configureStatus ->
                    properties[propertyIndex] =
                        it.copy(configuring = configureStatus)
                }
            }
            // Publishes a new detail with the rebuilt struct, keeping jumpUrl, like the other
            // struct updates.
            val updateDatapointData = StructTypeData(properties)
            val updatePropertiesData = dpData.copy()
            updatePropertiesData.structTypeData = updateDatapointData
            updatePropertiesData.jumpUrl = dpData.jumpUrl
            _datapointDetail.value = updatePropertiesData
        }
    }

    /**
     * Single-choice update for an options property: the checked option is cleared and the option
     * whose key equals propertyValueKey is checked. The comparison uses equals, so the key must
     * have the same type as the stored key. A null configuring keeps the current flag.
     */
    fun updateStructPropertyOptionsData(
        propertyKey: String,
        propertyValueKey: Any,
        configuring: Boolean? = null
    ) {
        val dpData = _datapointDetail.value ?: return
        val properties = dpData.structTypeData?.properties?.toMutableList() ?: return
        properties.firstOrNull {
            it.basicData.propertyKey == propertyKey
        }?.let {
            val propertyIndex = properties.indexOf(it)
            val updateOptions = it.optionsData?.propertyValues?.toMutableList()
            updateOptions?.find { propertyValuePair ->
                propertyValuePair.checked
            }?.let { property ->
                updateOptions[updateOptions.indexOf(property)] = property.copy(checked = false)
            }
            // If no option matches, the property ends with nothing checked.
            updateOptions?.find {
                it.propertyValueKey == propertyValueKey
            }?.let { property ->
                updateOptions[updateOptions.indexOf(property)] = property.copy(checked = true)
            }

            val updatePropertyOptions = StructTypePropertyOptionsData(updateOptions)

            configuring?.let { status ->
                properties[propertyIndex] =
                    it.copy(optionsData = updatePropertyOptions, configuring = status)
            } ?: run {
                properties[propertyIndex] = it.copy(optionsData = updatePropertyOptions)
            }
            val updateDatapointData = StructTypeData(properties)
            val updatePropertiesData = dpData.copy()
            updatePropertiesData.structTypeData = updateDatapointData
            updatePropertiesData.jumpUrl = dpData.jumpUrl
            _datapointDetail.value = updatePropertiesData
        }
    }

    /**
     * Restores the screen from a saved condition. It finds the condition, looks up its data point,
     * publishes that data point as the detail, and then replays the stored expression through the
     * same update methods the UI uses. Each replayed step therefore works on the detail just
     * published.
     */
    private suspend fun dealConditionList(
        conditionList: List<SceneCondition>,
        index: Int,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = 128
    ) {
        val sceneCondition: SceneCondition?
        if (bizType == null || bizType == 128) {
            // For the default bizType the index must fall inside the list, or nothing is restored
            // and editIndex stays unset.
            if (conditionList.size > index) {
                editIndex = index
                sceneCondition = conditionList[index]
            } else {
                return
            }
        } else {
            // For other bizTypes the list holds just the passed condition, so element 0 is read
            // while editIndex still records the caller's index.
            editIndex = index
            sceneCondition = conditionList[0]
        }
        // entitySubIds must be a numeric string, since toLong throws otherwise. A data point id
        // with no match leaves the detail unchanged.
        loadConditionDeviceDpListByGenreUseCase(Pair(sceneCondition.entityId, conditionGenre)).data?.firstOrNull {
            it.datapointId == sceneCondition.entitySubIds.toLong()
        }?.let { datapointDetail ->
            _datapointDetail.value = datapointDetail
            // Temperature value points need the converted range lists, because their slider value
            // is an index rather than the stored number.
            if (datapointDetail.datapointType == DatapointType.DATAPOINT_TYPE_VALUE && TempUtil.isTempUnit(
                    datapointDetail.valueTypeData?.unit ?: ""
                )
            ) {
                datapointDetail.valueTypeData?.let { valueTypeData ->
                    showTempUnit = TempUtil.getShowTempUnit(sceneCondition.entityId)
                    // The range is built from min, max, step and scale and converted into the unit
                    // shown for this device.
                    val (convertRangeList, convertTemp, convertWithScale) = TempUtil.generateTempValueList(
                        valueTypeData.min,
                        valueTypeData.max,
                        valueTypeData.step,
                        valueTypeData.scale,
                        valueTypeData.unit,
                        showTempUnit!!
                    )

                    tempOriginRangeList = convertRangeList
                    tempConvertRangeList = convertTemp
                    tempConvertWithScaleRangeList = convertWithScale
                    dpScale = valueTypeData.scale

                    (sceneCondition.expr[0] as List<*>?)?.let { expr ->
                        if (expr.size != 3) return@let
                        (tempOriginRangeList!!.indexOf(expr[2] as Int)).coerceAtLeast(0).let {
                            // The expression is [key, operator, value]. The stored value is turned
                            // back into its position in tempOriginRangeList, and a value missing
                            // from the list (index -1) falls back to position 0.
                            updateValueData(it)
                        }
                        // The operator is applied after the value; both calls rebuild the detail
                        // from the current state, so neither overwrites the other.
                        changeValueOperator(expr[1].toString())
                    }
                }

            } else if (datapointDetail.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT) {
                (sceneCondition.expr)?.let { exprs ->
                    L.d(TAG, "struct condition expr: $exprs")
                    // The first element holds per-property triples of key, operator and value.
                    // Triples shorter than three, or with unknown keys, are skipped.
                    if (exprs.isNotEmpty()) {
                        (exprs.firstOrNull() as List<List<*>?>?)?.forEach { propertyExpr ->
                            propertyExpr?.let { propertyExpr ->
                                if (propertyExpr.size > 2) {
                                    // The key is stored with "$" marks, which are removed to match
                                    // basicData.propertyKey.
                                    val propertyKey = propertyExpr[0].toString().replace("$", "")
                                    L.d(
                                        TAG,
                                        "propertyKey: " + propertyKey + " resolved from propertyExpr: " + propertyExpr
                                    )
                                    val operator = propertyExpr[1].toString()
                                    val propertyValue = propertyExpr[2].toString()
                                    datapointDetail.structTypeData?.properties?.firstOrNull {
                                        it.basicData.propertyKey == propertyKey
                                    }?.let {
                                        if (it.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
                                            // A value that is not an integer is restored as 0.
                                            val value = propertyValue.toIntOrNull()
                                            updateStructPropertyValueData(
                                                propertyKey = propertyKey,
                                                operator = operator,
                                                propertyValue = value ?: 0
                                            )
                                        } else {
                                            // Options keys are replayed as strings, so only string
                                            // option keys will match.
                                            updateStructPropertyOptionsData(
                                                propertyKey = propertyKey,
                                                propertyValueKey = propertyValue,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                (sceneCondition.expr?.firstOrNull() as List<Any?>?)?.let { expr ->
                    if (expr.size > 2) {
                        // Value points read the expression as [key, operator, value]; a
                        // non-integer value is restored as 0.
                        if (datapointDetail.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                            changeValueOperator(expr[1].toString())
                            val value = expr[2].toString().toIntOrNull()
                            updateValueData(value ?: 0)
                        } else if ("duration" == datapointDetail.extraInfo?.calType && 13 == sceneCondition.entityType) {
                            // A duration condition of entity type 13 keeps its option key as the
                            // third item of the nested first element. Its time window comes from
                            // the condition's extraInfo.
                            updateCalTypeDatapoint(
                                ((expr[0] as List<*>)[0] as? List<*>)!![2].toString(),
                                sceneCondition.extraInfo?.timeWindow?.toLong()
                            )
                        } else {
                            // Other enumerated points mark the option whose key equals the third
                            // item.
                            updateOtherDatapoint(expr[2].toString())
                        }
                    } else {
                        if (datapointDetail.datapointType == DatapointType.DATAPOINT_TYPE_RAW || datapointDetail.datapointType == DatapointType.DATAPOINT_TYPE_STRING) {
                            if (expr.isNotEmpty()) {
                                // Short raw or string expressions keep the key after the "$dp"
                                // marker in their first element, which must contain that marker
                                // for the split to yield a second part.
                                updateOtherDatapoint(expr[0].toString().split("\$dp")[1])
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the value on the current object in place rather than publishing a new one, so
     * collectors are not notified. Later readers such as saveDeviceCondition still see the value.
     */
    fun updateTimeValueData(value: Int) {
        _datapointDetail.value?.valueTypeData?.value = value
    }

    /**
     * Replaces the value, which for temperature points is an index into the range lists, by
     * building a new ValueTypeData and DeviceConditionData field by field. The new instance makes
     * the StateFlow emit.
     */
    fun updateValueData(value: Int) {
        val dpData = _datapointDetail.value ?: return
        val updateTypeData = dpData.valueTypeData?.let {
            ValueTypeData(
                value,
                it.operators,
                it.unit,
                it.min,
                it.scale,
                it.max,
                it.step
            )
        }
        // Only the fields passed to this constructor are carried into the new detail.
        _datapointDetail.value = DeviceConditionData(
            dpData.deviceId,
            dpData.datapointType,
            dpData.datapointId,
            dpData.datapointName,
            dpData.deviceIcon,
            updateTypeData,
            dpData.otherTypeData,
            dpData.entityType,
            dpData.extraInfo,
            dpData.mcGroups
        )
    }

    /**
     * Single-select operator change: the selected operator is cleared and the operator with the
     * matching key is selected. An unknown operator leaves none selected, and a detail without
     * valueTypeData ends with none.
     */
    fun changeValueOperator(operator: String) {
        val dpData = _datapointDetail.value ?: return
        val updateOperators = dpData.valueTypeData?.operators?.toMutableList()
        updateOperators?.find {
            it.second
        }?.let {
            updateOperators[updateOperators.indexOf(it)] = Pair(it.first, false)
        }
        updateOperators?.find {
            it.first == operator
        }?.let {
            updateOperators[updateOperators.indexOf(it)] = Pair(it.first, true)
        }
        val updateTypeData = dpData.valueTypeData?.let {
            ValueTypeData(
                it.value,
                updateOperators ?: listOf(),
                it.unit,
                it.min,
                it.scale,
                it.max,
                it.step
            )
        }
        _datapointDetail.value = DeviceConditionData(
            dpData.deviceId,
            dpData.datapointType,
            dpData.datapointId,
            dpData.datapointName,
            dpData.deviceIcon,
            updateTypeData,
            dpData.otherTypeData,
            dpData.entityType,
            dpData.extraInfo,
            dpData.mcGroups
        )
    }

    /**
     * Single-choice change among the enumerated options: the checked one is cleared and the one
     * with datapointKey is checked. An unknown key leaves nothing checked.
     */
    fun updateOtherDatapoint(datapointKey: String) {
        val dpData = _datapointDetail.value ?: return
        val updateOtherTypeList = dpData.otherTypeData?.toMutableList()
        updateOtherTypeList?.find {
            it.checked
        }?.let {
            updateOtherTypeList[updateOtherTypeList.indexOf(it)] = OtherTypeData(
                it.datapointKey,
                it.datapointOption,
                false,
                it.virtualItem
            )
        }
        updateOtherTypeList?.find {
            it.datapointKey == datapointKey
        }?.let {
            // The newly checked option is built from its key, option text and the checked flag
            // only.
            updateOtherTypeList[updateOtherTypeList.indexOf(it)] = OtherTypeData(
                it.datapointKey,
                it.datapointOption,
                true
            )
        }
        _datapointDetail.value = DeviceConditionData(
            dpData.deviceId,
            dpData.datapointType,
            dpData.datapointId,
            dpData.datapointName,
            dpData.deviceIcon,
            dpData.valueTypeData,
            updateOtherTypeList,
            dpData.entityType,
            dpData.extraInfo,
            dpData.mcGroups
        )
    }

    /**
     * Like updateOtherDatapoint, but for duration calculations it also stores the time window and
     * checks only the virtual item with the matching key, labelling it with the time text. For
     * example, a timeWindow of 90 seconds is labelled with TimeUtil.secondToShowText(90).
     */
    fun updateCalTypeDatapoint(datapointKey: String, timeWindow: Long? = null) {
        val dpData = _datapointDetail.value ?: return
        val updateOtherTypeList = dpData.otherTypeData?.toMutableList()
        updateOtherTypeList?.find {
            it.checked
        }?.let {
            updateOtherTypeList[updateOtherTypeList.indexOf(it)] = OtherTypeData(
                it.datapointKey,
                it.datapointOption,
                false,
                it.virtualItem
            )
        }
        if ("duration" == dpData.extraInfo?.calType) {
            // Written in place on the current extraInfo; a null window is stored as 0.
            _datapointDetail.value?.extraInfo?.timeWindow = timeWindow ?: 0L
            updateOtherTypeList?.find {
                // Only virtual items are checked here, so for any other calType the list ends with
                // nothing checked.
                it.datapointKey == datapointKey && it.virtualItem == true
            }?.let {
                val virtualItemIndex = updateOtherTypeList.indexOf(it)
                val secondToShowText = TimeUtil.secondToShowText(timeWindow?.toInt() ?: 0)
                updateOtherTypeList[virtualItemIndex] = OtherTypeData(
                    it.datapointKey,
                    it.datapointOption,
                    true,
                    true,
                    secondToShowText
                )
            }
        }
        _datapointDetail.value = DeviceConditionData(
            dpData.deviceId,
            dpData.datapointType,
            dpData.datapointId,
            dpData.datapointName,
            dpData.deviceIcon,
            dpData.valueTypeData,
            updateOtherTypeList,
            dpData.entityType,
            dpData.extraInfo,
            dpData.mcGroups
        )
    }

    /**
     * Sends the key of the chosen calculation option to the collector of navigationCal.
     */
    fun gotoCalTypeFragment(datapointKey: String) {
        _navigationCal.trySend(
            CalTypeNav.CalTypePir(datapointKey)
        )
    }

    /**
     * Builds a condition from the current detail and delivers it, then closes the activity with
     * the result. Status conditions go to the status use case. Trigger conditions go to the edited
     * scene (default bizType only) and to the router services.
     */
    fun saveDeviceCondition(
        activity: Activity,
        display: String? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = 128
    ) {
        viewModelScope.launch {
            // Without a detail or a known device nothing is saved and the activity stays open.
            val dpData = _datapointDetail.value ?: return@launch
            val device =
                com.calverex.smart.scene.business.util.DeviceUtil.getDevice(dpData.deviceId) ?: return@launch
            // Despite its name, this holds the checked OtherTypeData entry, or null.
            val datapointKey =
                dpData.otherTypeData?.find { it.checked }
            // A temperature value is an index, so the real value is looked up in
            // tempOriginRangeList; for example index 2 becomes tempOriginRangeList[2]. Without
            // that list the value is null.
            val valueRealValue = if (TempUtil.isTempUnit(dpData.valueTypeData?.unit ?: "")) {
                tempOriginRangeList?.get(dpData.valueTypeData?.value ?: 0)
            } else {
                dpData.valueTypeData?.value
            }
            // A duration condition is saved only when the checked option is a virtual item.
            val needDelay =
                "duration" == dpData.extraInfo?.calType && datapointKey?.virtualItem == true
            if (needDelay) {
                // Mutates the shared detail, so the builder and the entity type 7 check below both
                // see 13.
                dpData.entityType = 13
            }

            // A null entityType is sent as 1.
            val condition = DeviceConditionBuilder(
                dpData.deviceId,
                dpData.datapointId.toString(),
                dpData.entityType ?: 1,
                dpData,
                valueRealValue
            ).apply {
                if (TempUtil.isTempUnit(dpData.valueTypeData?.unit)) {
                    val tempUnit = TempUtil.getTempUnitBySign(showTempUnit ?: ConfigUtil.getTempUnitSign())
                    val originTempUnit = TempUtil.getTempUnitBySign(dpData.valueTypeData?.unit ?: "")
                    val originDpScale = dpData.valueTypeData?.scale ?: 0
                    // The map carries the same position in both units: the shown unit maps to the
                    // converted value and the device unit maps to the original value. A missing
                    // list gives 0.
                    setConvertTemp(
                        mutableMapOf<String, Int>().apply {
                            this[TempUtil.getTempUnitBySign(showTempUnit ?: ConfigUtil.getTempUnitSign())] = tempConvertRangeList?.get(dpData.valueTypeData?.value ?: 0) ?: 0
                            this[TempUtil.getTempUnitBySign(dpData.valueTypeData?.unit ?: ConfigUtil.getTempUnitSign())] = tempOriginRangeList?.get(dpData.valueTypeData?.value ?: 0) ?: 0
                        }
                    ).setTempUnit(tempUnit).setOriginTempUnit(originTempUnit).setDpScale(originDpScale)
                }
                if (needDelay) {
                    setCalType("duration")
                    setTimeWindow(dpData.extraInfo?.timeWindow ?: 0L)
                }
                if (dpData.entityType == 7) {
                    // For entity type 7 the checked option's key is sent as the delay time, or an
                    // empty string when nothing is checked.
                    setDelayTime(datapointKey?.datapointKey ?: "")
                }
            }.build() as ConditionBase
            // Display text: struct and value points build their own text and fall back to display.
            // Raw and string points show only the name. Other points show the name and the checked
            // option, or a quoted option with a duration label and time for duration conditions.
            val expr = if (dpData.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT) {
                makeStructDpExprDisplay(MicroContext.getApplication()) ?: (display ?: "")
            } else if (dpData.datapointType != DatapointType.DATAPOINT_TYPE_VALUE) {
                if ((dpData.datapointType != DatapointType.DATAPOINT_TYPE_RAW) && (dpData.datapointType != DatapointType.DATAPOINT_TYPE_STRING)) {
                    // needDelay implies a checked entry, which the !! below relies on.
                    if (needDelay) buildString {
                        append(
                            "\""
                                + datapointKey!!.datapointOption
                                + "\""
                                + MicroContext.getApplication().getString(R.string.thing_scene_dp_duration)
                                + " : "
                                + TimeUtil.secondToShowText(dpData.extraInfo?.timeWindow?.toInt() ?: 0)
                        )
                    } else buildString {
                        append("${dpData.datapointName} : ${datapointKey?.datapointOption}")
                    }
                } else {
                    dpData.datapointName
                }
            } else {
                makeValueDpExprDisplay(MicroContext.getApplication()) ?: (display ?: "")
            }
            val sceneCondition = SceneCondition(condition).apply {
                entityName = device.name
                // The data point id is written back as a string, the form dealConditionList parses
                // with toLong.
                entitySubIds = "${dpData.datapointId}"
                iconUrl = device.iconUrl
                exprDisplay = expr
            }
            // Any genre other than trigger is stored as a status condition at editIndex.
            if (conditionGenre != CONDITION_STYLE_TRIGGER) {
                updateEditStatusConditionUseCase(Pair(sceneCondition, editIndex))
            } else {
                // Only the default bizType writes into the edited scene. Every trigger save also
                // reports the condition, as JSON, to both router services under both the create
                // and the edit keys.
                if (bizType == null || bizType == 128) {
                    updateEditConditionUseCase(Pair(sceneCondition, editIndex))
                }
                mapOf("condition" to sceneCondition).let { param ->
                    MicroServiceUtil.getRnRouterService()
                        ?.callbackSuccess(
                            "key_create_condition_router",
                            JSON.toJSONString(param)
                        )
                    MicroServiceUtil.getSceneRnRouterService()
                        ?.callbackSuccess(
                            "key_create_condition_router",
                            JSON.toJSONString(param)
                        )
                    MicroServiceUtil.getRnRouterService()
                        ?.callbackSuccess("key_edit_condition_router", JSON.toJSONString(param))
                    MicroServiceUtil.getSceneRnRouterService()
                        ?.callbackSuccess("key_edit_condition_router", JSON.toJSONString(param))
                }
            }

            // The result carries the condition as JSON and, only for a non-negative editIndex, its
            // position.
            Intent().apply {
                putExtra("extra_device_condition_data_result", JSON.toJSONString(sceneCondition))
                editIndex?.let { index ->
                    if (index >= 0) putExtra("extra_condition_index_result", index)
                }
            }.let {
                activity.setResult(Activity.RESULT_OK, it)
                // setResult comes before finish, so the caller receives the result when the
                // activity closes.
                activity.finish()
            }
        }
    }

    /**
     * Builds "name : operator value". The value is formatted by the schema's inputType: percent,
     * countdown time, temperature text, or the value scaled by 10^scale with its unit. It returns
     * null when there is no detail or no valueTypeData.
     */
    private fun makeValueDpExprDisplay(context: Context): String? {
        val dpData = _datapointDetail.value ?: return null
        val valueTypeData = dpData.valueTypeData ?: return null
        val expr = buildString {
            val curStatus =
                valueTypeData.operators.find { it.second }?.first
            // Looks up the schema entry by data point id; a missing entry falls to the else
            // branch.
            val dp = DeviceUtil.getSchemaMap(dpData.deviceId)[dpData.datapointId.toInt()]
            val value = valueTypeData.value
            append(valueStatusMap[curStatus]?.let { context.getString(it) }).append(
                when (dp?.inputType) {
                    "percent" -> PercentUtil.getPercent(
                        valueTypeData.value,
                        valueTypeData.min,
                        valueTypeData.max
                    )

                    "percent1" -> PercentUtil.getPercentFromOne(
                        valueTypeData.value,
                        valueTypeData.min,
                        valueTypeData.max
                    )

                    "countdown1", "countdown" -> String.format(
                        "%s",
                        TimeUtil.secondToShowText(value)
                    )

                    else -> {
                        // Temperature points show the converted text at the stored index, followed
                        // by the shown unit.
                        if (TempUtil.isTempUnit(valueTypeData.unit)) {
                            String.format(
                                "%s%s",
                                tempConvertWithScaleRangeList?.get(valueTypeData.value) ?: "",
                                showTempUnit
                            )
                        } else {
                            // With scale 0 the raw value and unit are shown. With scale 2, value
                            // 1234 is formatted with "%.2f" as 12.34 and then followed by the
                            // unit.
                            10.0.pow(valueTypeData.scale).let {
                                if (it == 1.0) {
                                    "${valueTypeData.value}${valueTypeData.unit}"
                                } else {
                                    String.format(
                                        "%." + "${valueTypeData.scale}" + "f",
                                        valueTypeData.value / it
                                    ) + valueTypeData.unit
                                }
                            }
                        }
                    }
                }
            )
        }
        return "${dpData.datapointName} : $expr"
    }

    /**
     * Builds "name : prop : value prop : value" from only the configured properties, joined by
     * single spaces. Value properties show operator text and the value scaled by 10^scale; options
     * properties show the checked option's text. It returns null when the detail or its struct is
     * missing.
     */
    private fun makeStructDpExprDisplay(context: Context): String? {
        val structDpData = _datapointDetail.value ?: return null
        val conditionedPropertyList = structDpData.structTypeData?.properties?.filter {
            it.hasConfigured()
        }
        val propertyCount = conditionedPropertyList?.size
        val expr = conditionedPropertyList?.let {
            buildString {
                it.forEachIndexed { index, data ->
                    if (data.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
                        data.valueData?.let { valueData ->
                            val curStatus =
                                valueData.operators.firstOrNull { operatorsPair ->
                                    operatorsPair.second
                                }?.first
                            val value = valueData.value!!
                            // For example scale 1 gives a divisor of 10, so value 255 is shown as
                            // "25.5" followed by the unit.
                            val dividend = 10.0.pow(valueData.scale)
                            val propertyValueDisplay = if (dividend == 1.0) {
                                value.toString() + valueData.unit
                            } else {
                                String.format(
                                    "%.${valueData.scale}f",
                                    value / dividend
                                ) + valueData.unit
                            }
                            val valueStatus =
                                valueStatusMap[curStatus]?.let { status -> context.getString(status) }
                            "${data.basicData.propertyOption} : $valueStatus$propertyValueDisplay"
                        }
                    } else {
                        data.optionsData?.let { optionsData ->
                            val propertyValueOption =
                                optionsData.propertyValues?.find { propertyValuePair ->
                                    propertyValuePair.checked
                                }?.propertyValueOption
                            "${data.basicData.propertyOption} : $propertyValueOption"
                        }
                    }?.let { propertyDisplay ->
                        append(propertyDisplay)
                        // Adds a separator after every entry except the last configured one.
                        if (index < propertyCount!! - 1) append(" ")
                    }
                }
            }
        }
        // With no struct the result is null, and saveDeviceCondition then uses the display passed
        // to it.
        return expr?.let { "${structDpData.datapointName} : $it" }
    }
}
