/*
 * Routes scene-editing navigation requests to the device screens: choosing a device, editing an
 * action's datapoints and editing a device condition. Each method unpacks its router bean into
 * named arguments for the target screen's launch helper. Each method returns
 * PlugSceneResponse.PROCESSED, whether or not a screen actually opened. Only the action-detail
 * path holds logic. A null index goes straight to ActionDatapointListActivity. With an index set,
 * the action is dispatched on its actionExecutor to the device panel, to the edit datapoint list,
 * or to a toast when the device is marked deleted, the group is empty or a ZigBee sub-device is
 * offline.
 */
package com.calverex.smart.scene.device.aircaft

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService")
class DefaultPlugSceneDeviceRouterServiceImpl: DefaultPlugSceneDeviceRouterService() {

    /**
     * No context or activity is passed to finishForResult, and PROCESSED is returned regardless of
     * what that call does.
     */
    override fun finishDeviceChoose(): PlugSceneResponse<Boolean> {
        DeviceChooseActivity.finishForResult()
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDeviceActionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean> {
        // With no index, ActionDatapointListActivity opens with actionIndex null. No executor
        // check, device lookup or online check is made on this path.
        if (param.index == null) {
            ActionDatapointListActivity.launchActionDatapointList(
                context = context,
                deviceId = param.deviceId,
                deviceType = param.deviceType,
                actionIndex = param.index,
                sceneAction = param.sceneAction,
                resultLauncher = resultLauncher,
                isFromRN = param.isFromRN,
                bizType = param.bizType,
                zigbeeDevId = param.zigbeeDevId
            )
        } else {
            // With an index, the target depends on the executor. A null sceneAction, or an
            // executor not listed below, falls into the empty else: nothing opens, but PROCESSED
            // is still returned.
            when (param.sceneAction?.actionExecutor) {
                "irIssueVii" -> {
                    // Infrared actions are edited in the device panel
                    val entityId = param.sceneAction!!.entityId
                    // The panel opens only when the entity id is set, DeviceUtil finds a device
                    // with that id, and the context is an Activity, since launchPanel needs an
                    // Activity. Otherwise the request does nothing.
                    if (entityId != null && DeviceUtil.getDevice(entityId) != null && context is Activity) {
                        DeviceUtil.launchPanel(
                            activity = context,
                            deviceId = entityId,
                            action = param.sceneAction!!,
                            index = param.index,
                            bizType = param.bizType
                        )
                    }
                }

                "dpIssue",
                "dpStep",
                "irIssue",
                "deviceGroupDpIssue",
                "toggle" -> {
                    // The deleted mark is checked before anything else for all five executors, so
                    // a marked action shows the removal tip instead of opening an editor.
                    if (param.sceneAction?.isDevDelMark == true) {
                        UIUtil.showToast(
                            context,
                            context.getString(R.string.thing_scene_device_remove_tip)
                        )
                    } else if (param.sceneAction?.actionExecutor == "deviceGroupDpIssue") {
                        // For group actions, the entityId is parsed as a Long, and a null id
                        // becomes 0L. If DeviceUtil returns no group, the let block is skipped and
                        // nothing happens.
                        val groupBean = DeviceUtil.getGroupDevice(
                            param.sceneAction?.entityId?.toLong() ?: 0L
                        )
                        groupBean?.let {
                            // A group with no devices has nothing to edit. For example, deviceNum
                            // 0 shows the no-device toast, while deviceNum 3 opens the editor.
                            if (it.deviceNum <= 0) {
                                UIUtil.showToast(context, context.getString(R.string.group_no_device))
                            } else {
                                // The arguments are the same as in the single-device branch below;
                                // only the guard before the launch differs.
                                EditActionDatapointListActivity.launchActionDatapointList(
                                    context = context,
                                    deviceId = param.deviceId,
                                    deviceType = param.deviceType,
                                    actionIndex = param.index,
                                    sceneAction = param.sceneAction,
                                    resultLauncher = resultLauncher,
                                    isFromRN = param.isFromRN,
                                    bizType = param.bizType,
                                    zigbeeDevId = param.zigbeeDevId
                                )
                            }
                        }
                    } else {
                        // The remaining executors look up a single device, with a null entityId
                        // replaced by an empty string. If no device is found, the let block is
                        // skipped silently.
                        val deviceBean = DeviceUtil.getDevice(param.sceneAction?.entityId ?: "")
                        deviceBean?.let {
                            // Only offline ZigBee sub-devices are blocked. An offline device that
                            // is not a ZigBee sub-device still opens the editor, and so does an
                            // online sub-device.
                            if (it.isZigBeeSubDev && !it.isOnline) {
                                UIUtil.showToast(
                                    context,
                                    context.getString(R.string.scene_zigbee_offline)
                                )
                            } else {
                                EditActionDatapointListActivity.launchActionDatapointList(
                                    context = context,
                                    deviceId = param.deviceId,
                                    deviceType = param.deviceType,
                                    actionIndex = param.index,
                                    sceneAction = param.sceneAction,
                                    resultLauncher = resultLauncher,
                                    isFromRN = param.isFromRN,
                                    bizType = param.bizType,
                                    zigbeeDevId = param.zigbeeDevId
                                )
                            }
                        }
                    }

                }

                else -> {}
            }

        }
        // This line is reached on every path, including those that only show a toast or do
        // nothing.
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean> {
        // DeviceChooseRouter names its flag isFromRn, and it is passed into the isFromRN
        // parameter. The other fields map one to one.
        DeviceChooseActivity.launchDeviceChoose(
            context = context,
            conditionType = param.conditionType,
            resultLauncher = resultLauncher,
            zigbeeDevId = param.zigbeeDevId,
            operateSchema = param.operateSchema,
            isFromRN = param.isFromRn,
            conditionGenre = param.conditionGenre,
            bizType = param.bizType,
            roomId = param.roomId
        )
        return PlugSceneResponse.PROCESSED
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean> {
        // The condition bean and index are passed through unchanged. Unlike the action path, no
        // device lookup or state check is made before opening.
        DeviceConditionDetailActivity.launchDeviceConditionDetail(
            context = context,
            deviceId = param.deviceId,
            index = param.index,
            resultLauncher = resultLauncher,
            isFromRn = param.isFromRN,
            conditionGenre = param.conditionGenre,
            bizType = param.bizType,
            deviceCondition = param.deviceCondition
        )
        return PlugSceneResponse.PROCESSED
    }

}
