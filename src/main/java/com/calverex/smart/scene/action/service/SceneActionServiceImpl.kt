package com.calverex.smart.scene.action.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.thingmodule_annotation.ThingService

/** The scene module's action service: opens the action pages of the scene editor. */
@ThingService("com.calverex.smart.scene.business.service.SceneActionService")
class SceneActionServiceImpl : SceneActionService() {

    override fun launchDelayActivity(
        context: Context,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        action: SceneAction?,
        isFromRN: Boolean
    ) {
        DelayActivity.launchDelay(context, index, resultLauncher, action, isFromRN)
    }

    override fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent>?,
        actions: String?,
        isQuickActionSmart: Boolean,
        isFromRn: Boolean
    ) {
        ChooseLinkageActivity.launchChooseLinkage(context, sceneType, resultLauncher, actions, isFromRn)
    }

    override fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        rnCheckedActionArrayStr: String?,
        rnSmartType: SceneType?,
        isFromRn: Boolean
    ) {
        LinkageTypeListActivity.launchLinkAgeTypeList(context, resultLauncher, rnCheckedActionArrayStr, rnSmartType, isFromRn)
    }

    override fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        pushTypes: Array<String?>?,
        isFromRN: Boolean
    ) {
        MessagePushActivity.launchMessagePush(context, resultLauncher, pushTypes, isFromRN)
    }
}
