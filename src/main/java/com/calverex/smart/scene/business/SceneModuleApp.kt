/*
 * Dispatches named navigation targets to scene services and reacts to one global user event. route
 * picks a branch by target: most branches only open a construct, log, home or recommend screen,
 * passing values read from the bundle. The two automation branches first pass RelationUtil's admin
 * check, then turn bundle strings into a prefilled SceneAction or SceneCondition and store it in
 * the construct service before opening the scene detail screen. Opening a recommended scene for
 * another home looks that home up in a remote or local list, registers a device-list listener that
 * opens the detail, and then shifts the current family.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.enumerate.ExprType
import com.calverex.scene.core.protocol.b.usualimpl.DeviceConditionBuilder
import com.calverex.scene.core.protocol.expr.Rule
import com.calverex.scene.core.protocol.expr.usualimpl.BoolRule
import com.calverex.scene.core.protocol.expr.usualimpl.EnumRule
import com.calverex.scene.core.protocol.expr.usualimpl.ValueRule
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/**
 * Lists the target strings this module is registered under; each of the fourteen has a branch in
 * route, so adding a name here without a branch makes that target do nothing.
 */
@ThingRouter(value = arrayOf("addScene", "createScene", "createScene_allDevices", "thing_add_scene", "editScene", "createRNSceneTask", "devManualAndSmart", "scene_log_list", "executeFail", "createAutoWithCondition", "createAuto", "editSmartScene", "createSmartScene", "recommend_smart_detail"))
class SceneModuleApp : ModuleApp() {
    /**
     * A null or unmatched target does nothing. The bundle may be null in every branch; missing
     * values fall back to null or an empty string rather than failing.
     */
    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        when (target) {
            "thing_add_scene" -> MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(
                context,
                bundle
            )

            "scene_log_list" -> MicroServiceUtil.getLogService()?.goSceneLogActivity(context)
            "addScene", "editScene", "createScene", "createRNSceneTask", "createSmartScene",
            "editSmartScene", "recommend_smart_detail" -> {
                // Every target grouped in the outer branch has its own case here, so the grouping
                // only shares the outer match.
                when (target) {
                    "createRNSceneTask" -> {
                        bundle?.let {



                            // The context must be an Activity here, since any other Context makes
                            // the cast throw a ClassCastException; with a null bundle nothing
                            // happens.
                            MicroServiceUtil.getSceneRnRouterService()?.saveIrAction(context as Activity, (bundle), null)
                        }
                    }
                    "addScene" -> {
                        // Unlike the edit case below, the target string goes where edit passes
                        // sceneId, and no action value is passed.
                        MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                            context, target, null, bundle?.getString(
                                "biz_type"
                            ), null
                        )
                    }
                    "editScene", "editSmartScene" -> {
                        MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(
                            context, bundle?.getString("sceneId"), bundle?.getString(
                                "biz_type"
                            ), bundle?.getString("action")
                        )
                    }
                    "recommend_smart_detail" -> {
                        dealOpenRecommendDetail(context, bundle)
                    }
                    "createScene" -> {
                        // A missing devId becomes an empty string, and NOT_ALL_DEVICES separates
                        // this from createScene_allDevices, which passes ALL_DEVICES.
                        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                            context, null, target, (
                                LocalSceneParamBean(
                                    bundle?.getString("devId") ?: "", PanelType.NOT_ALL_DEVICES
                                )
                                )
                        )
                    }
                    "createSmartScene" -> {
                        MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                            context, null, target, null
                        )
                    }
                }
            }
            "createAuto" -> {
                // Everything in this block runs inside the admin check's callback, so each
                // return@adminWithRestrictionCheck leaves only this lambda.
                RelationUtil.adminWithRestrictionCheck(context) {
                    // All five keys must be present and non-empty to build a prefilled action; if
                    // any is missing, control skips to the plain launch at the end of the block.
                    if (!bundle?.getString("devId").isNullOrEmpty()
                        && !bundle?.getString("dpId").isNullOrEmpty() &&
                        !bundle?.getString("dpValue").isNullOrEmpty() && !bundle?.getString("actionDisplay")
                            .isNullOrEmpty() &&
                        !bundle?.getString("actionExcutor").isNullOrEmpty()
                    ) {
                        val devId = bundle?.getString("devId")
                        // Repeats the devId check so devId is a non-null String for the lookups
                        // below.
                        if (devId?.isNotEmpty() == true) {
                            val deviceBean =
                                DeviceUtil.getDevice(devId) ?: run {
                                    UIUtil.showToast(
                                        context,
                                        context.getString(R.string.scene_action_device_maybe_removed),
                                        ThingCommonToastStyleEnum.ERROR
                                    )
                                    return@adminWithRestrictionCheck
                                }
                            val dpId = bundle?.getString("dpId", "")
                            val dpValue = bundle?.getString("dpValue", "")
                            val actionDisplay = bundle?.getString("actionDisplay", "")
                            val actionExecutor = bundle?.getString("actionExcutor") ?: "dpIssue"
                            // These narrow dpId and dpValue to non-null types for the code below.
                            if (dpId.isNullOrEmpty()) return@adminWithRestrictionCheck
                            if (dpValue.isNullOrEmpty()) return@adminWithRestrictionCheck

                            val dpType = DeviceUtil.getDeviceDpType(devId, dpId)

                            // The string value is converted by the datapoint type: "bool" gives
                            // true only for "true" in any case, "value" parses an Int, so "25"
                            // gives 25 but "2.5" gives 0, and any other type keeps the string. For
                            // dpId "1", type bool and dpValue "TRUE", the map is {"1": true}.
                            val executorPropertyValue: Map<String, Any> = mapOf(
                                dpId to when (dpType) {
                                    "bool" -> dpValue.toBoolean()
                                    "value" -> dpValue.toIntOrNull() ?: 0
                                    else -> dpValue
                                }
                            )

                            val actionDisplayNew: HashMap<String, List<String>> = hashMapOf()
                            val list: MutableList<String> = mutableListOf()
                            if (actionDisplay?.isNotEmpty() == true) {
                                // 拆分后去掉末尾的空串
                                val actions =
                                    if (actionDisplay.contains(":"))
                                        // The ASCII colon wins if present, otherwise the
                                        // full-width colon is used. "Switch:On:" gives ["Switch",
                                        // "On"]; only trailing empties are dropped, so "a::b"
                                        // keeps its middle empty entry, and ":" gives an empty
                                        // array.
                                        actionDisplay.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    else
                                        actionDisplay.split("：".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (!actions.isNullOrEmpty()) {
                                    for (action in actions) {
                                        list.add(action)
                                    }
                                }
                                // The display list is keyed by the same dpId as the property map,
                                // even when it ends up empty.
                                actionDisplayNew[dpId] = list
                            }

                            // Name, online state and icon come from the device found above, not
                            // from the bundle.
                            val action = SceneAction()
                            action.actionExecutor = actionExecutor

                            action.entityId = devId
                            action.executorProperty = executorPropertyValue
                            action.actionDisplayNew = actionDisplayNew
                            action.entityName = deviceBean.name
                            action.devOnline = deviceBean.isOnline
                            action.devIcon = deviceBean.iconUrl
                            // The action is stored first, and then the detail screen opens with no
                            // param bean, the same launch as the fallback path.
                            MicroServiceUtil.getConstructService()?.updateEditSceneAction(
                                context, action, null
                            )
                            MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                                context,
                                null,
                                target,
                                null
                            )
                            // Returning here stops the fallback launch below from opening the
                            // detail screen a second time.
                            return@adminWithRestrictionCheck
                        }
                    }
                    MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                        context,
                        null,
                        target,
                        null
                    )
                }
            }
            "createAutoWithCondition" -> {
                RelationUtil.adminWithRestrictionCheck(context) {
                    // A missing or unknown devId gives a null deviceBean; unlike createAuto, no
                    // toast is shown, and the condition is still built with a null name and icon.
                    val deviceBean =
                        DeviceUtil.getDevice(
                            bundle?.getString("devId").orEmpty()
                        )
                    val conditionId = bundle?.getString("dpId")
                    val dpValue = bundle?.getString("dpValue")
                    val operator = bundle?.getString("operator")
                    val exprDisplay = bundle?.getString("exprDisplay")
                    // Defaults to 1 only when the key is absent; a non-numeric string makes toInt
                    // throw a NumberFormatException.
                    val entityType = bundle?.getString("entityType")?.toInt() ?: 1
                    val exprType = ExprType.DEVICE

                    // Without a dpId or a dpValue, no condition is stored, but the detail screen
                    // still opens.
                    if (conditionId != null && !dpValue.isNullOrEmpty()) {
                        // Only exact lowercase "true" or "false" gives a BoolRule, so "True" falls
                        // through to EnumRule. Any Int string gives a ValueRule, so "30" with
                        // operator "less" compares by "<" against 30; everything else is an
                        // EnumRule on the raw string.
                        val rule: Rule = when {
                            dpValue == "true" || dpValue == "false" -> {
                                BoolRule.newInstance(
                                    conditionId,
                                    dpValue.toBoolean(),
                                    exprType
                                )
                            }
                            dpValue.toIntOrNull() != null -> {
                                ValueRule.newInstance(
                                    conditionId, getOperator(operator),
                                    dpValue.toIntOrNull() ?: 0, exprType
                                )
                            }
                            else -> {
                                EnumRule.newInstance(
                                    conditionId, dpValue, exprType
                                )
                            }
                        }
                        // The built condition is cast to ConditionBase and wrapped in a
                        // SceneCondition before display fields are set.
                        val conditionBase = DeviceConditionBuilder(
                            bundle?.getString("devId").orEmpty(), conditionId, entityType, null, dpValue
                        ).setRule(rule).build() as ConditionBase
                        val condition = SceneCondition(conditionBase)
                        condition.entityName = deviceBean?.name
                        condition.exprDisplay = exprDisplay
                        condition.iconUrl = deviceBean?.iconUrl
                        MicroServiceUtil.getConstructService()?.updateEditSceneCondition(
                            context, condition, null
                        )
                    }
                    MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                        context,
                        null,
                        target,
                        null
                    )
                }
            }
            "createScene_allDevices" -> {
                MicroServiceUtil.getConstructService()?.launchSceneDetailActivity(
                    context, null,
                    target, LocalSceneParamBean(
                        bundle?.getString("devId") ?: "", PanelType.ALL_DEVICES
                    )
                )
            }
            "devManualAndSmart" -> {
                MicroServiceUtil.getHomeService()?.launchDeviceScenesActivity(
                    context,
                    bundle?.getString("devId"),
                    bundle?.getString("groupId")
                )
            }
            "executeFail" -> {
                bundle?.getString("logId")?.let {
                    MicroServiceUtil.getLogService()?.launchLogDetail(context, it)
                }
            }
        }
    }

    private fun dealOpenRecommendDetail(context: Context, bundle: Bundle?) {
        // Missing sceneId or source are passed on as empty strings.
        val sceneId = bundle?.getString("sceneId")?: ""
        val source = bundle?.getString("source")?: ""

        val homeId = bundle?.getString("homeId")
        // 在关联家庭的情况下，不会切换家庭，则做正常逻辑
        if (homeId == null || homeId == RelationUtil.activeRelationId.toString()) {
            val openRecommendDetail = { MicroServiceUtil.getRecommendService()
                ?.launchRecommendDetail(context, sceneId, source) }
            openRecommendDetail()
            return
        }

        // 非关联家庭的情况下，引入回调适配方案
        openRecommendDetailWithShiftHome(homeId) {
            MicroServiceUtil.getRecommendService()?.launchRecommendDetail(context, sceneId, source)
        }
    }

    private fun openRecommendDetailWithShiftHome(homeId: String, launchRecommendDetail: () -> Unit) {
        // The detail is not opened here: it is deferred to shiftHomeToOpenRecommendDetail, which
        // runs from the callback or the local-list fallback.
        RelationUtil.toolBarFamilyService?.homeProxy?.homeManager?.queryHomeList(object :
            IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean?>?) {
                shiftHomeToOpenRecommendDetail(homeBeans, homeId,launchRecommendDetail)
            }

            override fun onError(errorCode: String?, error: String?) {
                // 如果获取家庭列表出错，就去获取本地的家庭列表
                val homeBeans = RelationUtil.toolBarFamilyService?.currentHomeBeanList
                shiftHomeToOpenRecommendDetail(homeBeans, homeId,launchRecommendDetail)
            }
        // 没有 homeManager 时使用本地的家庭列表
        })?: shiftHomeToOpenRecommendDetail(RelationUtil.toolBarFamilyService?.currentHomeBeanList, homeId,launchRecommendDetail)
    }

    /**
     * Returns the first entry whose homeId, as a string, equals the given id; a null list or id
     * gives null.
     */
    private fun findHomeBeanInHomeList(
        homeBeans: List<HomeBean?>?,
        homeId: String?
    ): HomeBean? {

        if (homeId == null || homeBeans == null) {
            return null
        }

        return homeBeans.find { homeId == it?.homeId.toString() }
    }

    private fun shiftHomeToOpenRecommendDetail(
        homeBeans: List<HomeBean?>?,
        homeId: String,
        launchRecommendDetail: () -> Unit
    ) {
        // Finding the home in the list is what allows the shift; the home name is passed along
        // with its id.
        val targetHomeBean = findHomeBeanInHomeList(homeBeans, homeId)
        val targetHomeName = targetHomeBean?.name

        // 判断shiftHome成功与否依据的是是否找到了对应的homeBean
        if (targetHomeBean == null) {
            // An unknown home is only logged, and the recommended detail is never opened in this
            // case.
            L.e(
                "SceneModuleApp",
                "homeId: $homeId is not in the home list{size: ${homeBeans?.size}}. maybe already delete."
            )
            return
        }

        if (targetHomeBean != null) {
            L.d("SceneModuleApp", "There are families correspond to, shift home.")

            // If no AbsHomepageTriggerService is found, no listener is registered, so the family
            // still shifts but the detail never opens.
            val absHomepageTriggerService =
                MicroContext.findServiceByInterface(
                    AbsHomepageTriggerService::class.java.name
                ) as? AbsHomepageTriggerService
            // 切换家庭后设备列表刷新时再打开推荐详情
            absHomepageTriggerService?.registerDevicesListener {
                launchRecommendDetail()
            }


            // The listener is registered before the shift, so a device-list refresh caused by the
            // shift already finds it.
            RelationUtil.toolBarFamilyService
                ?.shiftCurrentFamily(targetHomeBean.homeId, targetHomeName)
        }
    }

    /**
     * Maps the bundle's operator word to a comparison sign; null or any unknown word, such as
     * "greater", gives ">".
     */
    fun getOperator(op: String?): String {
        return when (op) {
            "less" -> "<"
            "equal" -> "=="
            else -> ">"
        }
    }

    /**
     * The parent handler runs first; only "global_user_event" is handled here.
     */
    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        when (eventName) {
            "global_user_event" -> {
                // Widgets are refreshed with the application context and the event bundle, whether
                // the user logged in or out.
                MicroServiceUtil.getWidgetService()?.refreshWidgetWithActionAndData(
                    MicroContext.getApplication(), "scene_widget_action_login_or_logout", bundle
                )

                // 地理围栏逻辑补充 如果是登录则update地理围栏数据，退出登录时，把本地已有的地理围栏都删除掉
                bundle?.getBoolean("login", false)?.let {
                    // getBoolean defaults to false, so a bundle without the "login" key removes
                    // all geofences; a null bundle skips both branches.
                    if (!it) {
                        MapUtil.removeAllGeofence()
                    } else {
                        /**
                         * 登录成功后需要重新设置一下地理围栏信息
                         */
                        MapUtil.resetGeofence()
                    }
                }
            }
        }
    }

}
