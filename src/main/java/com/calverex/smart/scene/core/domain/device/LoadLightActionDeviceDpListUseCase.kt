package com.calverex.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.device.DpEnumTypeData
import com.calverex.smart.scene.model.device.DpValueTypeData
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The functions of a device that an action can set: each data point the device accepts, with its
 * options or its number range, and the device's value now as the one being edited.
 */
class LoadLightActionDeviceDpListUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<String, List<DeviceActionDetailBean>>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<List<DeviceActionDetailBean>>> = flow {
        emit(Result.Success(actionFunctions(parameters, parameters, DeviceType.COMMON_DEVICE)))
    }
}

/**
 * The functions of [schemaDevId]'s writable data points, as actions on [entityId] (a device, or
 * a group whose member it is).
 */
internal fun actionFunctions(schemaDevId: String, entityId: String, type: DeviceType): List<DeviceActionDetailBean> {
    val dps = ThingHomeSdk.getDataInstance().getDeviceBean(schemaDevId)?.dps.orEmpty()
    return ThingHomeSdk.getDataInstance().getSchema(schemaDevId).orEmpty().values
        .filter { it.mode?.contains("w") != false }
        .sortedBy { it.id?.toIntOrNull() ?: Int.MAX_VALUE }
        .mapNotNull { schema ->
            val id = schema.id?.toIntOrNull() ?: return@mapNotNull null
            val property = schema.property?.let { runCatching { JSON.parseObject(it) }.getOrNull() }
            val type0 = DatapointType.getByValue(property?.getString("type") ?: schema.type) ?: return@mapNotNull null
            val current = dps[id.toString()]
            val options = when (type0) {
                DatapointType.DATAPOINT_TYPE_BOOL -> listOf("true", "false")
                DatapointType.DATAPOINT_TYPE_ENUM -> property?.getJSONArray("range")?.map { it.toString() }.orEmpty()
                else -> emptyList()
            }
            val min = property?.getIntValue("min") ?: 0
            val data = DeviceActionData(
                id, schema.name ?: schema.code ?: id.toString(), schema.code, type0,
                DeviceUtil.getDeviceDpValueType(schemaDevId, id),
                DpValueTypeData(
                    min, property?.getIntValue("max") ?: 0, property?.getIntValue("step")?.takeIf { it > 0 } ?: 1,
                    property?.getIntValue("scale") ?: 0, property?.getString("unit") ?: "",
                    (current as? Number)?.toInt() ?: min
                ),
                DpEnumTypeData(options, options.indexOf(current?.toString()).coerceAtLeast(0)),
            )
            DeviceActionDetailBean(
                0, id.toLong(), data.dpName, DpCodeType.FUNCTION_TYPE_COMMON.type, null, schemaDevId,
                listOf(data), null, null, null, entityId, type
            )
        }
        .onEachIndexed { index, bean -> bean.itemIndex = index }
}
