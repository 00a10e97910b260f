/*
 * Turns scene-module models (scenes, execution log items and log details) into this plugin's own
 * beans, and gives access to the current home id and the scene base and log services. Most of the
 * logic is in getSmartSceneIcons, which builds a scene's short icon strip: condition icons first,
 * then an arrow, then action icons, with at most four entries. To find image URLs it asks the
 * private device and group helpers, which look up device and group data through PluginManager
 * services each time they are called. The only stored state is the scene plugin, resolved once
 * when the companion object is initialised.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.utils

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.rnplugin.trctscenepanelmanager.R
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean
import com.calverex.smart.rnplugin.trctscenepanelmanager.bean.SceneLog
import com.calverex.smart.rnplugin.trctscenepanelmanager.bean.SceneLogDetailBean
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class ScenePanelUtils {

    companion object {

        /**
         * Resolved once through PluginManager and shared by getSceneBaseService and
         * getSceneLogService, so both services come from the same plugin instance.
         */
        private val scenePlugin: IThingNewScenePlugin = PluginManager.service(IThingNewScenePlugin::class.java);

        /**
         * Copies a scene field by field into a SceneAndAutoBean. The scene's coverIcon becomes
         * displayIcon, and sceneIcons is computed rather than copied.
         */
        fun convertToSceneAndAuto(sceneBean: NormalScene): SceneAndAutoBean {
            var sceneAndAutoBean = SceneAndAutoBean()
            sceneAndAutoBean.id = sceneBean.id
            sceneAndAutoBean.name = sceneBean.name
            sceneAndAutoBean.displayColor = sceneBean.displayColor
            sceneAndAutoBean.displayIcon = sceneBean.coverIcon
            // Holds at most four icons, laid out by getSmartSceneIcons.
            sceneAndAutoBean.sceneIcons = getSmartSceneIcons(sceneBean)
            sceneAndAutoBean.isEnabled = sceneBean.isEnabled()
            return sceneAndAutoBean
        }

        /**
         * Flat copy of one execution log entry. Only sceneType is transformed.
         */
        fun convertToSceneLog(executeLogItem: ExecuteLogItem): SceneLog {
            var sceneLog = SceneLog()
            sceneLog.eventId = executeLogItem.eventId
            sceneLog.ruleId = executeLogItem.ruleId
            sceneLog.ruleName = executeLogItem.ruleName
            sceneLog.ownerId = executeLogItem.ownerId
            sceneLog.uid = executeLogItem.uid
            sceneLog.execResult = executeLogItem.execResult
            sceneLog.execResultMsg = executeLogItem.execResultMsg
            sceneLog.failureCode = executeLogItem.failureCode
            sceneLog.failureCause = executeLogItem.failureCause
            sceneLog.execTime = executeLogItem.execTime
            // Stores the scene type's type value, not the sceneType object itself.
            sceneLog.sceneType = executeLogItem.sceneType.type

            return sceneLog
        }

        /**
         * Copies an execution detail and rebuilds its nested detail entries as
         * SceneLogDetailBean.Detail objects.
         */
        fun convertToSceneLogDetailBean(logDetail: ExecuteLogDetail): SceneLogDetailBean {
            var details = ArrayList<SceneLogDetailBean.Detail>()

            var sceneLog = SceneLogDetailBean()
            sceneLog.actionId = logDetail.actionId
            sceneLog.actionEntityId = logDetail.actionEntityId
            sceneLog.actionEntityName = logDetail.actionEntityName
            sceneLog.actionExecutor = logDetail.actionExecutor
            sceneLog.actionEntityUrl = logDetail.actionEntityUrl
            try {
                // A null executeTime throws on !!, and any conversion failure also throws. Both
                // are caught below, so the bean gets 0L instead of the exception reaching the
                // caller.
                sceneLog.executeTime = logDetail.executeTime!!.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                sceneLog.executeTime = 0L
            }
            sceneLog.errorCode = logDetail.errorCode
            sceneLog.execStatus = logDetail.execStatus
            sceneLog.errorMsg = logDetail.errorMsg

            // The detail list is assigned only when the source has at least one entry. A null or
            // empty source leaves the bean's detail at whatever value it was created with.
            if (logDetail.detail != null && logDetail.detail.size > 0) {
                for (detail in logDetail.detail) {
                    var dt = SceneLogDetailBean.Detail()
                    dt.detailId = detail.detailId
                    dt.detailName = detail.detailName
                    dt.status = detail.status
                    dt.code = detail.code
                    dt.msg = detail.msg
                    dt.icon = detail.icon
                    details.add(dt)
                }

                sceneLog.detail = details
            }

            return sceneLog
        }

        /**
         * Finds the family service by its interface name. If that service is not registered, this
         * returns 0L instead of a home id.
         */
        fun getHomeId(): Long {
            val familyService = MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
            return familyService?.let {
                it.getCurrentHomeId()
            } ?: 0L
        }

        /**
         * Each call asks the scene plugin for its service instance again; nothing is cached here.
         */
        fun getSceneBaseService(): IBaseService {
            return scenePlugin.sceneServiceInstance().baseService();
        }

        fun getSceneLogService(): ILogService {
            return scenePlugin.sceneServiceInstance().logService()
        }

        /**
         * Once a device bean is found, its iconUrl is returned even if it is empty. The fallbacks
         * apply only when the device lookup gave null. For example, a missing device with an empty
         * productPic and a non-empty deleteDevIcon gives deleteDevIcon.
         */
        private fun getDeviceActionImageUrl(sceneTask: SceneAction, dev: DeviceBean?): String? {
            // 先取设备图标，否则依次取产品图、删除设备的图标、默认图标
            val devIconUrl: String? = if (dev != null) {
                dev.iconUrl
            } else if (!TextUtils.isEmpty(sceneTask.productPic)) {
                sceneTask.productPic
            } else if (!TextUtils.isEmpty(sceneTask.deleteDevIcon)) {
                sceneTask.deleteDevIcon
            } else {
                sceneTask.defaultIconUrl
            }
            return devIconUrl
        }

        /**
         * The same precedence as getDeviceActionImageUrl, but it reads the fallback fields from a
         * condition instead of an action.
         */
        private fun getDeviceImageUrl(sceneCondition: SceneCondition, dev: DeviceBean?): String? {
            // 先取设备图标，否则依次取产品图、删除设备的图标、默认图标
            val devIconUrl: String? = if (dev != null) {
                dev.iconUrl
            } else if (!TextUtils.isEmpty(sceneCondition.productPic)) {
                sceneCondition.productPic
            } else if (!TextUtils.isEmpty(sceneCondition.deleteDevIcon)) {
                sceneCondition.deleteDevIcon
            } else {
                sceneCondition.defaultIconUrl
            }
            return devIconUrl
        }

        /**
         * With a group present, the group's own icon wins; otherwise the first device in the group
         * supplies it. A group with no icon and no devices produces an empty string here.
         */
        private fun getGroupImageUrl(sceneTask: SceneAction, groupBean: GroupBean?): String? {
            // 先取分组图标，否则取第一个子设备的图标；分组不存在时取删除设备的图标，都为空则取默认图标
            val devIconUrl: String?

            if (groupBean != null) {
                devIconUrl = if (!TextUtils.isEmpty(groupBean.iconUrl)) {
                    groupBean.iconUrl
                } else {
                    // 从子设备获取
                    val list = groupBean.deviceBeans
                    if (list != null && list.size > 0) {
                        val subDev = list[0]
                        if (TextUtils.isEmpty(groupBean.iconUrl)) {
                            subDev.iconUrl
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                }
            } else {
                // 从删除设备
                devIconUrl = sceneTask.deleteDevIcon
            }
            // An empty result from any branch, including a missing group with no deleteDevIcon,
            // ends at the action's defaultIconUrl.
            if (!TextUtils.isEmpty(devIconUrl)) {
                return devIconUrl
            } else {
                return sceneTask.defaultIconUrl
            }
        }

        /**
         * Slots are counted as conditions plus actions plus one for the arrow, then capped at
         * four. With 2 conditions and 3 actions, total is 6 and four icons are built: indexes 0
         * and 1 are conditions, index 2 is the arrow, and index 3 is action 0.
         */
        private fun getSmartSceneIcons(smartSceneBean: NormalScene): MutableList<SceneIcon> {
            val conditionList = smartSceneBean.conditions
            val actionList = smartSceneBean.actions
            var conditionSize = if(conditionList == null) { 0 } else conditionList.size
            var actionSize = if(actionList == null) { 0 } else actionList.size
            val total = conditionSize + actionSize + 1

            val listSceneIcon = mutableListOf<SceneIcon>()

            // The cap means later conditions or actions never get an icon; no overflow marker is
            // added.
            var showIconSize = if (total <= 4) {
                total
            } else {
                4
            }

            // Each index lands in exactly one branch: an arrow with no conditions before it, a
            // condition, the arrow after the conditions, or an action.
            for (index in 0 until showIconSize) {
                // With no conditions the arrow takes slot 0. Index 1 then maps to action 0,
                // because actionIndex = 1 - 0 - 1.
                if ((conditionList == null || conditionList.isEmpty()) && index == 0) {
                    // 内容1：右向箭头image
                    listSceneIcon.add(
                        SceneIcon(
                            "arrow",
                            smartSceneBean.arrowIconUrl,
                            false,
                            "",
                            "",
                            0
                        )
                    )
                } else if (conditionList != null && conditionList.isNotEmpty() && index <= conditionSize) {
                    // 判断当前index小于conditionSize，就是取conditions的icon，
                    // 否则如果（index和conditionSize相等，则显示右向箭头的箭头），否则就是取action的icon
                    if (index == conditionSize) {
                        // 内容1：右向箭头image
                        listSceneIcon.add(
                            SceneIcon(
                                "arrow",
                                smartSceneBean.getArrowIconUrl(),
                                false,
                                "",
                                "",
                                0
                            )
                        )
                    } else {
                        // 条件为空时直接返回已生成的图标
                        val sceneCondition = conditionList[index] ?: return listSceneIcon

                        sceneCondition.cloudIcon
                        sceneCondition.localIcon

                        var iconUrl: String?
                        val defaultLocalIconResId: Int

                        // The entity type decides both the URL source and the local fallback
                        // drawable.
                        val entityType = sceneCondition.entityType

                        // Entity types 1, 11, 9, 13 and 7 use the device lookup by entityId, so an
                        // existing device's icon takes priority over the condition's own fields.
                        if (entityType == 1 || entityType == 11 || entityType == 9 || entityType == 13 || entityType == 7) {
                            iconUrl = sceneCondition.defaultIconUrl
                            val pluginService = PluginManager.service(IThingDevicePlugin::class.java)
                            // Without the device plugin, iconUrl keeps the condition's
                            // defaultIconUrl set just above.
                            if (pluginService != null) {
                                val bean: DeviceBean? = pluginService.getThingSmartDeviceInstance().getDev(sceneCondition.entityId)
                                iconUrl = getDeviceImageUrl(sceneCondition, bean)
                            }
                            defaultLocalIconResId = R.drawable.scene_control_device
                        } else if (entityType == 6) {
                            iconUrl = sceneCondition.defaultIconUrl

                            defaultLocalIconResId = R.drawable.scene_timer
                        } else if (entityType == 10) {
                            iconUrl = sceneCondition.defaultIconUrl

                            defaultLocalIconResId = R.drawable.scene_geofence_location
                        } else {
                            // For other entity types the condition's own iconUrl wins, then
                            // productPic, and defaultIconUrl is used only when both are empty.
                            iconUrl = sceneCondition.defaultIconUrl

                            if (!TextUtils.isEmpty(sceneCondition.iconUrl)) {
                                iconUrl = sceneCondition.iconUrl
                            } else if (!TextUtils.isEmpty(sceneCondition.productPic)) {
                                iconUrl = sceneCondition.productPic
                            }
                            defaultLocalIconResId = R.drawable.scene_control_device
                        }

                        // defaultIconName and removeIconName are the same fixed names whatever
                        // local drawable was picked. isRemoved comes from the condition's
                        // device-deleted mark.
                        val sceneIcon = SceneIcon()
                        sceneIcon.type = "condition"
                        sceneIcon.url = iconUrl
                        sceneIcon.localResId = defaultLocalIconResId
                        sceneIcon.defaultIconName = "scene_control_device"
                        sceneIcon.isRemoved = sceneCondition.isDevDelMark
                        sceneIcon.removeIconName = "scene_device_remove_status_icon"

                        listSceneIcon.add(sceneIcon)
                    }
                } else {
                    // 将index转为actionIndex
                    val actionIndex = index - conditionSize - 1
                    // An empty or null action list adds nothing for this index, so the strip can
                    // end up shorter than showIconSize.
                    actionList?.takeIf { it.isNotEmpty() }?.let {
                        // actionIndex = index - conditionSize - 1 skips the condition slots and
                        // the arrow slot. Because of the four-icon cap, it stays within the action
                        // count used to compute total.
                        val sceneAction = it.get(actionIndex)
                        var iconUrl: String?

                        val defaultLocalIconResId: Int
                        sceneAction.cloudIcon
                        sceneAction.localIcon

                        // These six executors are device or group actions, so their icon comes
                        // from live device or group data rather than from the action alone.
                        if (TextUtils.equals("dpIssue", sceneAction.getActionExecutor()) || TextUtils.equals("toggle", sceneAction.getActionExecutor()) ||
                            TextUtils.equals("dpStep", sceneAction.getActionExecutor()) || TextUtils.equals("irIssue", sceneAction.getActionExecutor()) ||
                            TextUtils.equals("deviceGroupDpIssue", sceneAction.getActionExecutor()) || TextUtils.equals("irIssueVii", sceneAction.getActionExecutor())) {

                            // 设备图标
                            val pluginService = PluginManager.service(IThingDevicePlugin::class.java)
                            val groupPlugin = PluginManager.service(IThingGroupPlugin::class.java)
                            // Only the group executor uses the group cache. The other five
                            // executors look up a single device.
                            if (sceneAction.getActionExecutor() == "deviceGroupDpIssue") {
                                // 分组图标
                                if (groupPlugin != null) {
                                    // An exception from the id conversion or from the group cache
                                    // lookup is caught, and the action's defaultIconUrl is used
                                    // instead.
                                    try {
                                        val groupCacheManager = groupPlugin.getGroupCacheInstance()
                                        val groupBean =
                                            groupCacheManager.getGroupBean(sceneAction.getEntityId().toLong())
                                        iconUrl = getGroupImageUrl(sceneAction, groupBean)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        iconUrl = sceneAction.getDefaultIconUrl()
                                    }
                                } else {
                                    iconUrl = sceneAction.getDefaultIconUrl()
                                }
                            } else {
                                var bean: DeviceBean? // 设备icon
                                if (pluginService != null) {
                                    // getDev may return null, in which case
                                    // getDeviceActionImageUrl falls through productPic,
                                    // deleteDevIcon and defaultIconUrl.
                                    bean = pluginService.getThingSmartDeviceInstance().getDev(sceneAction.getEntityId())
                                    iconUrl = getDeviceActionImageUrl(sceneAction, bean)
                                } else {
                                    iconUrl = sceneAction.getDefaultIconUrl()
                                }
                            }
                            // All device and group executors share the same local fallback
                            // drawable.
                            defaultLocalIconResId = R.drawable.scene_control_device
                        } else if (!TextUtils.isEmpty(sceneAction.getActionExecutor()) && sceneAction.getActionExecutor().startsWith("rule")) {
                            // ifttt 动作
                            iconUrl = sceneAction.getDefaultIconUrl()
                            // Executors starting with "rule" always use the default URL. Only
                            // "ruleTrigger" gets scene_manual; every other rule executor gets
                            // scene_smart.
                            defaultLocalIconResId = if (TextUtils.equals("ruleTrigger", sceneAction.getActionExecutor())) {
                                R.drawable.scene_manual
                            } else {
                                R.drawable.scene_smart
                            }
                        } else if (TextUtils.equals("appPushTrigger", sceneAction.getActionExecutor())) {
                            iconUrl = sceneAction.getDefaultIconUrl()
                            defaultLocalIconResId = R.drawable.scene_action_message
                        } else if (TextUtils.equals("mobileVoiceSend", sceneAction.getActionExecutor())) {
                            iconUrl = sceneAction.getDefaultIconUrl()
                            defaultLocalIconResId = R.drawable.scene_action_phone
                        } else if (TextUtils.equals("smsSend", sceneAction.getActionExecutor())) {
                            iconUrl = sceneAction.getDefaultIconUrl()
                            defaultLocalIconResId = R.drawable.scene_action_sms
                        } else if (TextUtils.equals("delay", sceneAction.getActionExecutor())) {
                            iconUrl = sceneAction.getDefaultIconUrl()
                            defaultLocalIconResId = R.drawable.scene_delay
                        } else {
                            // Any executor not matched above, including an empty one, gets the
                            // default URL and the device drawable.
                            iconUrl = sceneAction.getDefaultIconUrl()
                            defaultLocalIconResId = R.drawable.scene_control_device
                        }
                        // Built the same way as a condition icon, except for type "action" and the
                        // action's device-deleted mark.
                        val sceneIcon = SceneIcon()
                        sceneIcon.type = "action"
                        sceneIcon.url = iconUrl
                        sceneIcon.localResId = defaultLocalIconResId
                        sceneIcon.defaultIconName = "scene_control_device"
                        sceneIcon.isRemoved = sceneAction.isDevDelMark
                        sceneIcon.removeIconName = "scene_device_remove_status_icon"

                        listSceneIcon.add(sceneIcon)
                    }
                }
            }

            // Entries appear in slot order, so the caller can show them left to right as
            // condition, arrow, action.
            return listSceneIcon;
        }
    }
}
