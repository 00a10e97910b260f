/*
 * Fills the view model's datapoint detail for the entry at the given position, and picks its
 * source by whether a device id and business type are given. Without a device id, it collects the
 * edited scene or status conditions through the matching collector, or passes the supplied
 * condition straight to dealConditionList. With a device id, it loads that device's datapoint list
 * for the genre and publishes the entry at the index. Temperature value datapoints first set the
 * shown unit, three range lists and the scale on the view model.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.result.getData

internal suspend fun ConditionDatapointListViewModel.loadDatapointDetail(
    index: Int?,
    deviceId: String?,
    conditionGenre: Int,
    bizType: Int?,
    deviceCondition: SceneCondition?,
) {
    // A null or negative index means nothing is selected, so nothing loads.
    if (index == null || index <= -1) return
    if (deviceId == null) {
        // A null bizType or the value 128 takes the edit-flow path; any other value uses only
        // deviceCondition and returns when it is null.
        if (bizType == null || bizType == 128) {
            if (conditionGenre == CONDITION_STYLE_TRIGGER) {
                // The trigger genre reads the edited scene; every other genre reads the edited
                // status conditions.
                loadEditSceneUseCase(Unit)
                    .collect(DatapointDetailSceneCollector(this, index, conditionGenre))
            } else {
                loadEditStatusConditionsUseCase(Unit)
                    .collect(DatapointDetailStatusCollector(this, index, conditionGenre))
            }
        } else {
            val actionList = deviceCondition ?: return
            dealConditionList(arrayListOf(actionList), index, conditionGenre, bizType)
        }
    } else {
        val conditionListResult = loadConditionDeviceDpListByGenreUseCase(
            deviceId.to(conditionGenre)
        )
        // A failed or empty result becomes an empty list, so the size check skips publishing; for
        // example, index 3 on a list of 3 publishes nothing.
        val datapointList = conditionListResult.getData() ?: emptyList()
        if (datapointList.size > index) {
            val datapoint = datapointList[index]
            // Only value datapoints whose unit TempUtil counts as temperature are converted, and a
            // null unit is tested as an empty string.
            if (datapoint.datapointType == DatapointType.DATAPOINT_TYPE_VALUE
                && TempUtil.isTempUnit(
                    datapoint.valueTypeData?.unit ?: ""
                )
            ) {
                val valueTypeData = datapoint.valueTypeData
                if (valueTypeData != null) {
                    // showTempUnit has to be set here, because the generate call below
                    // force-unwraps it.
                    showTempUnit = TempUtil.getShowTempUnit(deviceId)
                    val tempRangeThree = TempUtil.generateTempValueList(
                        valueTypeData.min,
                        valueTypeData.max,
                        valueTypeData.step,
                        valueTypeData.scale,
                        valueTypeData.unit,
                        showTempUnit!!,
                    )
                    tempOriginRangeList = tempRangeThree.first
                    tempConvertRangeList = tempRangeThree.second
                    tempConvertWithScaleRangeList = tempRangeThree.third
                    dpScale = valueTypeData.scale
                    // Temperature values are stored as their position in the origin range list
                    valueTypeData.value = tempOriginRangeList!!.indexOf(valueTypeData.value)
                }
            }
            // Non-temperature datapoints, and temperature ones with null valueTypeData, are
            // published unchanged.
            _datapointDetail.value = datapoint
        }
    }
}
