package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.execute.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SendGidSidType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultItemBean
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Aligns the gid/sid/gwId standard scene info of a scene's device actions with the devices when a
 * scene is created, edited or deleted. It reports actions it had to delete and per-action
 * failures.
 */
class ValidateSceneUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) :
    UseCase<ValidateSceneLocalParam, ValidateSceneResultBean>(dispatcher) {
    /**
     * Order matters. Deletions are sent first. Then added actions are executed, and the use case
     * waits for reports, fetches missing standard info per gateway and sends it. Last, the
     * standard info is stripped from every failed action.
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
        val sendGidSidResultMap: MutableMap<String, MutableList<SceneAction>> = java.util.LinkedHashMap<String, MutableList<SceneAction>>()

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
        // Nothing to align. The deleted list and the result list are null here, not empty, so
        // callers must handle null.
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
            // The same sendGidSidResultMap is passed to both the delete and the add call, so both
            // write into one map.
            sendGidSid(
                SendGidSidType.ACTION_TYPE_DELETE.type,
                toDeleteActions,
                extRepository,
                deletedActions,
                resultList,
                sendGidSidResultMap
            )
        }

        if (toAddActions.isNotEmpty()) {
            val modeWRActions = ArrayList<SceneAction>()
            val actionReportMap = LinkedHashMap<String, MutableList<SceneAction>>()

            //监听需要的参数：
            //1、modeWRActions：支持对齐的action
            //2、actionReportMap：本次需要对齐的toAddActions，按entityId分组，包括不能对齐的部分
            for (sceneAction in toAddActions) {
                // Only isModeWR decides whether an action can go on to alignment. isDeviceDpOk is
                // only logged.
                val isModeWR = extRepository.isModeWR(
                    sceneAction.entityId,
                    sceneAction.executorProperty
                )
                val isDeviceDpOk = extRepository.isDeviceDpOk(
                    sceneAction.entityId,
                    sceneAction.executorProperty
                )
                if (isModeWR) {
                    L.i(
                        Companion.TAG,
                        "devId: " + sceneAction.entityId + ", action: " + sceneAction.actionDisplayNew + ", isModeWR: " + isModeWR + ", isDeviceDpOk: " + isDeviceDpOk + "."
                    )
                    modeWRActions.add(sceneAction)
                }
                // Every added action is executed, even when isModeWR is false.
                extRepository.executeDeviceDp(sceneAction)
            }

            // Groups the added actions by entityId in insertion order. Duplicated entityIds
            // collect in one list.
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
            // Only -1 (timeout) and 0 (normal end) are logged. Any other return value passes
            // silently.
            when (monitorResult) {
                -1 -> L.i(Companion.TAG, "monitor device timeout end.")
                0 -> L.i(Companion.TAG, "monitor device normal end.")
            }

            // Failure here depends only on modeWRActions membership, whatever monitorResult was.
            // Each action not in modeWRActions, compared with equals, is reported with the timeout
            // code.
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
                // Actions that already carry standard info skip the fetch and go straight to
                // sendGidSid. So do actions whose device lookup returns null: they are neither
                // fetched nor reported.
                if (!sceneAction.containStandardSceneInfo()) {
                    //不包含标准信息，需要转存
                    val mDevice = extRepository.getDevice(sceneAction.entityId)
                    if (mDevice != null) {
                        // communicationId is the gateway key. It is later matched against
                        // StandardSceneInfo.gwId.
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

            // needGetStandardInfoActions is the same list object as modeWRActions, so clearing it
            // below empties both.
            if (needGetStdMeshList.size > 0) {
                //获取标准对齐信息，成功后会处理needGetStandardInfoActions
                val standardSceneInfoList = deviceRepository.getStandardInfo(needGetStdMeshList)
                // An empty reply counts as a total failure. Every action waiting on a fetch is
                // reported with the timeout code. Then the whole list is cleared, so actions that
                // already had standard info are not sent either.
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
                        // If several entries share a gwId, the first one wins.
                        val mStandardSceneInfo = standardSceneInfoList.firstOrNull { it.gwId == key }
                        if (mStandardSceneInfo != null) {
                            // Array order is sid, gid, gwId. Index 2 is read as the gateway key in
                            // filterMapV2.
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
                            // These actions are reported failed, but they stay in
                            // needGetStandardInfoActions for the send below.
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

            if (needGetStandardInfoActions.isNotEmpty()) {
                // Passes a snapshot, so later changes to the working list do not affect the call.
                sendGidSid(
                    SendGidSidType.ACTION_TYPE_ADD.type,
                    needGetStandardInfoActions.toList(),
                    extRepository,
                    deletedActions,
                    resultList,
                    sendGidSidResultMap
                )
            }
        }

        // Every failed item still holding standard info has gid, sid and gwId removed from
        // extraProperty. Otherwise the action would keep alignment data that was never confirmed.
        resultList.forEach {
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
        // Legacy split. An edited action counts as unchanged only if an action in the other list
        // has the same entityId and an equal executorProperty map (same size, every key present
        // with an equal value).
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
                        // Also true when newActions is null.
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
                        // A new action is added when its device already has a deletion, or when no
                        // old action matches it.
                        val isActionAdded = isDelOldAction || (oldActions?.any { oldAction ->
                            oldAction.entityId == newAction.entityId &&
                                    oldAction.executorProperty.size == newAction.executorProperty.size &&
                                    oldAction.executorProperty.all { (key, value) ->
                                        newAction.executorProperty.containsKey(key) && value == newAction.executorProperty[key]
                                    }
                        } != true)
                        if (!isActionAdded) {
                            // An unchanged action missing standard info inherits it from its
                            // matching old action, if that one has it.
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

                // Once any action of a device is added, every new action on that device is added
                // as well, without duplicates.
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
                oldActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        // Keyed by gwId (index 2). The first old action seen for a gateway
                        // supplies the info.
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
        when (actionType) {
            // For a new scene, the only source of existing standard info is the new actions
            // themselves.
            ValidateSceneActionEnum.ACTION_CREATE_SCENE -> {
                //所有的对象都需要添加，sid和gid等信息需要补齐
                newActions?.run { toAddActions.addAll(this) }
                newActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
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
                // Collects gateway standard info from every old action, whatever the device state.
                oldActions?.forEach {
                    if (it.validateStandardSceneInfo()) {
                        mOldStandardInfo[it.standardSceneInfo!![2]] =
                            mOldStandardInfo[it.standardSceneInfo!![2]]
                                ?: StandardSceneInfo(it.standardSceneInfo)
                    }
                    // Only online ZigBee sub-devices can produce deletions. Actions on any other
                    // device are never deleted here.
                    val mDeviceBean = DeviceUtil.getDevice(it.entityId)
                    //只处理在线的zigbee子设备
                    if (mDeviceBean != null && mDeviceBean.isOnline && mDeviceBean.isZigBeeSubDev()) {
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
                // Every new action is queued for adding, whatever its device type or online state.
                // Whether it can be aligned is decided later by isModeWR.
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

        // Copies a gateway's known sid, gid and gwId onto an added action that lacks them, using
        // the device's meshId as the key. A null or empty meshId, an unknown gateway or a missing
        // device leaves the action unchanged. For DELETE the map and toAddActions are empty, so
        // nothing runs.
        toAddActions.forEach { action ->
            if (!action.containStandardSceneInfo()) {
                //不包含standardSceneInfo，操作一下
                val devInfo = DeviceUtil.getDevice(action.entityId)
                devInfo?.run {
                    //meshId转gwId
                    val gwId = meshId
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
