package com.calverex.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.ValueTypeData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The data points of a device (first of the pair) that a condition can watch: those the device
 * reports, each with its options or its number range. The genre (second) is the condition's kind.
 */
class LoadConditionDeviceDpListByGenreUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<String, Int>, List<DeviceConditionData>>(dispatcher) {

    override suspend fun execute(parameters: Pair<String, Int>): List<DeviceConditionData> {
        val deviceId = parameters.first
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId) ?: return emptyList()
        return ThingHomeSdk.getDataInstance().getSchema(deviceId).orEmpty().values
            .filter { it.mode?.contains("r") != false }
            .sortedBy { it.id?.toLongOrNull() ?: Long.MAX_VALUE }
            .mapNotNull { schema ->
                val id = schema.id?.toLongOrNull() ?: return@mapNotNull null
                val property = schema.property?.let { runCatching { JSON.parseObject(it) }.getOrNull() }
                val type = DatapointType.getByValue(property?.getString("type") ?: schema.type) ?: return@mapNotNull null
                val valueTypeData = if (type == DatapointType.DATAPOINT_TYPE_VALUE) {
                    val min = property?.getIntValue("min") ?: 0
                    ValueTypeData(
                        min,
                        listOf("<" to false, "==" to true, ">" to false),
                        property?.getString("unit") ?: "",
                        min,
                        property?.getIntValue("scale") ?: 0,
                        property?.getIntValue("max") ?: 0,
                        property?.getIntValue("step")?.takeIf { it > 0 } ?: 1
                    )
                } else null
                val otherTypeData = when (type) {
                    DatapointType.DATAPOINT_TYPE_BOOL -> listOf("true", "false").map { OtherTypeData(it, it, false) }
                    DatapointType.DATAPOINT_TYPE_ENUM -> property?.getJSONArray("range")?.map { it.toString() }
                        ?.map { OtherTypeData(it, it, false) }
                    else -> null
                }
                DeviceConditionData(
                    deviceId, type, id, schema.name ?: schema.code ?: id.toString(), device.iconUrl,
                    valueTypeData, otherTypeData, 1, null, null
                )
            }
    }
}
