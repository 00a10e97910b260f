package com.calverex.smart.scene.business.service

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * Scene editing steps that RN panels open and answer through a Callback.
 */
abstract class SceneRNRouterService : MicroService() {

    abstract fun saveIrAction(activity: Activity, bundle: Bundle, callback: Callback?)
}
