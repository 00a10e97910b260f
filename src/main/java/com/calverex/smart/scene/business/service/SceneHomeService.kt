package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * The scene list's service: the scenes of one device or group.
 */
abstract class SceneHomeService : MicroService() {

    abstract fun launchDeviceScenesActivity(context: Context, devId: String?, groupId: String?)
}
