package com.calverex.smart.scene.business.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The scene bundle's business service: opens the scene editor for a new or an existing scene.
 * [init] turns true once the scene bundle has set itself up.
 */
abstract class IThingSceneBusinessService : MicroService() {
    val init: AtomicBoolean = AtomicBoolean(false)

    abstract fun addSceneBean(activity: Activity, homeId: Long, requestCode: Int)

    abstract fun editSceneBean(activity: Activity, homeId: Long, scene: NormalScene, requestCode: Int)
}
