package com.calverex.smart.scene.core.domain.device

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.R
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.ExtRepository
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

const val VALIDATE_TAG = "ValidateZigbeeScene"

/**
 * 校验当前列表中是否存在同一设备同一dpId
 */
fun SceneAction.findSameDeviceExecutorDpIdInNewActions(newActionList: List<SceneAction>): Boolean {
    return newActionList.any {
        // Matches on the same device with exactly the same set of dp keys; the dp values are not
        // compared.
        this.entityId == it.entityId && this.executorProperty.size == it.executorProperty.size &&
                this.executorProperty.all { executor ->
                    it.executorProperty.containsKey(executor.key)
                }
    }
}

/**
 *监控设备下发dp指令执行情况
 * return 0: sucess; -1:timeout
 */
suspend fun monitorDeviceDpListener(
    actionValidateSucList: MutableList<SceneAction>,
    deviceSceneActionMap: Map<String, List<SceneAction>>,
    addActionCount: Int,
    extRepository: ExtRepository
): Int = suspendCancellableCoroutine { continuation ->
    val deviceIds = deviceSceneActionMap.keys.toList()
    val timer = Timer()
    //设置超时定时器
    val delayMillis = 8000L
    // The timer is periodic, but run() cancels it first, so it fires once, 8000 ms after
    // registration.
    timer.schedule(
        object : TimerTask() {
            override fun run() {
                timer.cancel()
                deviceIds.forEach { entityId ->
                    unRegisterDeviceDpListener(entityId, extRepository)
                }
                // The timer thread and device callbacks can both try to finish this continuation,
                // and resuming it twice throws, so each resume checks isActive first.
                if (continuation.isActive) {
                    //超时
                    continuation.resume(-1)
                }
            }
        }, delayMillis, delayMillis
    )
    // One listener per device key. Each is removed on success, on timeout or on cancellation.
    deviceIds.forEach { entityId ->
        extRepository.registerDeviceListener(entityId) { devId, dps ->
            L.d(VALIDATE_TAG, "devId: $devId report dps: $dps.")
            //json解析异常
            val sceneDevStatusMap: Map<String, Any>? = try {
                JSON.parseObject(
                    dps,
                    object : TypeReference<Map<String, Any>>() {}
                )
            } catch (e: Exception) {
                L.e(VALIDATE_TAG, "dps parseObject failed.")
                // An unparseable report counts as a null status map, which matches no action, but
                // the completion check below still runs.
                null
            }

            // A callback whose devId differs from the key it was registered for validates nothing.
            if (TextUtils.equals(entityId, devId)) {
                deviceSceneActionMap[entityId]?.forEach { action ->
                    if (isDeviceDpCmdExecuteSuc(sceneDevStatusMap, action.executorProperty)) {
                        // An action is counted at most once, however many reports match it.
                        val isValidated = actionValidateSucList.contains(action)
                        L.d(VALIDATE_TAG, "isDeviceDpCmdExecuteSuc, and not validate yet: ${!isValidated}")
                        if (!isValidated) {
                            L.i(
                                VALIDATE_TAG,
                                "devId: ${action.entityId} action: ${action.actionDisplayNew} validate suc."
                            )
                            actionValidateSucList.add(action)
                        }
                    }
                }
            }

            // The caller's list may already hold actions, and those count towards addActionCount.
            // For example, 1 already present plus 2 validated here reaches 3.
            if (actionValidateSucList.size == addActionCount) {
                //因为在此处找到所有新增的dp，直接给成功
                timer.cancel()
                deviceIds.forEach { entityId ->
                    unRegisterDeviceDpListener(entityId, extRepository)
                }
                if (continuation.isActive) {
                    continuation.resume(0)
                }
            }
        }
    }

    // Cancelling the caller stops the timer and drops every listener, so no callback outlives the
    // coroutine.
    continuation.invokeOnCancellation {
        L.i("ValidateZigbeeScene", "on monitorDeviceDp coroutine cancel.")
        timer.cancel()
        deviceIds.forEach { entityId ->
            unRegisterDeviceDpListener(entityId, extRepository)
        }
    }
}

/**
 * return:0 suc; -1:timeout
 */
private suspend fun monitorGWListener(
    actionType: Int,
    gwIdCidsMap: Map<String, MutableList<String>>,
    extRepository: ExtRepository,
    actionSize: Int,
    cid2GidSidResult: MutableMap<String, Int>
): Int =
    suspendCancellableCoroutine { continuation ->
        val timer = Timer()
        //设置超时定时器
        val delayMillis = 8000L + actionSize * 2000L
        // The timeout grows with the action count. For example, 3 actions give 8000 + 3 * 2000 =
        // 14000 ms.
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    unRegisterGWListener(extRepository)
                    if (continuation.isActive) {
                        //超时
                        continuation.resume(-1)
                    }
                }
            }, delayMillis, delayMillis
        )

        var getResultGW = 0
        extRepository.registerGwMqttListener { action, gwId, cids, rets ->
            L.i(
                VALIDATE_TAG,
                "gwId: $gwId report action: $action rets: $rets, cids: $cids."
            )
            // Reports for another action type are ignored and do not advance the gateway count.
            if (action != null && action == actionType) {
                val gwCids = gwIdCidsMap[gwId]
                rets?.let {
                    // rets are read by position in this gateway's cid order. A shorter rets list
                    // is logged and none of its values are stored.
                    if (it.size >= (gwCids?.size ?: 0)) {
                        //按照cid的顺序
                        if (gwCids != null) {
                            for (index in gwCids.indices) {
                                val cid = gwCids[index]
                                cid2GidSidResult[cid] = rets[index]
                            }
                        }
                    } else {
                        L.e(VALIDATE_TAG, "rets.size: ${it.size} less than app cids.size: ${gwCids?.size}")
                    }
                }
                // A cid that the gateway lists in cids but has no ret for yet is recorded as
                // success.
                gwCids?.forEach {
                    if (cids != null && cids.contains(it) && cid2GidSidResult[it] == null) {
                        cid2GidSidResult[it] = ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type
                    }
                }
                // The monitor ends early once the number of matching reports equals the number of
                // gateways.
                if (++getResultGW == gwIdCidsMap.keys.size) {
                    timer.cancel()
                    unRegisterGWListener(extRepository)
                    if (continuation.isActive) {
                        //结果均已上报
                        continuation.resume(0)
                    }
                }
            }
        }
        continuation.invokeOnCancellation {
            L.i("ValidateZigbeeScene", "on monitorGW coroutine cancel.")
            timer.cancel()
            unRegisterGWListener(extRepository)
        }
    }

/**
 * 按网关下发gid/sid并监听网关上报结果，
 * 按cid汇总成功与失败的action
 */
suspend fun sendGidSid(
    actionType: Int,
    operateSceneActions: List<SceneAction>,
    extRepository: ExtRepository,
    successfulTask: MutableList<ValidateSceneResultItemBean>,
    failedTask: MutableList<ValidateSceneResultItemBean>,
    cid2GidSidResult: MutableMap<String, Int>
) {
    //获取设备scene标准信息
    val gwStd = mutableMapOf<String, StandardSceneInfo>()
    //gwId:cid
    val gwCids = mutableMapOf<String, MutableList<String>>()
    // cid: list<action>
    val cid2Actions = mutableMapOf<String, MutableList<SceneAction>>()

    //按照cid分成actions
    operateSceneActions.forEach {
        // An action with no gateway id or no node id is never grouped. It ends in neither
        // successfulTask nor failedTask.
        val gwId = extRepository.getDeviceCommunication(it.entityId)
        if (gwId != null) {
            val cid = extRepository.getDeviceNodeId(it.entityId)

            if (cid != null) {
                val gwCidList = gwCids[gwId]
                if (gwCidList == null) {
                    gwCids[gwId] = mutableListOf(cid)
                } else if (!gwCidList.contains(cid)) {
                    gwCidList.add(cid)
                }

                // A gateway's standard info comes from the first of its actions that carries one.
                if (gwStd[gwId] == null) {
                    if (it.standardSceneInfo != null) {
                        gwStd[gwId] = StandardSceneInfo(it.standardSceneInfo)
                    } else {
                        L.e(VALIDATE_TAG, "sceneAction: " + it.actionDisplayNew + " standardSceneInfo is null. Should check it.")
                    }
                }

                val cidActions = cid2Actions[cid]
                if (cidActions == null) {
                    cid2Actions[cid] = mutableListOf(it)
                } else if (!cidActions.contains(it)) {
                    cidActions.add(it)
                }
            }
        }
    }

    // A gateway without standard info gets no add or clear command, but its cids are still awaited
    // below.
    for ((gwId, cids) in gwCids) {
        gwStd[gwId]?.let { standard ->
            if (actionType == SendGidSidType.ACTION_TYPE_ADD.type) {
                extRepository.addGidSid(cids, standard)
            } else if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type) {
                extRepository.clearGidSid(cids, standard)
            }
        }
    }

    val durActionSize = operateSceneActions.size
    // Both outcomes continue the same way. Whatever results arrived before the timeout are used,
    // and cids that never reported are handled after the next loop.
    when (monitorGWListener(actionType, gwCids, extRepository, durActionSize, cid2GidSidResult)) {
        -1 -> {
            L.i(VALIDATE_TAG, "monitor gateway timeout end.")
        }
        0 -> {
            L.i(VALIDATE_TAG, "monitor gateway normal end.")
        }
    }

    // Keys without actions here are skipped, including entries the caller put in cid2GidSidResult
    // beforehand.
    for ((key, value) in cid2GidSidResult) {
        if (value == ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type) {
            cid2Actions[key]?.forEach {
                // After a successful delete, the gateway binding keys are removed from the action
                // so it no longer refers to the cleared gid/sid.
                if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type
                    && it.containStandardSceneInfo()
                ) {
                    //删除成功后清除标准场景信息
                    it.extraProperty?.run {
                        remove("gid")
                        remove("sid")
                        remove("gwId")
                    }
                    L.i(
                        VALIDATE_TAG,
                        "devId: ${it.entityId}, action: ${it.actionDisplayNew} ACTION_TYPE_DELETE suc, clearStandardSceneInfo."
                    )
                }
                successfulTask.add(ValidateSceneResultItemBean(it, true, transferErrorCode(value)))
            }
        } else {
            //结果上报结束后 并且存在的fail
            cid2Actions[key]?.forEach {
                failedTask.add(ValidateSceneResultItemBean(it, false, transferErrorCode(value)))
            }
        }
    }

    // A cid with no result at all becomes a gateway-timeout failure for each of its actions.
    for (entry in cid2Actions) {
        if (!cid2GidSidResult.containsKey(entry.key)) {
            entry.value.forEach {
                L.e(
                    VALIDATE_TAG,
                    "devId: ${it.entityId}, action: ${it.actionDisplayNew} wait scene write result report failed."
                )
                failedTask.add(
                    ValidateSceneResultItemBean(
                        it,
                        false,
                        transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_GWTIMEOUT.type)
                    )
                )
            }
        }
    }

}

/**
 * ErrorCode transfer.
 */
fun transferErrorCode(code: Int): Int {
    // Maps result codes to string resource ids. Any unlisted code, including success, gives the
    // add-success text.
    return when (code) {
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OVERNUMBER.type -> {
            R.string.scene_device_over_number
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type -> {
            R.string.scene_device_time_out
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OVERAREA.type -> {
            R.string.scene_device_over_area
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_WRITEERROR.type -> {
            R.string.scene_device_write_error
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_OTHERERROR.type -> {
            R.string.scene_device_other_error
        }
        ValidateSceneLocalCodeEnum.VALIDATE_RESULT_GWTIMEOUT.type -> {
            R.string.scene_device_gw_time_out
        }
        else -> R.string.scene_device_add_success
    }
}

private fun isDeviceDpCmdExecuteSuc(
    sceneDevStatusList: Map<String, Any>?,
    executorProperty: Map<String, Any>
): Boolean {
    // One reported dp key found in the executor is enough. A null status map gives false.
    return sceneDevStatusList?.any {
        executorProperty.containsKey(it.key)
    } ?: false
}

private fun unRegisterDeviceDpListener(entityId: String, extRepository: ExtRepository) {
    extRepository.unRegisterDevListener(entityId)
}

private fun unRegisterGWListener(extRepository: ExtRepository) {
    extRepository.unRegisterGwMqttListener()
}
