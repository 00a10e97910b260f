package com.calverex.smart.scene.record.service

import android.content.Context
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Opens the scene log screens.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneLogService")
class SceneLogServiceImpl : SceneLogService() {

    override fun goSceneLogActivity(context: Context) {
        SceneLogsActivity.launch(context)
    }

    override fun launchLogDetail(context: Context, eventId: String) {
        SceneLogDetailActivity.launchLogDetail(context, eventId)
    }
}
