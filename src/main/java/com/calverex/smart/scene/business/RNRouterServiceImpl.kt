/*
 * Implements RNRouterService by turning each RN request into either a native scene-editing screen
 * or a result callback. Every entry point first saves its callback under a fixed key and then
 * checks its params. It parses them with fastjson into scene models and opens a page through
 * MicroServiceUtil, SceneUtil or DeviceUtil; types with no native page go to the external plugin
 * containers. The without-gateway entries report failures, and the bind and clear entries also
 * report success, through callbackFailure and callbackSuccess with that same key. Each service
 * lookup is null-safe, so a missing service makes the step a silent no-op.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneUtil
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

@Deprecated("replace SceneRNRouterServiceImpl")
@ThingService("com.calverex.smart.scene.business.service.RNRouterService")
class RNRouterServiceImpl : RNRouterService() {

    companion object {
        private const val TAG = "RNRouterServiceImpl"
    }

    /**
     * Serialises the error as a small JSON object. With the defaults it produces
     * {"errorCode":"20000","errorMsg":"illegalArgument"}. Both editCondition failure paths send
     * this string.
     */
    private fun buildFailureInfo(
        ec: String = "20000",
        em: String = "illegalArgument"
    ): String {
        return JSON.toJSONString(
            mapOf(
                "errorCode" to ec,
                "errorMsg" to em
            )
        )
    }

    override fun editCondition(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        // The callback is saved before any check, so the early callbackFailure calls below use the
        // same key it was stored under.
        saveCallback("key_edit_condition_router", callback)

        if (param == null || param.isEmpty()) {
            callbackFailure("key_edit_condition_router", buildFailureInfo())
            return
        }

        // A parse exception is logged and turned into null, so malformed input takes the same
        // failure path as a missing condition.
        val condition = try {
            val conditionStr = param["condition"]?.toString() ?: ""
            JSON.parseObject(conditionStr, SceneCondition::class.java)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
            null
        }
        if (condition == null) {
            callbackFailure("key_edit_condition_router", buildFailureInfo())
            return
        }

        val type = param["type"]?.toString() ?: ""
        // For schedule and conditionDevice, the parsed condition is pushed into the construct
        // service first, then the editor opens at index 0 with the RN flag set. Any other type
        // goes to the external plugin with the whole param map.
        when (type) {
            "schedule" -> {
                MicroServiceUtil.getConstructService()?.updateEditSceneCondition(
                    activity,
                    condition
                )
                SceneUtil.launchEditCondition(
                    condition,
                    activity,
                    0,
                    true
                )
            }

            "conditionDevice" -> {
                MicroServiceUtil.getConstructService()?.updateEditSceneCondition(
                    activity,
                    condition
                )
                MicroServiceUtil.getDeviceService()?.launchDeviceConditionDetailActivity(
                    activity,
                    editIndex = 0,
                    isFromRN = true
                )
            }

            else -> {
                SceneConditionExtPlugUtil.mConditionListContainer
                    ?.launchExternalSceneConditionActivity(
                        activity,
                        router = ExternalSceneConditionRouter(
                            param["type"]?.toString() ?: "",
                            null,
                            param,
                            true
                        )
                    )
            }
        }
    }

    override fun createCondition(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback("key_create_condition_router", callback)

        // Unlike editCondition, empty params end the call without any failure callback.
        if (param == null || param.isEmpty()) {
            return
        }

        val type = param["type"]?.toString() ?: ""
        // Only conditionDevice and schedule have native create pages. Every other type, including
        // an empty one, is routed to the external condition plugin.
        when (type) {
            "conditionDevice" -> {
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                    activity,
                    1,
                    isFromRN = true
                )
            }

            "schedule" -> {
                SceneUtil.launchCreateCondition(
                    6,
                    activity,
                    true
                )
            }

            else -> {
                SceneConditionExtPlugUtil.mConditionListContainer
                    ?.launchExternalSceneConditionActivity(
                        activity,
                        router = ExternalSceneConditionRouter(
                            param["type"]?.toString() ?: "",
                            null,
                            param,
                            true
                        )
                    )
            }
        }
    }

    override fun editAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback("key_edit_action_router", callback)

        if (param == null || param.isEmpty()) {
            return
        }

        // The index goes through Double so that both "2" and the 2.0 fastjson yields for JSON
        // numbers become 2. A fractional value is truncated, so "2.7" also gives 2.
        val editIndex = param["editIndex"]?.toString()?.toDoubleOrNull()?.toInt()
        val smartType = param["smartType"]?.toString()
        val actionArrayStr = param["actionArray"]?.toString()

        // A null parse result, an empty array, a missing index, or an index at or past the end all
        // return quietly without a callback.
        val actionArray =
            JSON.parseArray(actionArrayStr ?: "", SceneAction::class.java) ?: return
        if (actionArray.isEmpty() || editIndex == null || editIndex >= actionArray.size) {
            return
        }

        val editAction = actionArray[editIndex]
        // The branch is chosen by the executor of the action being edited. Branches are tried top
        // to bottom, so an executor found in automationTypeArray is handled there even if a later
        // branch also names it.
        when (editAction.actionExecutor) {
            in automationTypeArray -> {
                // Every automation-type action in the whole array is passed on, not just the
                // edited one. The chooser therefore sees the full set, for example 2 of 5 actions.
                val automations = arrayListOf<SceneAction>()
                actionArray.forEach {
                    if (it.actionExecutor in automationTypeArray) {
                        automations.add(it)
                    }
                }
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    activity,
                    SceneType.SCENE_TYPE_AUTOMATION,
                    actions = JSON.toJSONString(automations),
                    isFromRn = true
                )
            }

            "ruleTrigger" -> {
                // Collects all ruleTrigger actions and opens the same linkage chooser, but in
                // manual-scene mode.
                val schedules = arrayListOf<SceneAction>()
                actionArray.forEach {
                    if (it.actionExecutor == "ruleTrigger") {
                        schedules.add(it)
                    }
                }
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    activity,
                    SceneType.SCENE_TYPE_MANUAL,
                    actions = JSON.toJSONString(schedules),
                    isFromRn = true
                )
            }

            "ruleLightTrigger" -> {
                // light schedule
            }

            in pushTypeArray -> {
                // Only the executor names of the push actions are forwarded, as a String array,
                // for example ["appPushTrigger", "mobileVoiceSend"] built from two matching
                // actions.
                val pushes = arrayListOf<SceneAction>()
                actionArray.forEach {
                    if (it.actionExecutor in pushTypeArray) {
                        pushes.add(it)
                    }
                }
                MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                    activity,
                    pushTypes = pushes.map { it.actionExecutor }.toTypedArray(),
                    isFromRN = true
                )
            }

            "delay" -> {
                // Passes the edited action so the delay page opens with its current value.
                MicroServiceUtil.getActionService()?.launchDelayActivity(
                    activity,
                    action = editAction,
                    isFromRN = true
                )
            }

            "irIssueVii" -> {
                // The panel opens only when the device is known. The full action list is stored as
                // the temporary list in both cases.
                val device = DeviceUtil.getDevice(editAction.entityId)
                if (device != null) {
                    DeviceUtil.launchPanel(activity, editAction.entityId, action = editAction, index = editIndex)
                }
                setTempActionList(actionArray)
            }

            "dpStep", "deviceGroupDpIssue", "dpIssue", "toggle" -> {
                SceneUtil.launchEditAction(editAction, activity, editIndex, true)
            }

            else -> {
                // Unhandled executors go to the action plugin along with their index and the raw
                // params.
                SceneActionExtPlugUtil.mActionListContainer
                    ?.launchExternalSceneActionActivity(
                        activity,
                        router = ExternalSceneActionRouter(editAction.actionExecutor, editIndex, param, true)
                    )
            }
        }
    }

    override fun createAction(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback("key_create_action_router", callback)

        // Empty params return without a callback. After this, actionArray may be null when
        // actionArray is absent or unparsable, and each branch below copes with that differently.
        if (param == null || param.isEmpty()) {
            return
        }
        val type = param["createType"]?.toString()
        val smartType = param["smartType"]?.toString()
        val originActions = param["actionArray"]?.toString() ?: ""
        val actionArray = JSON.parseArray(originActions, SceneAction::class.java)
        when (type) {
            "device" -> {
                // The existing actions are stored before device selection, with an empty list
                // standing in for a missing array.
                setTempActionList(actionArray ?: emptyList())
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                    activity,
                    isFromRN = true
                )
            }

            "remind" -> {
                // The result is null when no action array was parsed, and that null is passed
                // straight to the push page.
                val pushes = actionArray?.filter {
                    it.actionExecutor in pushTypeArray
                }?.map { it.actionExecutor }?.toTypedArray()
                MicroServiceUtil.getActionService()?.launchMessagePushActivity(
                    activity,
                    pushTypes = pushes,
                    isFromRN = true
                )
            }

            "delay" -> {
                // Called without an action, so the delay page starts from nothing, unlike the edit
                // path.
                MicroServiceUtil.getActionService()?.launchDelayActivity(
                    activity,
                    isFromRN = true
                )
            }

            "smart" -> {
                // The construct service gets the actions before the branch on smartType. A
                // smartType other than auto or scene therefore updates the actions but opens no
                // page.
                MicroServiceUtil.getConstructService()?.updateEditSceneActions(activity, actionArray?: emptyList())
                when (smartType) {
                    "auto" -> {
                        MicroServiceUtil.getActionService()?.launchLinkageTypeListActivity(
                            activity,
                            null,
                            JSON.toJSONString(actionArray),
                            SceneType.SCENE_TYPE_AUTOMATION,
                            true
                        )
                    }

                    "scene" -> {
                        MicroServiceUtil.getActionService()?.launchLinkageTypeListActivity(
                            activity,
                            null,
                            JSON.toJSONString(actionArray),
                            SceneType.SCENE_TYPE_MANUAL,
                            true
                        )
                    }
                }
            }

            else -> {
                // An absent createType becomes an empty type, and no edit index is given because
                // this is a new action.
                SceneActionExtPlugUtil.mActionListContainer
                    ?.launchExternalSceneActionActivity(
                        activity,
                        router = ExternalSceneActionRouter(type ?: "", null, param, true)
                    )
            }
        }
    }

    override fun showColorDialog(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    ) {
        saveCallback("key_manual_style_router", callback)
        // The auto smart type gets no style page. The callback is still saved but never answered
        // here.
        if (param?.get("smartType") == "auto") {
            return
        }

        // With null params both values are null. When present, color and icon must be Strings
        // because of the casts.
        MicroServiceUtil.getConstructService()?.launchIconStyleActivity(
            activity,
            param?.get("color") as String?,
            param?.get("icon") as String?
        , true)
    }

    /**
     * Expects JSON for PassThroughByLocalParamBean and reports success or failure once the local
     * pass-through finishes.
     */
    override fun bindSigMeshBtn(activity: Activity, param: String?, callback: Callback?) {
        saveCallback("key_without_gateway_router", callback)

        if (param.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val passParams = JSON.parseObject(param, PassThroughByLocalParamBean::class.java)
        // Every field passed below is checked here, which is what makes the non-null assertions on
        // the next call hold.
        if (passParams == null || passParams.localId.isNullOrEmpty() || passParams.id == null ||
            passParams.btnId.isNullOrEmpty() || passParams.devId.isNullOrEmpty() || passParams.action == null) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }

        // Errors and success are both reported under the without-gateway key. If the device
        // service is absent, no callback is made at all.
        MicroServiceUtil.getDeviceService()?.passThroughByLocal(activity, passParams.localId!!, passParams.id!!, passParams.btnId!!, passParams.devId!!, passParams.action!!, object : IResultCallback<Unit> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callbackFailure("key_without_gateway_router")
            }

            override fun onSuccess(result: Unit) {
                callbackSuccess("key_without_gateway_router")
            }
        })
    }

    override fun clearActionInDevWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveCallback("key_without_gateway_router", callback)

        if (param.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        // This operation needs only localId, id and a non-empty sceneId. On a failed check,
        // failure is reported without the fail bean.
        val wgParams = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        if (wgParams == null || wgParams.localId.isNullOrEmpty() || wgParams.id == null ||
            wgParams.sceneId.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router")
            return
        }

        // The clear runs synchronously and returns a Boolean. A missing service counts as false
        // and is reported as failure.
        val clear = MicroServiceUtil.getConstructService()?.clearActionInDevWithoutGateway(activity, wgParams)?: false
        if (clear) {
            callbackSuccess("key_without_gateway_router")
        } else {
            callbackFailure("key_without_gateway_router")
        }
    }

    /**
     * Needs localId, id, categoryCode, codes and devId, but no sceneId, since it creates a new
     * scene. After the page launches, no success callback is sent from here.
     */
    override fun createManualWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveCallback("key_without_gateway_router", callback)

        if (param.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val wgParams = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        if (wgParams == null || wgParams.localId.isNullOrEmpty() || wgParams.id == null ||
            wgParams.categoryCode.isNullOrEmpty() || wgParams.codes.isNullOrEmpty() || wgParams.devId.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }

        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(activity, withoutGatewayParam = wgParams)
    }

    override fun editManualWithoutGateway(activity: Activity, param: String?, callback: Callback?) {
        saveCallback("key_without_gateway_router", callback)

        if (param.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }
        val wgParams = JSON.parseObject(param, WithoutGatewayParamBean::class.java)
        // Same checks as create plus a non-null sceneId. Here sceneId is only tested for null, not
        // emptiness, before being passed as the scene to open.
        if (wgParams == null || wgParams.localId.isNullOrEmpty() || wgParams.id == null || wgParams.sceneId == null ||
            wgParams.categoryCode.isNullOrEmpty() || wgParams.codes.isNullOrEmpty() || wgParams.devId.isNullOrEmpty()) {
            callbackFailure("key_without_gateway_router", WithoutGatewayCallbackFailBean())
            return
        }

        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(activity, wgParams.sceneId, withoutGatewayParam = wgParams)
    }

    override fun openPreConditionPage(activity: Activity, param: Map<String, Any>?, callback: Callback?) {
        saveCallback("key_precondition_router", callback)

        // No validation is done. A null map or a missing preCondition opens the effective-period
        // page with a null condition.
        val condition = if (param != null && param["preCondition"] != null) {
            param["preCondition"]?.toString()
        } else {
            null
        }
        MicroServiceUtil.getConstructService()?.launchEffectivePeriodActivity(activity, condition, true)
    }

    /**
     * Expects a JSON object whose sceneModel holds a RecommendScene and whose source is an
     * optional string. Unlike editCondition, a malformed string is not caught here.
     */
    override fun openRecommendSceneDetail(activity: Activity, param: String, callback: Callback?) {
        saveCallback("key_recommend_detail_router", callback)

        if (param.isEmpty()) {
            return
        }
        val json = JSON.parseObject(param)
        // A nested sceneModel object is turned back into JSON text by toString, then parsed again
        // into RecommendScene.
        val sceneModelStr = json["sceneModel"]?.toString() ?: ""
        val recommendScene = JSON.parseObject(sceneModelStr, RecommendScene::class.java)
        val source = json["source"]?.toString() ?: ""
        // The detail page opens only when the model parsed. Otherwise the saved callback is left
        // unanswered.
        recommendScene?.let {
            MicroServiceUtil.getRecommendService()?.launchRecommendDetail(activity, recommendScene.id, recommendScene, source)
        }
    }
}
