/*
 * Checks whether a scene's delete and add actions can be applied straight to devices, and records
 * a per-device outcome. execute clears the two result maps, groups each action by entity id and
 * sets aside offline or unknown devices. It then runs the deletes, either as one group clear for a
 * whole-scene delete or as one clear per device. Next it adds devices to the group and writes
 * their add actions. Every outcome is stored as a string resource id from transferErrorCode, not
 * as a raw code.
 */
package com.calverex.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.core.R
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withTimeoutOrNull

class ValidateSceneWithoutGatewayUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
): UseCase<ValidateSceneWithoutGatewayParam, ValidateSceneWithoutGatewayResult>(dispatcher) {

    /**
     * Both maps are instance fields shared by all the private steps and handed to the result as
     * is. Because success and failure go to separate maps, one entity can appear in both.
     */
    val sucDevIdMap = mutableMapOf<String, Int>() //entityId with result
    val failDevIdMap = mutableMapOf<String, Int>() //entityId with result

    //验证场景可执行业务逻辑
    override suspend fun execute(parameters: ValidateSceneWithoutGatewayParam): ValidateSceneWithoutGatewayResult {
        val param = parameters
        val deleteDevMap = mutableMapOf<String, MutableList<SceneAction>>() //entityId with Action
        val addDevMap = mutableMapOf<String, MutableList<SceneAction>>() //entityId with Action
        // The maps outlive a call, so without this clear, entries from the previous validation
        // would leak into this result.
        sucDevIdMap.clear()
        failDevIdMap.clear()
        parameters.deleteActions?.iterator()?.forEach { sa ->
            if (sa.isDevDelMark()) {
                // An action already marked as deleted counts as a success without contacting the
                // device.
                sucDevIdMap[sa.entityId] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type)
            } else {
                val device = DeviceUtil.getDevice(sa.entityId)
                // A null device from DeviceUtil fails this check the same way an offline one does.
                if (device?.isOnline == true) {
                    if (deleteDevMap.containsKey(sa.entityId)) {
                        deleteDevMap[sa.entityId]?.add(sa)
                    } else {
                        deleteDevMap[sa.entityId] = mutableListOf(sa)
                    }
                } else {
                    // A later action for the same offline entity just rewrites the same entry.
                    failDevIdMap[sa.entityId] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_DEVICE_OFFLINE.type)
                }
            }
        }
        // Add actions have no delete-mark shortcut. Grouping by entity means each device gets one
        // write holding all of its actions.
        parameters.addActions?.iterator()?.forEach { sa ->
            val device = DeviceUtil.getDevice(sa.entityId)
            if (device?.isOnline == true) {
                if (addDevMap.containsKey(sa.entityId)) {
                    addDevMap[sa.entityId]?.add(sa)
                } else {
                    addDevMap[sa.entityId] = mutableListOf(sa)
                }
            } else {
                failDevIdMap[sa.entityId] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_DEVICE_OFFLINE.type)
            }
        }

        // Deletes run before adds. If an entity has both, the add step later overwrites any entry
        // for that key in whichever map it writes to.
        if (deleteDevMap.isNotEmpty()) {
            when (parameters.actionType) {
                // A whole-scene delete clears the scene in one group request. Every other action
                // type clears the actions one device at a time.
                ValidateSceneActionEnum.ACTION_DELETE_SCENE -> deleteScene(deleteDevMap, parameters.btnId, parameters.localId)
                else -> {
                    deleteActionInDev(deleteDevMap, parameters.btnId, parameters.localId)
                }
            }
        }

        // With nothing to add, the group join and the writes are skipped.
        if (addDevMap.isEmpty()) {
            return ValidateSceneWithoutGatewayResult(sucDevIdMap, failDevIdMap, param.actionType)
        }

        // This order is required: addDevInGroup removes entities that failed to join, so
        // writeActionInDev only writes to devices that are in the group.
        addDevInGroup(addDevMap)
        writeActionInDev(addDevMap, param.btnId, param.localId)
        return ValidateSceneWithoutGatewayResult(sucDevIdMap, failDevIdMap, param.actionType)
    }


    private suspend fun addDevInGroup(addDevMap: MutableMap<String, MutableList<SceneAction>>) {
        val entityList = addDevMap.keys.toList()
        val result = deviceRepository.addDevInGroup(entityList)
        result.iterator().forEach { sr ->
            failDevIdMap[sr.first] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type) // 加组失败
            // This removes the entry from the map owned by execute, not from a copy.
            addDevMap.remove(sr.first)
        }
    }

    /**
     * The executorProperty maps of all of a device's actions are merged, and later keys win. For
     * example, {a:1} then {a:2,b:3} becomes {a:2,b:3}. The merged map is sent as one fastjson
     * string.
     */
    private suspend fun writeActionInDev(addDevMap: MutableMap<String, MutableList<SceneAction>>, btnId: Int, localId: String) {
        for ((key, value) in addDevMap) {
            val map = mutableMapOf<String, Any>()
            value.iterator().forEach { sa ->
                map.putAll(sa.executorProperty)
            }
            // A reply taking longer than 3000 ms gives null. A device with no known node id is
            // addressed with an empty string.
            val re = withTimeoutOrNull(3000L) {
                val jsonObj = JSON.toJSONString(map)
                deviceRepository.writeSceneInDev(btnId, localId, jsonObj, DeviceUtil.getDevice(key)?.nodeId ?: "")
            }
            // An empty reply means success. A non-empty reply is read as an error code. If it is
            // not numeric, such as "abc", it falls back to VALIDATE_RESULT_FAIL, which maps to
            // scene_validate_fail.
            if (re == null) {
                failDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_TIME_OUT.type)
            } else if (re.isNotEmpty()) {
                failDevIdMap[key] =  transferErrorCode(try { re.toInt() } catch (e: Exception) {ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type})
            } else {
                sucDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type)
            }
        }
    }

    /**
     * Follows the same merge, timeout and reply rules as writeActionInDev, but calls
     * clearSceneInDev.
     */
    private suspend fun deleteActionInDev(deleteDevMap: Map<String, List<SceneAction>>, btnId: Int, localId: String) {
        for ((key, value) in deleteDevMap) {
            val map = mutableMapOf<String, Any>()
            value.iterator().forEach { sa ->
                map.putAll(sa.executorProperty)
            }
            val re = withTimeoutOrNull(3000L) {
                val jsonObj = JSON.toJSONString(map)
                deviceRepository.clearSceneInDev(btnId, localId, jsonObj, DeviceUtil.getDevice(key)?.nodeId ?: "")
            }
            if (re == null) {
                failDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_TIME_OUT.type)
            } else if (re.isNotEmpty()) {
                try {
                    val errorCode = re.toInt()
                    failDevIdMap[key] = transferErrorCode(errorCode)
                } catch (e: Exception) {
                    failDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type)
                }
            } else {
                sucDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type)
            }
        }
    }

    private suspend fun deleteScene(deleteDevMap: Map<String, List<SceneAction>>, btnId: Int, localId: String) {
        val entityList = ArrayList<String>()
        // Unknown devices add an empty node id to the list, so the list always has one entry per
        // entity.
        deleteDevMap.keys.iterator().forEach { key ->
            entityList.add(DeviceUtil.getDevice(key)?.nodeId ?: "")
        }
        val result = deviceRepository.clearSceneInGroup(btnId, localId, entityList)
        // A null result marks every entity as timed out. A non-empty result lists the node ids
        // that failed. An empty result means all of them succeeded.
        if (result == null) {
            for ((key, _) in deleteDevMap) {
                failDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_TIME_OUT.type)
            }
        } else if (result.isNotEmpty()) {
            for ((key, _) in deleteDevMap) {
                // Matching is done by node id, so an entity with no node id fails whenever the
                // result contains an empty string.
                if (result.contains(DeviceUtil.getDevice(key)?.nodeId ?: "")) {
                    failDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type) // 删除场景失败
                } else {
                    sucDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type)
                }
            }
        } else {
            //全部成功
            for ((key, _) in deleteDevMap) {
                sucDevIdMap[key] = transferErrorCode(ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_SUCCESS.type)
            }
        }
    }

    /**
     * Turns a validation code into a string resource id. For example, VALIDATE_RESULT_TIME_OUT
     * becomes scene_device_time_out. Any code not listed, including success and device-specific
     * error numbers, becomes scene_device_add_success.
     */
    private fun transferErrorCode(code: Int): Int {

        return when (code) {
            ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_DEVICE_OFFLINE.type -> R.string.scene_device_offline
            ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_TIME_OUT.type -> R.string.scene_device_time_out
            ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_FAIL.type -> R.string.scene_validate_fail
            ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_DP_SIZE_OVER_LIMIT.type -> R.string.scene_validate_dp_size_full
            ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_DP_LENGTH_OVER_LIMIT.type -> R.string.scene_validate_dp_length_over_limit
            ValidateSceneWithoutGatewayCodeEnum.VALIDATE_RESULT_DP_NUM_OVER_LIMIT.type -> R.string.scene_validate_dp_num_over_max
            else -> R.string.scene_device_add_success // 添加成功，验证通过
        }
    }
}
