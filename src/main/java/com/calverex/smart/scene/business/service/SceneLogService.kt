package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * The scene log screens' service: the log list and one execution's detail.
 */
abstract class SceneLogService : MicroService() {

    abstract fun goSceneLogActivity(context: Context)

    abstract fun launchLogDetail(context: Context, eventId: String)
}
