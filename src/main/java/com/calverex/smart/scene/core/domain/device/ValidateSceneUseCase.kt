/*
 * Validates scene actions against Zigbee devices and their gateways and reports a result for each
 * action. execute first uses filterMapV2 to split the old and new action lists into actions to
 * remove and actions to add. Actions to remove have their gid/sid cleared on the gateways through
 * sendGidSid. Actions to add are sent to the devices as dp commands and confirmed by
 * monitorDeviceDpListener. They then get standard scene info (sid, gid, gwId) fetched per gateway
 * and are written to the gateways through sendGidSid, which waits on monitorGWListener. Both waits
 * suspend a cancellable coroutine with a Timer timeout and unregister their listeners on timeout,
 * completion and cancellation, and transferErrorCode turns every outcome's code into a string
 * resource id.
 */
package com.calverex.smart.scene.core.domain.device

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.R
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs on the injected IO dispatcher and holds only repositories, so all state for one validation
 * lives in local collections inside execute.
 */
class ValidateSceneUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) :
    UseCase<ValidateSceneLocalParam, ValidateSceneResultBean>(dispatcher) {
    /**
     * Works in a fixed order: split the lists, run the delete pass, then confirm, enrich and write
     * the add actions, and finally strip standard info from failed actions. Returns null lists
     * when nothing needs validation.
     */
    override suspend fun execute(parameters: ValidateSceneLocalParam): ValidateSceneResultBean {
        //内部删除的
        val toDeleteActions: MutableList<SceneAction> = ArrayList<SceneAction>()
        //内部增加的
        val toAddActions: MutableList<SceneAction> = ArrayList<SceneAction>()
        //处理不了的
        val deletedActions: MutableList<SceneAction> = ArrayList<SceneAction>()
        //输出到前端的结果
        val resultList: MutableList<ValidateSceneResultItemBean> = ArrayList<ValidateSceneResultItemBean>()
        // Holds a gateway result code for each cid. The same map instance is passed to both
        // sendGidSid calls, so codes written during the delete pass are still present when the add
        // pass reads it.
        val sendGidSidResultMap: MutableMap<String, Int> = java.util.LinkedHashMap<String, Int>()

        //转换前端传过来的参数，分解出toDeleteActions和toAddActions
        filterMapV2(
            parameters.actionType,
            parameters.newActions,
            parameters.oldActions,
            toDeleteActions,
            toAddActions
        )

        L.i(
            Companion.TAG,
            "filterMapV2 toDeleteActions.size: " + toDeleteActions.size + ", " + toDeleteActions.map { it.id + " - " + it.entityName + " - " + it.actionDisplayNew }
        )
        L.i(
            Companion.TAG,
            "filterMapV2 toAddActions.size: " + toAddActions.size + ", " + toAddActions.map { it.id + " - " + it.entityName + " - " + it.actionDisplayNew }
        )
        // Example: editing a scene without changing any action makes filterMapV2 return early with
        // both lists empty, so the caller gets only the action type and null lists.
        if (toDeleteActions.isEmpty() && toAddActions.isEmpty()) {
            //没有对齐校验的对象
            return ValidateSceneResultBean(
                null,
                null,
                parameters.actionType
            )
        }

        //清除对齐校验的标记
        if (toDeleteActions.isNotEmpty()) {
            // resultList is passed as both the success sink and the failure sink, so delete and
            // add outcomes end up together in one list, in the order they are added.
            sendGidSid(
                SendGidSidType.ACTION_TYPE_DELETE.type,
                toDeleteActions,
                extRepository,
                resultList,
                resultList,
                sendGidSidResultMap
            )
        }

        if (toAddActions.isNotEmpty()) {
            // Starts with the actions the extension repository reports as isModeWR. The device
            // monitor then appends actions whose dp report arrives, so afterwards it holds every
            // confirmed action.
            val modeWRActions = ArrayList<SceneAction>()
            val actionReportMap = LinkedHashMap<String, MutableList<SceneAction>>()

            //监听需要的参数：
            //1、modeWRActions：支持对齐的action
            //2、actionReportMap：本次需要对齐的toAddActions，按entityId分组，包括不能对齐的部分
            for (sceneAction in toAddActions) {
                val isModeWR = extRepository.isModeWR(
                    sceneAction.entityId,
                    sceneAction.executorProperty
                )
                val isDeviceDpOk = extRepository.isDeviceDpOk(
                    sceneAction.entityId,
                    sceneAction.executorProperty
                )
                // Mode-WR actions count as confirmed before any report arrives; only the isModeWR
                // result decides this, and isDeviceDpOk is just logged.
                if (isModeWR) {
                    L.i(
                        Companion.TAG,
                        "devId: " + sceneAction.entityId + ", action: " + sceneAction.actionDisplayNew + ", isModeWR: " + isModeWR + ", isDeviceDpOk: " + isDeviceDpOk + "."
                    )
                    modeWRActions.add(sceneAction)
                }
                // Every add action is sent as a device dp command, mode-WR ones included.
                extRepository.executeDeviceDp(sceneAction)
            }

            // Groups add actions by entityId in insertion order. Example: a1 and a2 on device d1
            // and a3 on d2 give {d1: [a1, a2], d2: [a3]}, and each key gets its own report
            // listener.
            for (sceneAction in toAddActions) {
                if (actionReportMap.containsKey(sceneAction.entityId)) {
                    actionReportMap[sceneAction.entityId]!!.add(sceneAction)
                } else {
                    actionReportMap[sceneAction.entityId] = mutableListOf(sceneAction)
                }
            }

            //指令下发之后监听设备上报
            val monitorResult = monitorDeviceDpListener(
                modeWRActions,
                actionReportMap,
                toAddActions.size,
                extRepository
            )
            // The monitor result is only logged; in both cases the confirmed set is read from
            // modeWRActions below.
            when (monitorResult) {
                -1 -> L.i(Companion.TAG, "monitor device timeout end.")
                0 -> L.i(Companion.TAG, "monitor device normal end.")
            }

            // Any action still unconfirmed when the monitor returns, by timeout or by completion,
            // is reported as a timeout failure and is not sent to the gateways.
            for ((_, value) in actionReportMap) {
                value.forEach { sceneAction ->
                    if (!modeWRActions.contains(sceneAction)) {
                        L.e(
                            Companion.TAG,
                            "devId: " + sceneAction.entityId + ", action: " + sceneAction.actionDisplayNew + " wait executeDeviceDp report failed."
                        )
                        resultList.add(
                            ValidateSceneResultItemBean(
                                sceneAction,
                                false,
                                transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                            )
                        )
                    }
                }
            }

            //发指令对齐的needGetStd参数，哪些能成功走下一步
            val needGetStandardInfoActions: MutableList<SceneAction> = modeWRActions

            //获取标准信息的gwId列表
            val needGetStdMeshList = ArrayList<String>()
            //获取标准信息的gwId与ACTION映射关系
            val meshAndActionsMap = LinkedHashMap<String, MutableList<SceneAction>>()
            //遍历modeWRActions，添加到映射关系
            for (sceneAction in needGetStandardInfoActions) {
                // Confirmed actions that already carry standard info skip the fetch and go
                // straight to sendGidSid. The rest are grouped by their device's communicationId,
                // and an action whose device lookup returns null is neither grouped nor removed.
                if (!sceneAction.containStandardSceneInfo()) {
                    //不包含标准信息，需要转存
                    val mDevice = extRepository.getDevice(sceneAction.entityId)
                    if (mDevice != null) {
                        val gwId = mDevice.communicationId
                        //防止多次相同gwId
                        if (!needGetStdMeshList.contains(gwId)) {
                            needGetStdMeshList.add(gwId)
                        }
                        if (meshAndActionsMap[gwId] != null) {
                            meshAndActionsMap[gwId]!!.add(sceneAction)
                        } else {
                            meshAndActionsMap[gwId] = mutableListOf(sceneAction)
                        }

                    }
                }
            }

            // needGetStandardInfoActions is the same list object as modeWRActions, so the clear
            // and removeAll below change that list as well.
            if (needGetStdMeshList.size > 0) {
                //获取标准对齐信息，成功后会处理needGetStandardInfoActions
                val standardSceneInfoList = deviceRepository.getStandardInfo(needGetStdMeshList)
                // An empty answer counts as a failure for every grouped gateway. The clear also
                // drops confirmed actions that already carried standard info, so nothing is
                // written to gateways in that case.
                if (standardSceneInfoList.isEmpty()) {
                    //获取出错，需要处理
                    for ((_, value) in meshAndActionsMap) {
                        value.forEach { action ->
                            L.e(
                                Companion.TAG,
                                "devId: " + action.entityId + ", action: " + action.actionDisplayNew + " getStandardInfo failed."
                            )
                            resultList.add(
                                ValidateSceneResultItemBean(
                                    action,
                                    false,
                                    transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                                )
                            )
                        }
                    }
                    //全部清除，不再下发
                    needGetStandardInfoActions.clear()
                } else {
                    //获取成功，设置sid、gid到Action中
                    for ((key, value) in meshAndActionsMap) {
                        // Matches the entry whose gwId equals the grouping key, the device
                        // communicationId; the first match wins. Its values are stored on each
                        // action in the order sid, gid, gwId.
                        val mStandardSceneInfo = standardSceneInfoList.firstOrNull { it.gwId == key }
                        if (mStandardSceneInfo != null) {
                            value.forEach { action ->
                                action.setStandardSceneInfo(
                                    arrayOf(
                                        mStandardSceneInfo.sid,
                                        mStandardSceneInfo.gid,
                                        mStandardSceneInfo.gwId
                                    )
                                )
                            }
                        } else {
                            // These actions are reported failed, so they are taken out of
                            // needGetStandardInfoActions and not sent below.
                            needGetStandardInfoActions.removeAll(value)
                            value.forEach { action ->
                                L.e(
                                    Companion.TAG,
                                    "devId: " + action.entityId + ", action: " + action.actionDisplayNew + " getStandardInfo missed."
                                )
                                resultList.add(
                                    ValidateSceneResultItemBean(
                                        action,
                                        false,
                                        transferErrorCode(ValidateSceneLocalCodeEnum.VALIDATE_RESULT_TIMEOUT.type)
                                    )
                                )
                            }
                        }
                    }

                }
            }

            // toList hands sendGidSid a separate list holding the confirmed actions that survived
            // the standard-info step.
            if (needGetStandardInfoActions.isNotEmpty()) {
                sendGidSid(
                    SendGidSidType.ACTION_TYPE_ADD.type,
                    needGetStandardInfoActions.toList(),
                    extRepository,
                    resultList,
                    resultList,
                    sendGidSidResultMap
                )
            }
        }

        // Every failed entry, from either pass, has gid, sid and gwId removed from its action's
        // extraProperty. A failed action therefore keeps no standard info, while successful ones
        // keep theirs.
        resultList.filter { !it.isSuccess }.forEach {
            val action = it.sceneAction
            if (action.containStandardSceneInfo()) {
                //清除未通过校验的标准信息
                action.extraProperty?.apply {
                    remove("gid")
                    remove("sid")
                    remove("gwId")
                }
                L.i(
                    Companion.TAG,
                    "devId: " + action.entityId + ", action: " + action.actionDisplayNew + " failed, actionType: " + parameters.actionType + " clearStandardSceneInfo."
                )
            }
        }
        // deletedActions is returned as built in this method, while resultList carries every
        // outcome gathered above.
        return ValidateSceneResultBean(
            deletedActions,
            resultList,
            parameters.actionType
        )
    }


    /**
     * 转换前端传过来的参数，分解出toDeleteActions和toAddActions
     */
    private fun filterMap(
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        toDelActions: MutableList<SceneAction>,
        toAddActions: MutableList<SceneAction>
    ) {
        // Create adds every new action and delete removes every old action. Edit compares only
        // actions on online Zigbee sub-devices, matching them by entityId plus identical
        // executorProperty keys and values.
        when (actionType) {
            ValidateSceneActionEnum.ACTION_CREATE_SCENE -> {
                //所有的对象都需要添加，sid和gid等信息需要补齐
                newActions?.apply {
                    toAddActions.addAll(this)
                }
            }

            ValidateSceneActionEnum.ACTION_EDIT_SCENE -> {
                //对比需要删除哪些添加哪些
                //整个action已经被删除 - oldAction - toDelActions
                //某个action被修改 - oldAction不一致 - toDelActions, newActions - toAddActions
                //整个action暂未增加 - newActions - toAddActions
                val toDeleteActionDevIds = mutableSetOf<String>()
                val toAddActionDevIds = mutableSetOf<String>()
                oldActions?.forEach { oldAction ->
                    val mDeviceBean = DeviceUtil.getDevice(oldAction.entityId)
                    //只处理在线的zigbee子设备
                    if (mDeviceBean != null && mDeviceBean.isOnline && mDeviceBean.isZigBeeSubDev()) {
                        // True when no new action has the same entityId and exactly equal
                        // executorProperty. A null newActions also gives true, because the safe
                        // call yields null, which is not true.
                        val isActionRemoved = newActions?.any { newAction ->
                            oldAction.entityId == newAction.entityId &&
                                    oldAction.executorProperty.size == newAction.executorProperty.size &&
                                    oldAction.executorProperty.all { (key, value) ->
                                        newAction.executorProperty.containsKey(key) && value == newAction.executorProperty[key]
                                    }
                        } != true
                        if (isActionRemoved) {
                            toDelActions.add(oldAction)
                            toDeleteActionDevIds.add(oldAction.entityId)
                        }
                    }
                }
                newActions?.forEach { newAction ->
                    val mDeviceBean = DeviceUtil.getDevice(newAction.entityId)
                    //只处理在线的zigbee子设备
                    if (mDeviceBean != null && mDeviceBean.isOnline && mDeviceBean.isZigBeeSubDev()) {
                        //已经加入删除列表的，不需要判断是否有新增
                        val isDelOldAction = toDeleteActionDevIds.contains(newAction.entityId)
                        // A new action counts as added when an old action of its entity was
                        // already deleted, or when no old action matches it exactly. A matched one
                        // is not added and may only inherit standard info.
                        val isActionAdded = isDelOldAction || (oldActions?.any { oldAction ->
                            oldAction.entityId == newAction.entityId &&
                                    oldAction.executorProperty.size == newAction.executorProperty.size &&
                                    oldAction.executorProperty.all { (key, value) ->
                                        newAction.executorProperty.containsKey(key) && value == newAction.executorProperty[key]
                                    }
                        } != true)
                        if (!isActionAdded) {
                            if (!newAction.containStandardSceneInfo()) {
                                //旧的若有且新的没有包含，复制一下
                                oldActions?.run {
                                    val existingAction = firstOrNull { oldAction ->
                                        oldAction.entityId == newAction.entityId &&
                                                oldAction.executorProperty.size == newAction.executorProperty.size &&
                                                oldAction.executorProperty.all { (key, value) ->
                                                    newAction.executorProperty.containsKey(key) && value == newAction.executorProperty[key]
                                                }
                                    }
                                    // Copies standard info only when the exactly matching old
                                    // action holds some.
                                    existingAction?.takeIf { it.containStandardSceneInfo() }
                                        ?.let {
                                            newAction.setStandardSceneInfo(it.standardSceneInfo)
                                        }
                                }
                            }
                        } else {
                            toAddActions.add(newAction)
                            toAddActionDevIds.add(newAction.entityId)
                        }
                    }
                }

                // Adds every other new action on an entity that already has an added action, so
                // all actions of that entity are sent together.
                newActions?.forEach { newAction ->
                    //同一entityId的其它新action也需要添加
                    if (toAddActionDevIds.contains(newAction.entityId) && !toAddActions.contains(
                            newAction
                        )
                    ) {
                        toAddActions.add(newAction)
                    }
                }

                //对于新增的部分，需要从原列表中寻找匹配的标准信息
                val mOldStandardInfo = LinkedHashMap<String, StandardSceneInfo>()
                // Keys standard info by index 2 of the sid, gid, gwId triple. Because of the
                // elvis, the first old action seen for a gateway supplies the entry.
                oldActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        mOldStandardInfo[it.standardSceneInfo!![2]] =
                            mOldStandardInfo[it.standardSceneInfo!![2]]
                                ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                }
                toAddActions.forEach { action ->
                    if (!action.containStandardSceneInfo()) {
                        val devInfo = DeviceUtil.getDevice(action.entityId)
                        devInfo?.run {
                            //meshId转gwId
                            val gwId = meshId
                            // The device's meshId is used as the gateway key. A null or empty
                            // meshId, or a gateway not in the map, leaves the action without
                            // standard info.
                            if (!gwId.isNullOrEmpty() && mOldStandardInfo.containsKey(gwId)) {
                                action.standardSceneInfo = arrayOf(
                                    mOldStandardInfo[gwId]!!.sid,
                                    mOldStandardInfo[gwId]!!.gid,
                                    mOldStandardInfo[gwId]!!.gwId
                                )
                            }
                        }
                    }
                }
            }

            ValidateSceneActionEnum.ACTION_DELETE_SCENE -> {
                //所有的对象都需要删除
                oldActions?.apply {
                    toDelActions.addAll(this)
                }
            }

            else -> {}
        }
    }

    /**
     * 转换前端传过来的参数，分解出toDeleteActions和toAddActions
     */
    private fun filterMapV2(
        actionType: ValidateSceneActionEnum,
        newActions: List<SceneAction>?,
        oldActions: List<SceneAction>?,
        toDelActions: MutableList<SceneAction>,
        toAddActions: MutableList<SceneAction>
    ) {
        //旧的standardSceneInfo
        val mOldStandardInfo = LinkedHashMap<String, StandardSceneInfo>()
        // Unlike filterMap, edit queues every new action for adding again. It deletes only old
        // actions whose entity no longer appears at all, so a property change alone causes no
        // delete.
        when (actionType) {
            ValidateSceneActionEnum.ACTION_CREATE_SCENE -> {
                //所有的对象都需要添加，sid和gid等信息需要补齐
                newActions?.run { toAddActions.addAll(this) }
                newActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        // For create, the new actions themselves seed the gateway standard-info
                        // map, so actions on the same gateway that lack info can borrow it in the
                        // final loop.
                        mOldStandardInfo[it.standardSceneInfo!![2]] =
                            mOldStandardInfo[it.standardSceneInfo!![2]]
                                ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                }
            }

            ValidateSceneActionEnum.ACTION_EDIT_SCENE -> {
                //对比需要删除哪些添加哪些
                //先判断action是否有变化，都没变则return
                if (oldActions?.size == newActions?.size && oldActions != null) {
                    var matchedActionNum = 0
                    for (oldAction in oldActions) {
                        val isActionMatched = newActions?.any { newAction ->
                            oldAction.entityId == newAction.entityId &&
                                    oldAction.executorProperty.size == newAction.executorProperty.size &&
                                    oldAction.executorProperty.all { (key, value) ->
                                        newAction.executorProperty.containsKey(key) && value == newAction.executorProperty[key]
                                    }
                        } ?: false
                        if (isActionMatched) {
                            matchedActionNum++
                        } else {
                            L.i(
                                Companion.TAG,
                                "action: " + oldAction.id + " - " + oldAction.entityName + " - " + oldAction.actionDisplayNew + " lost."
                            )
                            // The first unmatched old action stops the count below
                            // oldActions.size, so the full comparison runs.
                            break
                        }
                    }
                    if (matchedActionNum == oldActions.size) {
                        //action都没变化，return
                        L.i(Companion.TAG, "actions are not change.")
                        return
                    }
                }

                //已加入删除列表的entityId
                val mDeleteActionEntityIds = mutableSetOf<String>()
                oldActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        mOldStandardInfo[it.standardSceneInfo!![2]] =
                            mOldStandardInfo[it.standardSceneInfo!![2]]
                                ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                    val mDeviceBean = DeviceUtil.getDevice(it.entityId)
                    //只处理在线的zigbee子设备
                    if (mDeviceBean != null && mDeviceBean.isOnline && mDeviceBean.isZigBeeSubDev()) {
                        // The first old action of a removed entity puts the entity in the delete
                        // set; later old actions of that entity are deleted without another
                        // lookup.
                        if (mDeleteActionEntityIds.contains(it.entityId)) {
                            //entityId already in delete list, must be removed.
                            toDelActions.add(it)
                        } else {
                            //only delete the action which not_contains new action, do not compare property
                            val isActionRemoved = newActions?.find { newAction ->
                                it.entityId == newAction.entityId
                            } == null
                            if (isActionRemoved) {
                                mDeleteActionEntityIds.add(it.entityId)
                                toDelActions.add(it)
                            }
                        }
                    }
                }
                // Every new action is queued whether or not it changed, and execute then sends and
                // validates each one.
                newActions?.run {
                    toAddActions.addAll(this)
                }
            }

            ValidateSceneActionEnum.ACTION_DELETE_SCENE -> {
                //所有的对象都需要删除
                oldActions?.run { toDelActions.addAll(this) }
            }

            else -> {}
        }

        // Runs for every action type unless the edit fast path returned. For delete, toAddActions
        // is empty, so nothing happens.
        toAddActions.forEach { action ->
            if (!action.containStandardSceneInfo()) {
                //不包含standardSceneInfo，操作一下
                val devInfo = DeviceUtil.getDevice(action.entityId)
                devInfo?.run {
                    //meshId转gwId
                    val gwId = meshId
                    // Example: an action on a device with meshId m1, where an earlier action
                    // carried the triple [s1, g1, m1], receives [s1, g1, m1].
                    if (!gwId.isNullOrEmpty() && mOldStandardInfo.containsKey(gwId)) {
                        //该新增的action有旧的standardSceneInfo，复制一下
                        action.standardSceneInfo = arrayOf(
                            mOldStandardInfo[gwId]!!.sid,
                            mOldStandardInfo[gwId]!!.gid,
                            mOldStandardInfo[gwId]!!.gwId
                        )
                        L.i(
                            Companion.TAG,
                            "${action.id} - ${action.entityName} - ${action.actionDisplayNew} standardInfo copied"
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ValidateZigbeeScene"

    }
}

/**
 * Same string as the private companion TAG, used by the top-level functions in this file.
 */
const val VALIDATE_TAG = "ValidateZigbeeScene"

/**
 * 校验当前列表中是否存在同一设备同一dpId
 */
fun SceneAction.findSameDeviceExecutorDpIdInNewActions(newActionList: List<SceneAction>): Boolean {
    // Matches on the same entityId and the same executorProperty key set, with equal sizes and
    // every key present. Values are not compared, unlike the matching in filterMapV2.
    return newActionList.any {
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
    // The task is scheduled with a period but cancels its own timer on its first run, so it fires
    // at most once, after 8000 ms.
    val timer = Timer()
    //设置超时定时器
    val delayMillis = 8000L
    timer.schedule(
        object : TimerTask() {
            override fun run() {
                timer.cancel()
                deviceIds.forEach { entityId ->
                    unRegisterDeviceDpListener(entityId, extRepository)
                }
                // The isActive check stops a second resume when completion or cancellation got
                // there first.
                if (continuation.isActive) {
                    //超时
                    continuation.resume(-1)
                }
            }
        }, delayMillis, delayMillis
    )
    // Registers one listener per entity in the report map. A dps string that fails to parse leaves
    // the map null, so that report confirms no action.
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
                null
            }

            // Each listener captures its own entityId, so only reports whose devId equals it can
            // confirm that entity's actions.
            if (TextUtils.equals(entityId, devId)) {
                deviceSceneActionMap[entityId]?.forEach { action ->
                    if (isDeviceDpCmdExecuteSuc(sceneDevStatusMap, action.executorProperty)) {
                        // Skips actions already in the list, including mode-WR ones passed in, so
                        // each action is added once and the size stays a count of distinct
                        // confirmations.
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

            // Completion requires the list size to reach addActionCount. Example: 3 add actions
            // with 1 mode-WR start at 1 and resume with 0 once the other 2 are confirmed by
            // reports.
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

    // Cancelling the calling coroutine stops the timer and removes every device listener, the same
    // cleanup done on timeout and on completion.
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
        // The timeout grows with the number of actions: 8000 ms plus 2000 ms per action, so 3
        // actions wait 14000 ms. As in the device monitor, the task cancels its timer and fires
        // once.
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

        // Counts gateway reports whose action code equals actionType. The wait ends when the count
        // reaches the number of gateways in gwIdCidsMap.
        var getResultGW = 0
        extRepository.registerGwMqttListener { action, gwId, cids, rets ->
            L.i(
                VALIDATE_TAG,
                "gwId: $gwId report action: $action rets: $rets, cids: $cids."
            )
            if (action != null && action == actionType) {
                val gwCids = gwIdCidsMap[gwId]
                rets?.let {
                    // rets is read by position against the cids sent to that gateway. Example:
                    // cids [c1, c2] with rets [r1, r2, r3] store c1 to r1 and c2 to r2, while a
                    // rets shorter than the cid list is only logged.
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
                // A cid listed in the report's cids that still has no code is marked as success,
                // so a gateway that returns cids without rets still produces results.
                gwCids?.forEach {
                    if (cids != null && cids.contains(it) && cid2GidSidResult[it] == null) {
                        cid2GidSidResult[it] = ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type
                    }
                }
                // Every matching report increments the counter, including a repeat report from the
                // same gateway.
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
        // An action whose entity has no communication id or no node id is skipped here and gets no
        // entry in either sink.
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

                // The first action on a gateway that carries standard info supplies it for all
                // cids on that gateway; later actions are not compared.
                if (gwStd[gwId] == null) {
                    if (it.standardSceneInfo != null) {
                        gwStd[gwId] = StandardSceneInfo(it.standardSceneInfo)
                    } else {
                        L.e(VALIDATE_TAG, "sceneAction: " + it.actionDisplayNew + " standardSceneInfo is null. Should check it.")
                    }
                }

                // Several actions can share one cid, so a single gateway code later decides the
                // result of every action on that node.
                val cidActions = cid2Actions[cid]
                if (cidActions == null) {
                    cid2Actions[cid] = mutableListOf(it)
                } else if (!cidActions.contains(it)) {
                    cidActions.add(it)
                }
            }
        }
    }

    for ((gwId, cids) in gwCids) {
        // A gateway with no standard info gets no command but stays in gwCids, so the monitor
        // still counts it among the gateways it waits for.
        gwStd[gwId]?.let { standard ->
            if (actionType == SendGidSidType.ACTION_TYPE_ADD.type) {
                extRepository.addGidSid(cids, standard)
            } else if (actionType == SendGidSidType.ACTION_TYPE_DELETE.type) {
                extRepository.clearGidSid(cids, standard)
            }
        }
    }

    val durActionSize = operateSceneActions.size
    // Timeout and normal end are handled alike: whatever codes reached cid2GidSidResult decide the
    // results below.
    when (monitorGWListener(actionType, gwCids, extRepository, durActionSize, cid2GidSidResult)) {
        -1 -> {
            L.i(VALIDATE_TAG, "monitor gateway timeout end.")
        }
        0 -> {
            L.i(VALIDATE_TAG, "monitor gateway normal end.")
        }
    }

    // Iterates the whole shared map, so a cid with no actions in this call produces nothing. A
    // success during a delete pass also strips gid, sid and gwId from the action.
    for ((key, value) in cid2GidSidResult) {
        if (value == ValidateSceneLocalCodeEnum.VALIDATE_RESULT_SUCCESS.type) {
            cid2Actions[key]?.forEach {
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

    // Cids of this call that never received a code are failed with the gateway timeout code.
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
    // Each known failure code maps to its own string resource. The success code and any unknown
    // code fall through to the add-success string.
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
    // True when the reported dp map has any key that is also in the action's executorProperty;
    // values are ignored. A null map from a failed parse gives false. Example: report {1: true, 2:
    // 5} with executor {2: 10} gives true.
    return sceneDevStatusList?.any {
        executorProperty.containsKey(it.key)
    } ?: false
}

/**
 * Called on timeout, completion and cancellation of monitorDeviceDpListener for each entity it
 * registered.
 */
private fun unRegisterDeviceDpListener(entityId: String, extRepository: ExtRepository) {
    extRepository.unRegisterDevListener(entityId)
}

/**
 * Called on timeout, completion and cancellation of monitorGWListener; it takes no gateway key.
 */
private fun unRegisterGWListener(extRepository: ExtRepository) {
    extRepository.unRegisterGwMqttListener()
}
