/*
 * Routes requests from the RN layer of the scene editor into native pages and services. Each
 * override first saves the caller's Callback under a string key, then parses its map or
 * JSON-string argument. It then either launches a native activity, writes actions or conditions
 * into the scene being edited, or reports a result at once. The key string is what links
 * saveCallback to the later callbackSuccess, callbackSuccessWithoutClearEditScene or
 * callbackFailure calls, and saveIrAction reports on the create and edit action keys saved by
 * createAction and editAction. Every MicroServiceUtil lookup is used through a safe call, so an
 * absent service means that step is skipped. The device branch of createAction and the irIssueVii
 * branch of editAction store the current actions with setTempActionList, and saveIrAction reads
 * them back with getTempActionList when isRNEnter is true.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.eventbus.ExtConditionCompletedModel
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.extensions.isLightSceneFromMiniApp
import com.calverex.smart.scene.business.extensions.isLightScenarioLib
import com.calverex.smart.scene.business.extensions.miniAppSourceData
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.rn.PassThroughByLocalParamBean
import com.calverex.smart.scene.model.rn.WithoutGatewayCallbackFailBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/**
 * 场景 RN 路由服务实现类
 */
@ThingService("com.calverex.smart.scene.business.service.SceneRNRouterService")
class SceneRNRouterServiceImpl : SceneRNRouterService() {

    /**
     * TAG is the log tag for the L.i and L.e calls in this class.
     */
    companion object {
        private const val TAG = "SceneRNRouterServiceImpl"
    }

    /**
     * Builds the failure payload sent by the condition methods when a request cannot be used; with
     * the defaults it yields {"errorCode":"20000","errorMsg":"illegalArgument"}, with keys in
     * insertion order because mapOf keeps order.
     */
    private fun buildFailureInfo(
        errorCode: String = "20000",
        errorMsg: String = "illegalArgument",
    ): String {
        return JSON.toJSONString(mapOf("errorCode" to errorCode, "errorMsg" to errorMsg))
    }

    /**
     * 通过本地透传绑定 Sig Mesh 按键
     *
     * @param activity Activity
     * @param param {@link PassThroughByLocalParamBean}
     * @param callback Callback
     */
    override fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?) {
        // The callback is saved before any validation, so the failure paths below, which only name
        // the key, can still reach the caller.
        saveCallback(
            "key_without_gateway_router",
            callback
        )
        // Only a non-empty string is parsed, and the bean is kept only when localId, btnId and
        // devId are non-empty and id and action are non-null; any miss gives null and the failure
        // branch.
        val data = param.takeIf { !it.isNullOrEmpty() }
            ?.let { JSON.parseObject(it, PassThroughByLocalParamBean::class.java) }
            ?.takeIf {
                !it.localId.isNullOrEmpty() && it.id != null && !it.btnId.isNullOrEmpty() && !it.devId.isNullOrEmpty() &&
                        it.action != null
            }
        if (data == null) {
            callbackFailure(
                "key_without_gateway_router",
                WithoutGatewayCallbackFailBean()
            )
        } else {
            // The five !! unwraps cannot throw because the takeIf above proved each field
            // non-null; the outcome of passThroughByLocal is mapped to success or failure on the
            // same key.
            MicroServiceUtil.getDeviceService()?.passThroughByLocal(
                activity,
                data.localId!!,
                data.id!!,
                data.btnId!!,
                data.devId!!,
                data.action!!,
                object : IResultCallback<Unit> {

                    override fun onSuccess(result: Unit) {
                        callbackSuccess("key_without_gateway_router")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // The error code and message from the device service are not forwarded;
                        // only the key is reported as failed.
                        callbackFailure("key_without_gateway_router")
                    }
                }
            )
        }
    }

    /**
     * 清除无网关设备中的相关联动
     *
     * @param activity Activity
     * @param param {@link WithoutGatewayParamBean}
     * @param callback Callback
     */
    override fun clearActionInDevWithoutGateway(
        activity: Activity,
        param: String?,
        callback: Callback?
    ) {
        // This key is the same one used by bindSigMeshBtn, createManualWithoutGateway and
        // editManualWithoutGateway.
        saveCallback("key_without_gateway_router", callback)
        // A null or empty string fails with WithoutGatewayCallbackFailBean before any parse is
        // tried.
        if (param.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        // This check needs localId and sceneId non-empty and id non-null; devId, categoryCode and
        // codes are not looked at here.
        val data = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
            ?.takeIf { !it.localId.isNullOrEmpty() && it.id != null && !it.sceneId.isNullOrEmpty() }
        if (data == null) {
            callbackFailure("key_without_gateway_router")
            return
        }
        data.let {
            val service = MicroServiceUtil.getConstructService()
            // ret is a nullable Boolean that is null when the construct service is absent, so the
            // == true test treats a missing service the same as a false return.
            val ret = service?.clearActionInDevWithoutGateway(activity, data)
            if (ret == true) {
                callbackSuccess("key_without_gateway_router")
            } else {
                callbackFailure("key_without_gateway_router")
            }
        }
    }

    /**
     * 创建场景动作
     *
     * @param activity Activity
     * @param param Map<String, Any?>
     * @param callback Callback
     */
    override fun createAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // Saved under the create-action key; saveIrAction reports on this same key when
        // taskPosition is -1.
        saveCallback("key_create_action_router", callback)
        L.i(TAG, "createAction, param: ${JSON.toJSONString(param)}")
        param?.let {
            if (it.isNotEmpty()) {
                // createType picks the branch below; smartType only matters for the "smart"
                // branch, and actionArray is JSON text of the current action list.
                val createType = it["createType"]?.toString()
                val smartType = it["smartType"]?.toString()
                val actionArray = it["actionArray"]?.toString() ?: ""
                // A missing actionArray becomes an empty string; each use below turns a null list
                // into an empty one with ?: emptyList().
                val actionList = JSON.parseArray(actionArray, SceneAction::class.java)
                when (createType) {
                    "device" -> {
                        // The device branch keeps the current actions in the inherited temp list,
                        // which saveIrAction reads by index when isRNEnter is true.
                        setTempActionList(actionList ?: emptyList())
                        // createAction passes 0 here where createCondition passes 1 to the same
                        // launcher.
                        MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                            activity,
                            0,
                            null, null, null, true
                        )
                    }
                    "smart" -> {
                        // The action list is written into the edit scene before the linkage list
                        // opens; a smartType other than "scene" or "auto" stops after this write.
                        MicroServiceUtil.getConstructService()
                            ?.updateEditSceneActions(activity, actionList ?: emptyList())
                        if (smartType == "scene") {
                            MicroServiceUtil.getActionService()?.launchLinkageTypeListActivity(
                                activity,
                                null, JSON.toJSONString(actionList), SceneType.SCENE_TYPE_MANUAL, true
                            )
                        } else if (smartType == "auto") {
                            MicroServiceUtil.getActionService()?.launchLinkageTypeListActivity(
                                activity,
                                null, JSON.toJSONString(actionList), SceneType.SCENE_TYPE_AUTOMATION, true
                            )
                        }
                    }
                    "batchControl", "armed", "aiAction", "ruleLightTrigger", "mini_energy" -> {
                        // These types open no native page: the actions are stored into the edit
                        // scene and echoed back at once as a JSON array.
                        MicroServiceUtil.getConstructService()?.updateEditSceneActions(activity, actionList ?: emptyList())
                        callbackSuccessWithoutClearEditScene(
                            "key_create_action_router", JSON.toJSONString(actionList ?: emptyList<SceneAction>())
                        )
                    }
                    "delay" -> {
                        MicroServiceUtil.getActionService()?.launchDelayActivity(
                            activity, null, null, null, true
                        )
                    }
                    "remind" -> {
                        // Only actions whose executor is in pushTypeArray are kept, and the page
                        // receives their executor strings rather than the actions; three actions
                        // of which one has a push executor give a one-element array.
                        val filterActionList = actionList?.filter {
                            val actionExecutor = it.actionExecutor
                            return@filter pushTypeArray.contains(actionExecutor)
                        }?.map { it.actionExecutor }?.toTypedArray()
                        MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                            activity,
                            null, filterActionList, true
                        )
                    }
                    "scenarioLib" -> {
                        // The list is posted with 0 here, while editAction posts 1 for its light
                        // scenario library action, and the caller gets the same list back.
                        ThingSmartSdk.getEventBus().post(LightScenarioLibModel(0, actionList))
                        callbackSuccessWithoutClearEditScene(
                            "key_create_action_router", JSON.toJSONString(actionList ?: emptyList<SceneAction>())
                        )
                    }
                    else -> {
                        // Any other createType goes to the external action plug container together
                        // with the whole param map, so the plug-in receives every key the caller
                        // sent.
                        SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                            activity, null, ExternalSceneActionRouter(
                                createType ?: "", null, param, true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 创建自动化条件
     *
     * @param activity Activity
     * @param param Map<String, Any?>
     * @param callback Callback
     */
    override fun createCondition(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?
    ) {
        // A null or empty param skips the whole branch and falls through to the failure at the
        // end.
        saveCallback("key_create_condition_router", callback)
        L.i(TAG, "createCondition, param: ${JSON.toJSONString(param)}")
        param?.let {
            if (it.isNotEmpty()) {
                // A missing type becomes "", which matches no fixed case and so reaches the else
                // branch.
                val type = it["type"]?.toString() ?: ""
                when (type) {
                    "conditionDevice" -> {
                        MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                            activity,
                            1,
                            null, null, null, true
                        )
                    }
                    "schedule" -> {
                        SceneUtil.launchCreateCondition(6, activity, true)
                    }
                    "alarm", "securityCondition", "mini_energy" -> {
                        // Parse errors are logged and turned into null, so the null check below
                        // covers both a bad string and an absent condition key.
                        val condition = try {
                            JSON.parseObject(it["condition"]?.toString() ?: "", SceneCondition::class.java)
                        } catch (e: Exception) {
                            L.e(TAG, e.message, e)
                            null
                        }
                        if (condition == null) {
                            callbackFailure(
                                "key_create_condition_router",
                                buildFailureInfo()
                            )
                        } else {
                            MicroServiceUtil.getConstructService()
                                ?.updateEditSceneCondition(activity, condition)
                            // Success carries the condition wrapped as {"condition": ...}, the
                            // same shape editCondition returns.
                            callbackSuccessWithoutClearEditScene(
                                "key_create_condition_router",
                                JSON.toJSONString(mapOf("condition" to condition))
                            )
                        }
                    }
                    else -> {
                        // miniAppSourceData is asked about the type; first decides whether the
                        // condition is handled here, and second is compared with "struct" below.
                        val sourceDataPair = miniAppSourceData(type)
                        if (sourceDataPair.first) {
                            val condition = try {
                                JSON.parseObject(
                                    it["condition"]?.toString() ?: "", SceneCondition::class.java
                                )
                            } catch (e: Exception) {
                                L.e(TAG, e.message, e)
                                null
                            }
                            if (condition == null) {
                                callbackFailure(
                                    "key_create_condition_router",
                                    buildFailureInfo()
                                )
                            } else {
                                MicroServiceUtil.getConstructService()
                                    ?.updateEditSceneCondition(activity, condition)
                                callbackSuccessWithoutClearEditScene(
                                    "key_create_condition_router",
                                    JSON.toJSONString(mapOf("condition" to condition))
                                )
                                // For a "struct" source the finished condition is also posted on
                                // the SDK event bus, after the caller has already been told of
                                // success.
                                if (sourceDataPair.second == "struct") {
                                    ThingSmartSdk.getEventBus().post(
                                        ExtConditionCompletedModel(0, condition)
                                    )
                                }
                            }
                            // This return skips both the external plug launch and the failure at
                            // the end of the method.
                            return
                        }
                        // Types that are neither fixed cases nor accepted by miniAppSourceData go
                        // to the external condition plug container with the full param map.
                        SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(
                            activity, null, ExternalSceneConditionRouter(
                                type, null, param, true
                            )
                        )
                    }
                }
                // Every handled branch returns here, so only a null or empty param reaches the
                // failure below.
                return
            }
        }
        callbackFailure("key_create_condition_router", buildFailureInfo())
    }

    /**
     * 创建无网关设备的场景，进入场景详情页
     *
     * @param activity Activity
     * @param param {@link WithoutGatewayParamBean}
     * @param callback Callback
     */
    override fun createManualWithoutGateway(
        activity: Activity,
        param: String?,
        callback: Callback?
    ) {
        // Validation needs localId, categoryCode, codes and devId non-empty and id non-null;
        // sceneId is not checked.
        saveCallback("key_without_gateway_router", callback)
        val data = param.takeIf { !it.isNullOrEmpty() }
            ?.let { JSON.parseObject(it, WithoutGatewayParamBean::class.java) }
            ?.takeIf {
                !it.localId.isNullOrEmpty() &&
                        it.id != null && !it.categoryCode.isNullOrEmpty() && !it.codes.isNullOrEmpty() &&
                        !it.devId.isNullOrEmpty()
            }
        if (data == null) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
        } else {
            // null is passed as the scene id, where editManualWithoutGateway passes data.sceneId
            // to the same detail page.
            MicroServiceUtil.getConstructService()
                ?.launchSceneDetailActivity(activity, null, null, data)
        }
    }

    /**
     * 编辑场景动作
     *
     * @param activity Activity
     * @param param Map<String, Any?>
     * @param callback Callback
     */
    override fun editAction(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        saveCallback("key_edit_action_router", callback)
        L.i(TAG, "editAction, param: ${JSON.toJSONString(param)}")
        param?.let {
            if (it.isNotEmpty()) {
                val editIndex = it["editIndex"]?.toString()?.toDoubleOrNull()?.toInt()
                val smartType = it["smartType"]?.toString()
                val actionArray = it["actionArray"]?.toString() ?: ""
                val actionList = JSON.parseArray(actionArray, SceneAction::class.java)
                // 单个特殊动作直接按下标 0 处理，其余按 editIndex 定位
                val index = if (actionList != null && actionList.size == 1 &&
                    (actionList[0].actionExecutor in listOf(
                        "armedState",
                        "batchControl",
                        "aiAction",
                        "energyDpIssue"
                    ) ||
                            actionList[0].isLightSceneFromMiniApp() ||
                            actionList[0].isLightScenarioLib())
                ) {
                    0
                } else {
                    // Any other list needs a numeric editIndex inside the list bounds: with three
                    // actions, editIndex 2 selects the last one, while 3 returns with no callback.
                    if (editIndex == null || actionList.isNullOrEmpty()) {
                        return
                    }
                    if (editIndex >= actionList.size) {
                        return
                    }
                    editIndex
                }
                // actionList is non-null here, because the special case checked it and the other
                // path returned on null or empty.
                val selectSceneAction = actionList[index]
                val actionExecutor = selectSceneAction.actionExecutor
                // The linkage page receives every automation-type action in the list, not only the
                // selected one.
                if (automationTypeArray.contains(actionExecutor)) {
                    MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                        activity, SceneType.SCENE_TYPE_AUTOMATION, null,
                        JSON.toJSONString(actionList.filter { action ->
                            return@filter automationTypeArray.contains(action.actionExecutor)
                        }), false, true
                    )
                } else if (actionExecutor == "ruleTrigger") {
                    MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                        activity, SceneType.SCENE_TYPE_MANUAL, null,
                        JSON.toJSONString(actionList.filter { action ->
                            action.actionExecutor == "ruleTrigger"
                        }), false, true
                    )
                } else if (actionExecutor == "ruleLightTrigger") {
                    // A light scene from a mini app is written into the edit scene and echoed
                    // back; any other light trigger opens the external linkage page with all
                    // ruleLightTrigger actions.
                    if (selectSceneAction.isLightSceneFromMiniApp()) {
                        MicroServiceUtil.getConstructService()?.updateEditSceneAction(activity, selectSceneAction, editIndex)
                        callbackSuccessWithoutClearEditScene(
                            "key_edit_action_router", JSON.toJSONString(listOf(selectSceneAction))
                        )
                    } else {
                        SceneActionExtPlugUtil.mLightLinkageListContainer?.launchExternalLinkageActivity(
                            activity, null, ExternalLinkageRouter(
                                "ruleLightTrigger", JSON.toJSONString(actionList.filter { action ->
                                    action.actionExecutor == "ruleLightTrigger"
                                }), true
                            )
                        )
                    }
                } else if (pushTypeArray.contains(actionExecutor)) {
                    // As in createAction, only the executor strings of push-type actions are
                    // passed.
                    MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                        activity,
                        null, actionList.filter {
                            val actionExecutor = it.actionExecutor
                            pushTypeArray.contains(actionExecutor)
                        }.map { it.actionExecutor }.toTypedArray(), true
                    )
                } else if (actionExecutor == "delay") {
                    // The delay page receives the selected action itself as its fourth argument,
                    // where createAction passes null.
                    MicroServiceUtil.getActionService()?.launchDelayActivity(
                        activity, null, null, selectSceneAction, true
                    )
                } else if (actionExecutor == "irIssueVii") {
                    // The panel opens only if the device is still found, but the temp list is set
                    // in both cases; saveIrAction reads its entry by taskPosition from this list
                    // when isRNEnter is true.
                    DeviceUtil.getDevice(selectSceneAction.entityId)?.let {
                        DeviceUtil.launchPanel(
                            activity, selectSceneAction.entityId, null, selectSceneAction, editIndex
                        )
                    }
                    setTempActionList(actionList)
                } else if (actionExecutor == "dpIssue" || actionExecutor == "deviceGroupDpIssue") {
                    // A light scenario library action opens no page: it is posted with 1 on the
                    // event bus and echoed back as a one-element array.
                    if (selectSceneAction.isLightScenarioLib()) {
                        ThingSmartSdk.getEventBus().post(
                            LightScenarioLibModel(
                                1,
                                listOf(selectSceneAction)
                            )
                        )
                        callbackSuccessWithoutClearEditScene(
                            "key_edit_action_router", JSON.toJSONString(listOf(selectSceneAction))
                        )
                    } else {
                        SceneUtil.launchEditAction(selectSceneAction, activity, editIndex!!, true)
                    }
                } else if (actionExecutor == "dpStep" ||
                    actionExecutor == "toggle"
                ) {
                    SceneUtil.launchEditAction(selectSceneAction, activity, editIndex!!, true)
                } else if (actionExecutor == "armedState" || actionExecutor == "batchControl" ||
                    actionExecutor == "energyDpIssue" || actionExecutor == "aiAction"
                ) {
                    // These executors open no page; the action is written back into the edit scene
                    // and returned to the caller at once.
                    MicroServiceUtil.getConstructService()?.updateEditSceneAction(activity, selectSceneAction, editIndex)
                    callbackSuccessWithoutClearEditScene(
                        "key_edit_action_router", JSON.toJSONString(listOf(selectSceneAction))
                    )
                } else {
                    // Unknown executors go to the external action plug container, which gets the
                    // executor name, editIndex and the full param map.
                    SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                        activity, null, ExternalSceneActionRouter(
                            actionExecutor, editIndex, param, true
                        )
                    )
                }
            }
        }
    }

    /**
     * 编辑自动化条件
     *
     * @param activity Activity
     * @param param Map<String, Any?>
     * @param callback Callback
     */
    override fun editCondition(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        saveCallback("key_edit_condition_router", callback)
        L.i(TAG, "editCondition, param: ${JSON.toJSONString(param)}")
        param?.let {
            if (it.isNotEmpty()) {
                // The condition is parsed before the type is read, so every type, including the
                // external ones, needs a valid condition string or the method fails here.
                val condition = try {
                    JSON.parseObject(
                        it["condition"]?.toString() ?: "", SceneCondition::class.java
                    )
                } catch (e: Exception) {
                    L.e(TAG, e.message, e)
                    null
                }
                if (condition == null) {
                    callbackFailure(
                        "key_edit_condition_router",
                        buildFailureInfo()
                    )
                    return
                }
                // A missing type becomes "" and is routed through the else branch.
                val type = it["type"]?.toString() ?: ""
                when (type) {
                    "conditionDevice" -> {
                        // The condition is stored in the edit scene before the device condition
                        // detail page opens.
                        MicroServiceUtil.getConstructService()
                            ?.updateEditSceneCondition(activity, condition)
                        MicroServiceUtil.getDeviceService()?.launchDeviceConditionDetailActivity(
                            activity, null, 0, null, true
                        )
                    }
                    "schedule" -> {
                        MicroServiceUtil.getConstructService()
                            ?.updateEditSceneCondition(activity, condition)
                        SceneUtil.launchEditCondition(condition, activity, 0, true)
                    }
                    "alarm", "securityCondition", "mini_energy" -> {
                        // index is read with as? Int, so a value that is not an Int, such as a
                        // Double, is passed as null.
                        MicroServiceUtil.getConstructService()
                            ?.updateEditSceneCondition(activity, condition, it["index"] as? Int)
                        callbackSuccessWithoutClearEditScene(
                            "key_edit_condition_router",
                            JSON.toJSONString(mapOf("condition" to condition))
                        )
                    }
                    else -> {
                        // Types accepted by miniAppSourceData are handled like the fixed types
                        // above; unlike createCondition, no event is posted for a "struct" source.
                        if (miniAppSourceData(type).first) {
                            MicroServiceUtil.getConstructService()
                                ?.updateEditSceneCondition(activity, condition, it["index"] as? Int)
                            callbackSuccessWithoutClearEditScene(
                                "key_edit_condition_router",
                                JSON.toJSONString(mapOf("condition" to condition))
                            )
                        } else {
                            SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(
                                activity, null, ExternalSceneConditionRouter(
                                    type, null, param, true
                                )
                            )
                        }
                    }
                }
                // Every handled type returns here, so only a null or empty param reaches the
                // failure below.
                return
            }
        }
        callbackFailure("key_edit_condition_router", buildFailureInfo())
    }

    /**
     * 编辑无网关设备的场景，进入场景详情页
     *
     * @param activity Activity
     * @param param {@link WithoutGatewayParamBean}
     * @param callback Callback
     */
    override fun editManualWithoutGateway(
        activity: Activity,
        param: String?,
        callback: Callback?
    ) {
        // Same key as the other without-gateway methods, so a result for this request is reported
        // on that shared key.
        saveCallback("key_without_gateway_router", callback)
        val data = param.takeIf { !it.isNullOrEmpty() }
            ?.let { JSON.parseObject(it, WithoutGatewayParamBean::class.java) }
            ?.takeIf {
                // Same checks as createManualWithoutGateway plus sceneId; that field is only
                // tested for null, so an empty sceneId passes.
                !it.localId.isNullOrEmpty() &&
                        it.id != null && it.sceneId != null && !it.categoryCode.isNullOrEmpty() &&
                        !it.codes.isNullOrEmpty() && !it.devId.isNullOrEmpty()
            }
        if (data == null) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
        } else {
            MicroServiceUtil.getConstructService()
                ?.launchSceneDetailActivity(activity, data.sceneId, null, data)
        }
    }

    /**
     * 打开生效时间页面
     *
     * @param activity Activity
     * @param param Map<String, Any?>
     * @param callback Callback
     */
    override fun openPreConditionPage(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        // No validation is done; a missing preCondition key gives null, which is passed on to the
        // effective-period page.
        saveCallback("key_precondition_router", callback)
        val preCondition = param?.get("preCondition")?.toString()
        MicroServiceUtil.getConstructService()
            ?.launchEffectivePeriodActivity(activity, preCondition, true)
    }

    /**
     * Open recommend scene detail page
     *
     * @param activity Activity
     * @param param String
     * @param callback Callback
     */
    override fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?) {
        saveCallback("key_recommend_detail_router", callback)
        // An empty string returns before parsing, so the saved callback is not answered here.
        if (param.isEmpty()) return
        val jsonObject = JSON.parseObject(param)
        // sceneModel is a nested value whose string form is parsed a second time into
        // RecommendScene; a missing key gives "", and source also defaults to "".
        val sceneModel = jsonObject.get("sceneModel")?.toString() ?: ""
        val data = JSON.parseObject(sceneModel, RecommendScene::class.java)
        val source = jsonObject.get("source")?.toString() ?: ""
        // The detail page opens only when the second parse gives a non-null scene.
        data?.let {
            MicroServiceUtil.getRecommendService()?.launchRecommendDetail(
                activity, data.id, data, source
            )
        }
    }

    /**
     * RN 中打开红外面板后保存返回的值
     *
     * @param activity Activity
     * @param bundle Bundle
     * @param callback Callback
     */
    override fun saveIrAction(activity: Activity, bundle: Bundle, callback: Callback?) {
        // -1 is the default when the bundle has no taskPosition, and it selects the branch that
        // builds a new action.
        val taskPosition = bundle.getInt("taskPosition", -1)

        // taskPosition 大于 -1 时编辑已有动作，否则新建动作
        val sceneAction = if (taskPosition > -1) {
            // With isRNEnter true the action comes from the temp list, otherwise from the actions
            // of the scene being edited; with taskPosition 1, a two-action list yields the second
            // action and a one-action list yields null.
            val allSceneActions = if (isRNEnter()) {
                if (getTempActionList().size > taskPosition) {
                    getTempActionList().get(taskPosition)
                } else {
                    null
                }
            } else {
                val normalScene = MicroServiceUtil.getConstructService()?.getEditScene(activity)
                val sceneActionList = normalScene?.actions
                if (sceneActionList != null && sceneActionList.size > taskPosition) {
                    sceneActionList[taskPosition]
                } else {
                    null
                }
            }
            // When no action is found at taskPosition, the method ends with no callback and no
            // update.
            allSceneActions ?: return
            val executorProperty = bundle.getString("executorProperty") ?: ""
            val actionDisplayNew = bundle.getString("actionDisplayNew") ?: ""
            val extraProperty = bundle.getString("extraProperty") ?: ""
            // All three maps are parsed before any is assigned, so a bad string leaves the action
            // unchanged; a bad entry inside actionDisplayNew fails after executorProperty has
            // already been set.
            try {
                val executorPropertyMap: Map<String, Any> =
                    JSON.parseObject(executorProperty, object : TypeReference<Map<String, Any>>() {}.type)
                val actionDisplayNewMap: Map<String, String> =
                    JSON.parseObject(actionDisplayNew, object : TypeReference<Map<String, String>>() {}.type)
                val extraPropertyMap: Map<String, Any> =
                    JSON.parseObject(extraProperty, object : TypeReference<Map<String, Any>>() {}.type)
                allSceneActions.let {
                    it.executorProperty = executorPropertyMap
                    // Each display value is itself JSON array text, so an entry holding ["a","b"]
                    // becomes the list a, b.
                    it.actionDisplayNew = actionDisplayNewMap.mapValues {
                        JSON.parseArray(it.value, String::class.java)
                    }
                    it.extraProperty = extraPropertyMap
                }
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
            allSceneActions
        } else {
            // The new action is filled only from the bundle's devId; if devId is absent, or the
            // device is not found and a toast is shown, the returned SceneAction keeps its
            // defaults.
            SceneAction().also {
                bundle.getString("devId")?.let { entityId ->
                    val device = DeviceUtil.getDevice(entityId)
                    if (device != null) {
                        it.entityId = entityId
                        // The key "actionExcutor" is read first, then "actionExecutor", and
                        // "irIssueVii" is used when neither is present.
                        it.actionExecutor = bundle.getString("actionExcutor") ?: (bundle.getString("actionExecutor") ?: "irIssueVii")
                        it.entityName = device.name

                        // The panel fields are copied only when getInfraredUi returns a value.
                        val infraredUi = MicroServiceUtil.getDeviceService()?.getInfraredUi(activity, entityId)
                        infraredUi?.let { panelExtBean ->
                            it.androidUiInfo = panelExtBean.androidUiInfo
                            it.uiid = panelExtBean.uiid
                            it.pid = panelExtBean.pid
                            it.i18nTime = panelExtBean.i18nTime
                        }

                        val executorProperty = bundle.getString("executorProperty") ?: ""
                        val actionDisplayNew = bundle.getString("actionDisplayNew") ?: ""
                        val extraProperty = bundle.getString("extraProperty") ?: ""
                        // Same parse order and failure behaviour as in the edit branch above.
                        try {
                            val executorPropertyMap: Map<String, Any> =
                                JSON.parseObject(executorProperty, object : TypeReference<Map<String, Any>>() {}.type)
                            val actionDisplayNewMap: Map<String, String> =
                                JSON.parseObject(actionDisplayNew, object : TypeReference<Map<String, String>>() {}.type)
                            val extraPropertyMap: Map<String, Any> =
                                JSON.parseObject(extraProperty, object : TypeReference<Map<String, Any>>() {}.type)
                            it.let {
                                it.executorProperty = executorPropertyMap
                                it.actionDisplayNew = actionDisplayNewMap.mapValues {
                                    JSON.parseArray(it.value, String::class.java)
                                }
                                it.extraProperty = extraPropertyMap
                            }
                        } catch (e: Exception) {
                            L.e(TAG, e.message, e)
                        }
                    } else {
                        UIUtil.showToast(
                            activity,
                            activity.getString(R.string.scene_action_device_maybe_removed),
                            ThingCommonToastStyleEnum.ERROR
                        )
                    }
                }
            }
        }

        // Under RN entry the action is sent as a one-element JSON array on the create key when
        // taskPosition is -1 and on the edit key otherwise; outside RN it is written into the edit
        // scene at taskPosition and the device choose flow is finished.
        sceneAction.let {
            if (isRNEnter()) {
                if (taskPosition == -1) {
                    callbackSuccess("key_create_action_router", JSON.toJSONString(listOf(it)))
                    callbackSuccess("key_create_action_router", JSON.toJSONString(listOf(it)))
                } else {
                    callbackSuccess("key_edit_action_router", JSON.toJSONString(listOf(it)))
                    callbackSuccess("key_edit_action_router", JSON.toJSONString(listOf(it)))
                }
            } else {
                MicroServiceUtil.getConstructService()
                    ?.updateEditSceneAction(activity, it, taskPosition)
                MicroServiceUtil.getDeviceService()?.finishDeviceChoose()
            }
        }
    }

    /**
     * The callback is saved in every case, but the icon style page opens only when smartType is
     * not "auto"; a null param also opens it, with null color and icon.
     */
    override fun showColorDialog(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        saveCallback("key_manual_style_router", callback)
        if (param?.get("smartType") != "auto") {
            // color and icon are read from the map as nullable strings and passed to the icon
            // style page as they are.
            val color = param?.get("color") as String?
            val iconLocal = param?.get("icon") as String?
            MicroServiceUtil.getConstructService()
                ?.launchIconStyleActivity(activity, color, iconLocal, true)
        }
    }
}
